/*
 * Builds a non-resizable dialog holding a single toolbar of eight icon buttons and forwards each
 * button click to an AppManagerInteractor, which also supplies the title and the tooltip texts by
 * key. The constructor sets things up in a fixed order: first the toolbar and buttons, then the
 * layout, then the listeners. Which buttons are usable is set from outside through
 * setButtonsVisibility. The dialog hands itself back as the toolbar view and keeps no app or
 * device state of its own.
 */
package talberen.app.applications;

import com.experitest.config.AppConstants;
import com.jgoodies.forms.factories.CC;
import com.jgoodies.forms.layout.FormLayout;

import talberen.ApprovableDialog;
import talberen.actions.BaseAction;
import talberen.app.widget.infra.ToolBar;
import talberen.app.widget.infra.ToolbarButton;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AppManagerDialog extends ApprovableDialog implements AppManagerFrame {
    /**
     * Supplies all texts and receives every button action; it is read during construction, so it
     * must be non-null by the time initComponents runs.
     */
    private AppManagerInteractor interactor = null;
    private ToolBar toolbar;
    private JButton deleteButton;
    private JButton importButton;
    private JButton installButton;
    private JButton launchButton;
    private JButton closeAppButton;
    private JButton clearAppDataButton;
    private JButton uninstallButton;
    private JButton appInfoButton;

    public AppManagerDialog(Frame frame, AppManagerInteractor interactor) {
        super(frame, false);
        this.interactor = interactor;
        // Order matters: buildLayout places the toolbar created here, and initEventHandling
        // attaches listeners to buttons that must already exist, so swapping these calls would hit
        // null fields.
        initComponents();
        buildLayout();
        initEventHandling();
    }

    private void initComponents() {
        // The tooltip map doubles as the source of the window title, looked up under the key
        // title.
        setTitle(this.interactor.getButtonTooltips().get("title"));
        initToolBar();
        initButtons();
        addButtonsToToolBar();
    }

    private void initToolBar() {
        this.toolbar = new ToolBar();
        this.toolbar.setFloatable(false);
        this.toolbar.setRollover(true);
        this.toolbar.setOrientation(SwingConstants.HORIZONTAL);
        this.toolbar.setFloatable(false);
        // The vertical setting from AppConstants overrides the horizontal orientation set just
        // above.
        if (AppConstants.verticalToolbar) {
            this.toolbar.setOrientation(SwingConstants.VERTICAL);
        }
    }

    /**
     * Each button gets its icon from a classpath resource path and its tooltip from the
     * interactor's map; the fields assigned here are what initEventHandling and
     * setButtonsVisibility later use.
     */
    private void initButtons() {
        this.installButton = new ToolbarButton();
        this.installButton.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_install_app"));
        this.installButton.setToolTipText(this.interactor.getButtonTooltips().get("installButtonToolTip"));

        this.launchButton = new ToolbarButton();
        this.launchButton.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_Launch_App"));
        this.launchButton.setToolTipText(this.interactor.getButtonTooltips().get("launchButtonToolTip"));

        this.closeAppButton = new ToolbarButton();
        this.closeAppButton.setIcon(BaseAction.createImageIcon("/talberen/resources/StopAction"));
        this.closeAppButton.setToolTipText(this.interactor.getButtonTooltips().get("closeAppButtonToolTip"));

        this.clearAppDataButton = new ToolbarButton();
        this.clearAppDataButton.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_Clear_data"));
        this.clearAppDataButton.setToolTipText(this.interactor.getButtonTooltips().get("clearAppDataButtonToolTip"));

        this.uninstallButton = new ToolbarButton();
        this.uninstallButton.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_Uninstall"));
        this.uninstallButton.setToolTipText(this.interactor.getButtonTooltips().get("uninstallButtonToolTip"));

        this.deleteButton = new ToolbarButton();
        this.deleteButton.setIcon(BaseAction.createImageIcon("/talberen/resources/delete"));
        this.deleteButton.setToolTipText(this.interactor.getButtonTooltips().get("deleteButtonToolTip"));

        this.importButton = new ToolbarButton();
        this.importButton.setIcon(BaseAction.createImageIcon("/talberen/resources/ico_import"));
        this.importButton.setToolTipText(this.interactor.getButtonTooltips().get("importButtonToolTip"));

        this.appInfoButton = new ToolbarButton();
        this.appInfoButton.setIcon(BaseAction.createImageIcon("/talberen/resources/AboutAction"));
        this.appInfoButton.setToolTipText(this.interactor.getButtonTooltips().get("appInfoButtonToolTip"));
    }

    /**
     * Insertion order here is the order in which the buttons appear along the toolbar, in either
     * orientation.
     */
    private void addButtonsToToolBar() {
        this.toolbar.add(this.installButton);
        this.toolbar.add(this.launchButton);
        this.toolbar.add(this.closeAppButton);
        this.toolbar.add(this.clearAppDataButton);
        this.toolbar.add(this.uninstallButton);
        this.toolbar.add(this.deleteButton);
        this.toolbar.add(this.importButton);
        this.toolbar.add(this.appInfoButton);
    }

    private void buildLayout() {
        JPanel contentPanel = (JPanel) getContentPane();

        // Five columns (fixed, gap, growing, gap, fixed) and four rows (gap, content, gap,
        // content); only the last column is filled below.
        FormLayout layout = new FormLayout("default, $lcgap, default:grow, $lcgap, default", "$rgap, default, $rgap, default");
        JPanel mainPanel = new JPanel(layout);

        contentPanel.setBorder(DIALOG_BORDER);
        contentPanel.setLayout(new BorderLayout());
        mainPanel.setBorder(LINE_BORDER);
        mainPanel.setBackground(CONTENT_BACKGROUND);
        // Column 5, row 1, one column wide and four rows tall: the toolbar occupies the rightmost
        // column across every row of the grid.
        mainPanel.add(this.toolbar, CC.xywh(5, 1, 1, 4));
        contentPanel.add(mainPanel, "Center");

        // pack sizes the dialog to the toolbar's preferred size, and the user cannot stretch it
        // afterward.
        setResizable(false);
        pack();
    }

    public ToolBar getToolBar() {
        return this.toolbar;
    }

    private void initEventHandling() {
        // Closing the window disposes the dialog rather than just hiding it.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        // Each listener goes through a private method that makes exactly one interactor call;
        // uninstall maps to runAppDeviceAction, clear data to runAppTask and close app to
        // runAppBackgroundTask.
        this.launchButton.addActionListener(e -> launchButtonAction());
        this.deleteButton.addActionListener(e -> deleteButtonAction());
        this.importButton.addActionListener(e -> importButtonAction());
        this.appInfoButton.addActionListener(e -> showAppInfo());
        this.installButton.addActionListener(e -> installButtonAction());
        this.closeAppButton.addActionListener(e -> closeAppButtonAction());
        this.uninstallButton.addActionListener(e -> uninstallButtonAction());
        this.clearAppDataButton.addActionListener(e -> clearAppDataButtonAction());
    }

    private void showAppInfo() {
        this.interactor.showAppInfo();
    }

    private void importButtonAction() {
        this.interactor.importApp();
    }

    private void deleteButtonAction() {
        this.interactor.deleteApp();
    }

    private void uninstallButtonAction() {
        this.interactor.runAppDeviceAction();
    }

    private void clearAppDataButtonAction() {
        this.interactor.runAppTask();
    }

    private void closeAppButtonAction() {
        this.interactor.runAppBackgroundTask();
    }

    private void launchButtonAction() {
        this.interactor.launchApp();
    }

    private void installButtonAction() {
        this.interactor.installApp();
    }

    /**
     * Despite the name, this only enables or disables buttons and hides none of them. Import is
     * always enabled, info and delete need only an app, and the device actions need both devices
     * and an app. Example: hasDevices=false, hasApp=true and launchAlwaysEnabled=true leave
     * import, info, delete and launch enabled and the other four buttons disabled.
     */
    @Override
    public void setButtonsVisibility(boolean canClearData, boolean hasDevices, boolean canInstall, boolean clearDataSupported, boolean closeUnsupported, boolean hasApp, boolean launchAlwaysEnabled) {
        this.importButton.setEnabled(true);
        this.appInfoButton.setEnabled(hasApp);
        this.deleteButton.setEnabled(hasApp);
        // && binds tighter than ||, so this reads (hasDevices && hasApp) || launchAlwaysEnabled:
        // the last flag alone is enough to enable launch.
        this.launchButton.setEnabled((hasDevices) && (hasApp) || (launchAlwaysEnabled));
        this.closeAppButton.setEnabled((hasDevices) && (hasApp) && (!closeUnsupported));
        this.clearAppDataButton.setEnabled((hasDevices) && (hasApp) && (clearDataSupported) && (canClearData));
        // Install and uninstall share the same condition, so they are always enabled or disabled
        // together.
        this.installButton.setEnabled((hasDevices) && (hasApp) && (canInstall));
        this.uninstallButton.setEnabled((hasDevices) && (hasApp) && (canInstall));
    }

    @Override
    public ApprovableDialog getApplicationToolBarView() {
        return this;
    }
}
