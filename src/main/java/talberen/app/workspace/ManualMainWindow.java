/*
 * Main window of the manual workspace, laid out with the device function panel on the west, the
 * device tabs panel in the center and the reports panel on the east. Its constructor also wires
 * the DeviceController singleton to a new DeviceTabsManager and the tabs panel. It registers the
 * window as the resource center's view, which DeviceController casts back to this class when the
 * last tab closes. The east panel's content is added and removed through firstTabAdded and
 * lastTabRemoved, and its services are stopped through shutDownServices.
 */
package talberen.app.workspace;

import com.experitest.device.Device;
import com.experitest.talberen.NvGraph;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.actions.BaseAction;
import talberen.app.controller.NetworkViewController;
import talberen.app.mainwindow.MainWindow;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.devicecontrol.DeviceController;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.devicetabs2.DropDownPanel;
import talberen.app.devicetabs2.HelpMenu;
import talberen.app.devicetabs.DeviceTabsManager;
import talberen.app.devicereports.DeviceFunctionsPanel;
import talberen.app.devicereports.DeviceReportsPanel;
import talberen.app.devicereports.DeviceReportsProvider;
import talberen.app.uiutils.UiUtils;
import talberen.app.device.buttons.DeviceButtonsPanel;
import talberen.app.report.ReportPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.util.Arrays;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Wraps whole main window.
 */
public class ManualMainWindow extends MainWindow implements DeviceReportsProvider {

    private static final long serialVersionUID = -2048034271833211662L;
    private DeviceFunctionsPanel westContainer;

    private DeviceReportsPanel eastContainer;
    private DeviceTabsPanel deviceHolderPane;

    public DeviceTabsPanel getDeviceHolderPane() {
        return deviceHolderPane;
    }

    public ManualMainWindow() {
        // Registered first, so the resource center already returns this window while the rest of
        // the setup runs.
        TalbeRenApp.resourceCenter.setView(this);
        this.setLayout(new BorderLayout());
        Image ico16 = UiUtils.createImageIcon("/talberen/resources/ProductIcon_M_16x16")
                .getImage();
        Image ico32 = UiUtils.createImageIcon("/talberen/resources/ProductIcon_M_32X32")
                .getImage();
        // Both icon sizes are given so the platform can pick the one that fits each place it shows
        // the window icon.
        List<Image> icons = Arrays.asList(ico16, ico32);
        setIconImages(icons);
        westContainer = new DeviceFunctionsPanel(null, "left",
                0);
        eastContainer = new DeviceReportsPanel(null, "right", 0.75);
        // Width comes from the panel's own default size. The zero height does not matter, since a
        // BorderLayout stretches its west region to the window's height.
        westContainer.setPreferredSize(new Dimension(westContainer
                .getDefaultSize(), 0));

        initTalbeRenManualEastContainerComponents();

        deviceHolderPane = createDevicesTabPane();

        DeviceController deviceCtrl = DeviceController.getInstance();
        // The manager and the tabs panel both get the controller, and the controller gets the
        // manager. Until setTabs runs, controller calls that reach the manager fail.
        DeviceTabsManager tabs = new DeviceTabsManager();
        DeviceTabsPanel.getInstance().setController(deviceCtrl);
        tabs.setController(deviceCtrl);
        deviceCtrl.setTabs(tabs);
        this.add(westContainer, BorderLayout.WEST);
        this.add(deviceHolderPane, BorderLayout.CENTER);
        this.add(eastContainer, BorderLayout.EAST);
        this.pack();
    }

    private void initTalbeRenManualEastContainerComponents() {

        // A new network-view graph is attached to the shared NetworkViewController, which also
        // becomes the east container's controller.
        NvGraph graph = new NvGraph();
        eastContainer.setEastContainerController(NetworkViewController.CONTROLLER);
        NetworkViewController.CONTROLLER.setNVGraph(graph);
    }


    public void shutDownServices() {
        eastContainer.shutDownServices();
    }

    public void cleanEastPanel() {
        eastContainer.removeContent();
    }

    @Override
    protected Component initMenubar() {
        // An empty panel stands in for the base window's menu bar; the add-device and help
        // dropdowns sit on the tab strip instead.
        JPanel menubar = new JPanel();
        return menubar;
    }

    private DeviceTabsPanel createDevicesTabPane() {
        // Adds the add-device dropdown and then the help dropdown to the singleton tabs panel, and
        // publishes the panel to the resource center.
        DeviceTabsPanel t = DeviceTabsPanel.getInstance();

        JComponent moreButton = createTabbedPaneExtraButton();
        t.addExtraTabComponent(moreButton);
        t.addExtraTabComponent(new DropDownPanel(Messages.getString("helpMenu.text"),
                BaseAction.createImageIcon("/talberen/resources/HelpAction"), null, new HelpMenu(), null));

        TalbeRenApp.resourceCenter.setTabbedPane(t);
        return t;
    }

    private JComponent createTabbedPaneExtraButton() {
        JPopupMenu ddpMenu = new JPopupMenu();
        String menuText = Messages.getString("NewManual.addDevice.Action.text");
        // The image is scaled to 16 by 16 pixels. The dropdown gets an empty popup menu and the
        // add-device action.
        ImageIcon menuIcon = UiUtils.resizeIcon(
                new ImageIcon(UiUtils
                        .createBufferedImage("/talberen/resources/AddDeviceAction.24.png")),
                16, 16);
        Action addAction = new AddDeviceAction(this);

        JComponent moreButton = new DropDownPanel(menuText, menuIcon, null, ddpMenu,
                addAction);
        return moreButton;
    }

    public DeviceButtonsPanel getDeviceFunctionsComponent() {
        return westContainer.getDeviceFunctionsWidget();
    }

    @Override
    public ReportPanel getDeviceReportsComponent() {
        return eastContainer.getReportsWidget();
    }

    public void firstTabAdded() {
        eastContainer.addContent();
    }

    /**
     * Called from DeviceController.disposeTab when the tabs manager becomes empty.
     */
    public void lastTabRemoved() {
        eastContainer.removeContent();
    }

    public void setToDefaultTab(Device d) {
        eastContainer.setDefaultTab(d);
    }

}
