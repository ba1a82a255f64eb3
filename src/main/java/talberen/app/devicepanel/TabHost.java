/*
 * Declares index-based operations for a tab container of device panels, covering selection,
 * removal, adding, clearing, refreshing, icon layout changes and title lookup.
 */
package talberen.app.devicepanel;

import java.awt.Component;

public interface TabHost {

	void selectTabAt(int index);

	void removeTabAt(int index);

	void refreshTabs();

	void addTab(DevicePanel devicePanel);

	void clearTabs();

	void changeIconTab(int index, boolean screenshotLayout);

	int indexOfTabComponent(Component tabComponent);

	int getSecondaryTabIndex();

	Component getTabComponent();

	String getTitleAt(int index);
}
