/*
 * Keeps the toolbar's auto-scroll flag opposite to the scroll-lock checkbox: selecting it turns
 * auto-scroll off and shows the first pause tooltip, and deselecting turns auto-scroll back on
 * with the second.
 */
package talberen.eventlog;

import com.experitest.utils.Messages;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class PauseCheckBoxListener implements ItemListener {
	final LogToolBar toolBar;

	PauseCheckBoxListener(LogToolBar logToolBar) {
		toolBar = logToolBar;
	}

	/**
	 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
	 */
	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			toolBar.pauseCheckBox.setToolTipText(Messages.getString("eventLogToolBar.PauseButton.tooltip1"));
			toolBar.isAutoScroll = false;
		} else {
			toolBar.pauseCheckBox.setToolTipText(Messages.getString("eventLogToolBar.PauseButton.tooltip2"));
			toolBar.isAutoScroll = true;
		}
	}
}
