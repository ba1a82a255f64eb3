/*
 * Shows two device panels side by side in a JSplitPane that sits as the content of the first tab,
 * while the tabs this class adds after it carry only a header. Selecting a tab swaps the chosen
 * panel into the split pane in place of the active one, marks it active, highlights it and strips
 * the border from the other side. Removing a tab updates the controller first. It then either
 * fixes the split pane, collapses the first tab's title, or removes the tab later on the event
 * dispatch thread. refreshTabs must run before selection does anything, since it creates the split
 * pane.
 */
package talberen.app.devicetabs2;

import java.awt.Component;

import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import talberen.actions.BaseAction;
import talberen.app.devicepanel.DevicePanel;
import talberen.app.devicepanel.TabHost;
import talberen.app.toolbar.ButtonManager;
import talberen.app.toolbar.ButtonType;

/**
 * Split view tab host
 */
class SplitTabHost implements TabHost {
    /**
     * Package-visible so SplitTabRemover can remove tabs from it.
     */
    JTabbedPane tabbedPane;

    private JSplitPane splitPane;

    final DeviceTabsPanel owner;

    public SplitTabHost(DeviceTabsPanel b) {
        this.owner = b;
        initComponents();
    }

    private void initComponents() {
        tabbedPane = new ManualTabbedComponent();
        splitPane = null;
        owner.addTabChangeListenerToTabbedPane(tabbedPane);
    }

    @Override
    public void selectTabAt(int tabIndex) {
        // Nothing happens until refreshTabs has built the split pane.
        if (tabIndex == -1 || splitPane == null) {
            return;
        }

        DevicePanel p = owner.tabsManagerController.getDeviceContainerFromIndex(tabIndex);
        // Runs before setActiveTab because replaceInactivePanel reads the previously active panel
        // to decide which side to overwrite.
        replaceInactivePanel(p);

        owner.setActiveTab(tabIndex);
        owner.setActiveDeviceToLeftAndRightPanels(tabIndex);

        restoreBorders(p);

        tabbedPane.setSelectedIndex(tabIndex);
    }

    private void replaceInactivePanel(DevicePanel panel) {
        DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
        DevicePanel right = (DevicePanel) splitPane.getRightComponent();

        // A panel already shown is left in place; otherwise it takes the side of the currently
        // active panel, so the other panel stays visible next to it.
        if (panel != left && panel != right) {
            if (owner.getActiveTabPanel() == left) {
                splitPane.setLeftComponent(panel);
            } else {
                splitPane.setRightComponent(panel);
            }

            updateDividerLocation();
        }
    }

    private void restoreBorders(DevicePanel panel) {
        DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
        DevicePanel right = (DevicePanel) splitPane.getRightComponent();

        if (panel == left) {
            setHighlightBorder(left);
            owner.removeBorderFromPanel(right);
        } else {
            setHighlightBorder(right);
            owner.removeBorderFromPanel(left);
        }
    }

    @Override
    public void removeTabAt(int tabIndex) {
        // Returns early only when more than two tabs exist and removeSplitTab handled a tab shown
        // in the split pane; with two or fewer tabs removeSplitTab is not called at all, and the
        // tab goes through the steps below.
        if (!(owner.getTabsSize() <= 2 || !removeSplitTab(tabIndex))) {
            return;
        }
        owner.tabsManagerController.removeTabAt(tabIndex); // Remove tab from manager's array

        // With one tab left after removal the host switches to the single view.
        if (owner.getTabsSize() == 1) { // if we have one tab after removal, we are changing to Single View
            owner.changeToSingleView();

        } else if (tabIndex == 0) {
            /* Special case for removing first tab because:
             * We need to swap the info label of first tab - which is located on the splitPane and not actual tabbedPane
             * Changing the title of first item, will not affect the title on the splitPane item
             * Also, we dont change the title of the tab, we change the title of the splitPane*/
            collapseToSingleTab();
        } else {
            // Other tabs only need their header removed, deferred to the event dispatch thread.
            scheduleRemoveTab(tabIndex);
        }
    }

    /**
     * Removes the tab from the tabbed pane later on the event dispatch thread
     */
    private void scheduleRemoveTab(int tabIndex) {
        // The index is captured now and applied to whatever tab holds it when the runnable
        // executes.
        SwingUtilities.invokeLater(new SplitTabRemover(this, tabIndex));

    }

