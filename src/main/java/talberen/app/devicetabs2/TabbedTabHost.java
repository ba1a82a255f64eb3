/*
 * Single-view host where each tab of the tabbed pane holds its own device panel. Selection marks
 * the device active on the owner before switching the tab. Removal updates the controller at once,
 * while the tab itself is removed later on the event dispatch thread. clearTabs is the toggle into
 * split view.
 */
package talberen.app.devicetabs2;

import java.awt.Component;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import talberen.actions.BaseAction;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicepanel.TabHost;
import talberen.app.toolbar.ButtonManager;
import talberen.app.toolbar.ButtonType;

/**
 * A {@link TabHost} implementation using {@link JTabbedPane} to show single view
 */
class TabbedTabHost implements TabHost {
    /**
     * Package-visible so TabRemover can remove tabs from it.
     */
    JTabbedPane tabbedPane;

    final DeviceTabsPanel owner;

    public TabbedTabHost(DeviceTabsPanel b) {
        this.owner = b;
        tabbedPane = new ManualTabbedComponent();
        b.addTabChangeListenerToTabbedPane(tabbedPane);
    }

    @Override
    public void selectTabAt(int index) {
        // -1 means no tab and is ignored.
        if (index == -1) {
            return;
        }
        owner.setActiveTab(index);
        owner.setActiveDeviceToLeftAndRightPanels(index);
        tabbedPane.setSelectedIndex(index);
    }

    @Override
    public void removeTabAt(int tabIndex) {
        owner.tabsManagerController.removeTabAt(tabIndex); // Remove tab from manager's array

        SwingUtilities.invokeLater(new TabRemover(this, tabIndex));
    }

    @Override
    public void refreshTabs() {
        List<DevicePanel> tabsPanelList = owner.getTabsPanel();
        // Each panel becomes its own tab with its border removed; every addTab also selects the
        // new tab, so selectTabAt afterwards restores the active one.
        for (DevicePanel s : tabsPanelList) {
            addTab(s);
            owner.removeBorderFromPanel(s);
        }
        selectTabAt(owner.tabsManagerController.getTabIndex(owner.getActiveTabPanel()));
    }

    @Override
    public int indexOfTabComponent(Component component) {
        return this.tabbedPane.indexOfTabComponent(component);
    }

    @Override
    public int getSecondaryTabIndex() {
        // No second panel is shown in this view, so -1 is returned.
        return -1;
    }

    @Override
    public void addTab(DevicePanel panel) {
        tabbedPane.addTab(owner.getDeviceName(panel), panel);
        tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, owner.getTabHeaderComponent(panel, true));
        tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
    }

    @Override
    public Component getTabComponent() {
        return tabbedPane;
    }

    @Override
    public String getTitleAt(int deviceIndex) {
        return this.tabbedPane.getTitleAt(deviceIndex);
    }

    @Override
    public void clearTabs() {
        // Switches to split view only when the owner accepts it, then sets the toolbar button to
        // offer single view; otherwise a dialog is shown.
        if (owner.isValidSplitView()) {
            owner.changeToSplitView();
            ButtonManager.INSTANCE.setIcon(ButtonType.SPLIT_VIEW, BaseAction.createImageIcon("/talberen/resources/singleViewButton"));
            ButtonManager.INSTANCE.setToolTipText(ButtonType.SPLIT_VIEW, "Change to Single View Screen");
        } else {
            owner.showInValidSplitViewDialog();
        }
    }

    @Override
    public void changeIconTab(int tabIndex, boolean isStudio) {
        tabbedPane.setTabComponentAt(tabIndex, owner.getTabHeaderComponent(owner.getDeviceContainerFromIndex(tabIndex), isStudio));
    }
}
