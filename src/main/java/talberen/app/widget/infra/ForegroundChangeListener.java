/*
 * Recolours every tab's foreground each time the tab pane's selection changes. In Appium mode the
 * selected tab gets the pane's Appium colour and the rest its normal colour; otherwise all tabs
 * get the normal colour.
 */
package talberen.app.widget.infra;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import com.experitest.config.AppConstants;

class ForegroundChangeListener implements ChangeListener {

	final ForegroundTabbedPane tabPane;

	ForegroundChangeListener(ForegroundTabbedPane tabPane) {
		super();
		this.tabPane = tabPane;
	}

	@Override
	public void stateChanged(ChangeEvent e)	{
		int selectedIndex = tabPane.getSelectedIndex();
			for (int i=0; i < tabPane.getTabCount(); ++i)
			{
				// The flag is read on each event, so a change shows at the next selection change.
				if(AppConstants.appiumMode) {
					tabPane.setForegroundAt(i, i == selectedIndex ? this.tabPane.appiumForegroundColor : this.tabPane.foregroundColor);
				}
				else {
					tabPane.setForegroundAt(i, this.tabPane.foregroundColor);
				}
			}
	}
}