    private boolean removeSplitTab(int tabIndex) {
        /*
         * Removes a tab shown in the split pane and puts a replacement panel in its place;
         * returns false if the tab is not shown in the split pane
         */
        DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
        DevicePanel right = (DevicePanel) splitPane.getRightComponent();
        DevicePanel panel = owner.getDeviceContainerFromIndex(tabIndex);
        DevicePanel replacement = null;
        // Only a tab whose panel is on either side of the split pane is handled here.
        if (panel == left || panel == right) {
            owner.tabsManagerController.removeTabAt(tabIndex); // Remove tab from manager's array
            // The replacement is picked after the manager has dropped the tab.
            replacement = this.pickReplacementPanel();
            // The replacement takes the side that the removed panel occupied.
            replaceSplitComponent(left, panel, replacement);
            updateDividerLocation();
            if (tabIndex != 0) {
                scheduleRemoveTab(tabIndex);
            } else {
                // Tab 0 hosts the split pane, so instead of removing it the second tab's title
                // moves onto it.
                collapseToSingleTab();
            }
            return true;
        }
        return false;
    }

    private void updateDividerLocation() {
        // Half of the DeviceTabsPanel width, e.g. a width of 1000 pixels puts the divider at 500.
        splitPane.setDividerLocation(DeviceTabsPanel.getInstance().getWidth() / 2);
    }

    private void replaceSplitComponent(DevicePanel left, DevicePanel removed, DevicePanel replacement) {
        if (removed == left) {
            splitPane.setLeftComponent(replacement);
        } else {
            splitPane.setRightComponent(replacement);
        }
    }

    private void collapseToSingleTab() {
        // Tab 0 keeps the split pane as content; it takes tab 1's title and tab 1 is removed, so
        // later tabs shift down by one.
        String title = tabbedPane.getTitleAt(1);
        tabbedPane.setTitleAt(0, title);
        tabbedPane.remove(1);
    }

    @Override
    public void refreshTabs() {
        createSplitPane();
        addFirstTab();
        // Tab i matches device i: tab 0 carries the split pane showing devices 0 and 1, and the
        // tabs from index 1 are header-only.
        for (int i = 1; i < owner.getTabsSize(); i++) {
            DevicePanel p = owner.getDeviceContainerFromIndex(i);
            addTab(p);
        }
        selectTabAt(owner.getTabIndex(owner.getActiveTabPanel()));
    }

    private void createSplitPane() {
        DevicePanel left = owner.getDeviceContainerFromIndex(0);
        DevicePanel right = owner.getDeviceContainerFromIndex(1);
        // Needs at least two device panels; the first two fill the left and right sides.
        splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
        updateDividerLocation();
    }

    private void addFirstTab() {
        DevicePanel left = owner.getDeviceContainerFromIndex(0);
        tabbedPane.addTab(owner.getDeviceName(left), splitPane);
        tabbedPane.setTabComponentAt(0, owner.getTabHeaderComponent(left, true));
    }

    @Override
    public void addTab(DevicePanel panel) {
        // A null component makes the tab header-only, leaving the split pane under tab 0 as the
        // pane's content.
        tabbedPane.addTab(owner.getDeviceName(panel), null);
        tabbedPane.setTabComponentAt(tabbedPane.getTabCount() - 1, owner.getTabHeaderComponent(panel, true));
        tabbedPane.setSelectedIndex(tabbedPane.getTabCount() - 1);
    }

    @Override
    public int indexOfTabComponent(Component component) {
        return this.tabbedPane.indexOfTabComponent(component);
    }

    @Override
    public int getSecondaryTabIndex() {
        DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
        DevicePanel right = (DevicePanel) splitPane.getRightComponent();
        // The secondary index is that of the split side that is not the active panel.
        if (left != owner.getActiveTabPanel()) {
            return owner.getTabIndex(left);
        } else {
            return owner.getTabIndex(right);
        }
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
        // Leaves split view and sets the toolbar button to offer split view again.
        owner.changeToSingleView();
        ButtonManager.INSTANCE.setIcon(ButtonType.SPLIT_VIEW, BaseAction.createImageIcon("/talberen/resources/splitViewButton"));
        ButtonManager.INSTANCE.setToolTipText(ButtonType.SPLIT_VIEW, "Change to Split View Screen");
    }

    @Override
    public void changeIconTab(int tabIndex, boolean isStudio) {
        tabbedPane.setTabComponentAt(tabIndex, owner.getTabHeaderComponent(owner.getDeviceContainerFromIndex(tabIndex), isStudio));
    }

    private void setHighlightBorder(DevicePanel panel) {
        panel.setBorder(new LineBorder(DeviceTabsPanel.selectedTabBorderColor, 3));
    }

    public DevicePanel pickReplacementPanel() {
        DevicePanel left = (DevicePanel) splitPane.getLeftComponent();
        DevicePanel right = (DevicePanel) splitPane.getRightComponent();
        // The choice of panel is left to the controller's swapPanels.
        return owner.tabsManagerController.swapPanels(left, right);
    }
}
