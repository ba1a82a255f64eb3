/*
 * Scrolls the log panel's vertical bar by the wheel's units times the bar's unit increment; for
 * example 3 units at 16 pixels moves it 48 pixels.
 */
package talberen.eventlog;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JScrollBar;

class LogPanelWheelListener implements MouseWheelListener {
	final LogPanel thePanel;

	LogPanelWheelListener(LogPanel logPanel) {
		thePanel = logPanel;
	}

	/**
	 * @see java.awt.event.MouseWheelListener#mouseWheelMoved(java.awt.event.MouseWheelEvent)
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e) {

		e.consume();
		JScrollBar scrollBar = thePanel.getVerticalScrollBar();
		int units = e.getUnitsToScroll();
		int unitIncrement = scrollBar.getUnitIncrement();
		int prevValue = scrollBar.getValue();
		int offset = units * unitIncrement;
		// The bar's range model keeps the new value within its minimum and maximum.
		scrollBar.setValue(prevValue + offset);
	};
}
