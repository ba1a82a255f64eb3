/*
 * Shows one device inside a tab: a column of zoom, configuration and copy tiles on the left, the
 * device skin in a scrollable holder in the center, an action-progress queue on top and device
 * info at the bottom. The constructor hands the device to acceptDevice, which stores it, asks it
 * to take its orientation and then builds every region. Because the skin is created during that
 * build, getDisplay, getSkin, destroy and the arrow methods can be called on a constructed panel.
 * Mouse and resize handling live in separate listener classes that each receive this panel.
 * warnDeviceDisconnected and warnDeviceReady swap the skin for a blank placeholder and a red
 * banner and back again, hiding the tool column in between.
 */
package talberen.app.devicepanel;

import com.experitest.device.Device;
import com.experitest.device.display.DeviceDisplay;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.deviceactions.ActionProgressListener;
import talberen.app.deviceactions.ActionProgressView;
import talberen.app.deviceactions.ActionQueuePanel;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.devicetabs2.DeviceTabsPanel;
import talberen.app.uiutils.Theme;
import talberen.app.gui.swing.device.action.Action;
import talberen.app.skin.SkinPanel;
import talberen.app.skin.buttons.SkinFactory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;

public class DevicePanel extends JPanel {

    private static final long serialVersionUID = -5434439519259266498L;

    /**
     * Set only by acceptDevice, which refuses to replace it once it is non-null.
     */
    Device device;
    private DeviceTabsPanel tabbedPane;
    ActionTile expandButton;
    private ActionTile configurationButton;
    private ActionTile copyButton;

    ActionTile zoomInOneToOneButton;
    ActionTile zoomInButton;
    ActionTile zoomOutButton;

    /**
     * Built during field initialization, before the constructor body runs; it uses only static
     * theme and icon resources, so it does not depend on the device. It stays off screen until a
     * disconnect.
     */
    private JPanel warningPanel = buildWarningPanel();
    private JPanel devicePanel;
    private JPanel deviceScreenHolder = new JPanel();
    /**
     * Placeholder for the CENTER region while the device is disconnected; the constructor gives it
     * a 50-pixel empty top border.
     */
    private JLabel grayscaledDevicePanel = new JLabel();
    private JPanel controlPanel;
    SkinPanel dSkin;
    private Dimension minimumSize = new Dimension(300, 50);

    private ComponentListener deviceResizeListener = new DeviceResizeListener(this);

    /**
     * buildLayout replaces this initial queue with a fresh one, and addQueueAction and
     * warnDeviceReady always use whichever instance the field holds at that time.
     */
    ActionQueuePanel actionProgressPanel = new ActionQueuePanel();

    public DevicePanel(DeviceTabsPanel tabbedPanel, Device device) {
        grayscaledDevicePanel.setBorder(BorderFactory.createEmptyBorder(50, 0, 0, 0));
        this.tabbedPane = tabbedPanel;
        setLayout(new BorderLayout());
        // Clicks on this panel go to TabSelectListener; the device area gets its own shared
        // DeviceSelectListener in buildDevicePanel.
        addMouseListener(tabMouseClickAction());
        acceptDevice(device);
        setMinimumSize(minimumSize);
    }


    private MouseAdapter tabMouseClickAction() {
        return new TabSelectListener(this);
    }

    public DeviceDisplay getDisplay() {
        return dSkin.getDisplay();
    }

    public SkinPanel getSkin() {
        return dSkin;
    }


    /**
     * Toggles the outer wrapper returned by buildControlPanel, so the whole tool column and its
     * padding vanish, and BorderLayout gives the freed width to the center region.
     */
    public void enableControlPanel(boolean enable) {
        controlPanel.setVisible(enable);

    }

    public Device getDevice() {
        return device;
    }

    private void buildLayout() {
        // The device panel is built first because it creates dSkin, which the display
        // initialization further down depends on; buildControlPanel also reads
        // device.isConfigurable.
        devicePanel = buildDevicePanel();
        controlPanel = buildControlPanel();
        // removeAll clears any earlier children, so each BorderLayout region then holds exactly
        // the component added below.
        removeAll();
        actionProgressPanel = new ActionQueuePanel();
        add(actionProgressPanel, BorderLayout.NORTH);
        add(controlPanel, BorderLayout.WEST);
        add(devicePanel, BorderLayout.CENTER);
        add(new DeviceInfoPanel(device), BorderLayout.SOUTH);
        // Runs only after dSkin has been created by buildDevicePanel.
        dSkin.getDisplay().initialize();
        revalidate();
        setFocusable(true);
        addComponentListener(deviceResizeListener);
    }


    /**
     * Delegates to the queue created by buildLayout; while the device is disconnected, entries are
     * still added even though the banner holds the NORTH slot.
     */
    public ActionProgressView addQueueAction(String description, ActionProgressListener listener, Action action) {
        return actionProgressPanel.addDeviceActionProgress(description, listener, action);
    }


    /**
     * builds the warning label/panel that shows when device is disconnected
     */
    private JPanel buildWarningPanel() {
        JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBackground(Theme.DARK_RED);
        final JLabel warningText = new JLabel("Device not available", BaseAction.createImageIcon("/talberen/resources/ico_warning"), SwingConstants.CENTER);
        warningText.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 0));
        warningText.setForeground(Color.WHITE);
        panel.add(warningText, BorderLayout.WEST);
        return panel;
    }


    /**
     * The empty ImageIcon clears any picture previously set on the placeholder. Adding the warning
     * panel to NORTH makes BorderLayout lay it out in place of the action queue.
     */
    public void warnDeviceDisconnected() {
        grayscaledDevicePanel.setIcon(new ImageIcon());
        remove(devicePanel);
        add(grayscaledDevicePanel, BorderLayout.CENTER);
        add(warningPanel, BorderLayout.NORTH);
        enableControlPanel(false);
        revalidate();
    }

    public void warnDeviceReady() {
        // Skips the swap while no device panel has been built.
        if (devicePanel != null) {
            enableControlPanel(true);
            remove(grayscaledDevicePanel);
            add(devicePanel, BorderLayout.CENTER);
            remove(warningPanel);
            // Re-adding the queue takes the NORTH slot back from the removed banner.
            add(actionProgressPanel, BorderLayout.NORTH);

            revalidate();
        }
    }

    /**
     * Resets the four zoom tiles to a border in the panel background colour, then gives only the
     * passed component a black border. The configuration and copy tiles are never reset. The zoom
     * fields must already be set, so this works only after buildControlPanel has run.
     */
    final void highlightDeviceButton(JComponent button) {
        expandButton.setBorder(BorderFactory.createLineBorder(Theme.PANEL_BACKGROUND));
        zoomInOneToOneButton.setBorder(BorderFactory.createLineBorder(Theme.PANEL_BACKGROUND));
        zoomInButton.setBorder(BorderFactory.createLineBorder(Theme.PANEL_BACKGROUND));
        zoomOutButton.setBorder(BorderFactory.createLineBorder(Theme.PANEL_BACKGROUND));

        button.setBorder(BorderFactory.createLineBorder(Color.BLACK));
    }


    private JPanel buildDevicePanel() {
        JPanel panel = new JPanel(new BorderLayout());

        deviceScreenHolder.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        // With weights left at zero, GridBagLayout centers the single skin in the holder when the
        // viewport is larger than the skin. The scroll pane shows scroll bars only when the skin
        // outgrows the view.
        gbc.gridheight = 3;
        gbc.gridwidth = 3;

        gbc.gridx = 1;
        gbc.gridy = 1;

        dSkin = SkinFactory.createSkin(device);

        deviceScreenHolder.add(dSkin, gbc);

        JScrollPane rightScrollPane = new JScrollPane(deviceScreenHolder);
        rightScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        rightScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
        panel.add(rightScrollPane, BorderLayout.CENTER);
        panel.revalidate();
        // One listener instance is shared by the holder, the wrapper panel and the skin, so clicks
        // anywhere in the device area reach the same handler.
        MouseListener mListener = getMouseListener();
        deviceScreenHolder.addMouseListener(mListener);
        panel.addMouseListener(mListener);
        dSkin.addMouseListener(mListener);
        return panel;
    }

    private MouseListener getMouseListener() {
        return new DeviceSelectListener(this);
    }

    private JPanel buildControlPanel() {
        final JPanel panel = new JPanel();
        panel.setLayout(new BorderLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 10));

        // This local shadows the controlPanel field; the field receives the outer wrapper returned
        // from this method.
        JPanel controlPanel = new JPanel();
        controlPanel.setLayout(new BoxLayout(controlPanel, BoxLayout.Y_AXIS));
        controlPanel.setBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR));
        controlPanel.setBackground(Theme.PANEL_BACKGROUND);
        controlPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR), BorderFactory.createEmptyBorder(5, 5, 5, 5)));

        zoomInButton = new ActionTile(null, BaseAction.createImageIcon("/talberen/resources/zoom_in"), SwingConstants.CENTER);
        zoomInButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        zoomInButton.setBackground(Theme.PANEL_BACKGROUND);
        zoomInButton.setToolTipText(Messages.getString("device.function.zoom_in"));
        final MouseListener zoomInHandler = new ZoomInListener(this);
        zoomInButton.addMouseListener(zoomInHandler);

        zoomOutButton = new ActionTile(null, BaseAction.createImageIcon("/talberen/resources/zoom_out"), SwingConstants.CENTER);
        zoomOutButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        zoomOutButton.setToolTipText(Messages.getString("device.function.zoom_out"));
        zoomOutButton.setBackground(Theme.PANEL_BACKGROUND);
        final MouseListener zoomOutHandler = new ZoomOutListener(this);
        zoomOutButton.addMouseListener(zoomOutHandler);

        zoomInOneToOneButton = new ActionTile(null, BaseAction.createImageIcon("/talberen/resources/zoom-in1.1"), SwingConstants.CENTER);
        zoomInOneToOneButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        zoomInOneToOneButton.setBackground(Theme.PANEL_BACKGROUND);
        zoomInOneToOneButton.setToolTipText(Messages.getString("device.function.original_resolution"));
        final MouseListener zoomInOneToOneHandler = new ZoomOneToOneListener(this);
        zoomInOneToOneButton.addMouseListener(zoomInOneToOneHandler);

        expandButton = new ActionTile(null, BaseAction.createImageIcon("/talberen/resources/zoom-to-fit"), SwingConstants.CENTER);
        expandButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        expandButton.setBackground(Theme.PANEL_BACKGROUND);
        expandButton.setToolTipText(Messages.getString("device.function.fit_to_screen"));
        final MouseListener fitToScreenSkinAction = new FitToScreenListener(this);
        expandButton.addMouseListener(fitToScreenSkinAction);

        configurationButton = new ActionTile(null, BaseAction.createImageIcon("/talberen/resources/gear"), SwingConstants.CENTER);
        configurationButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        configurationButton.setBackground(Theme.PANEL_BACKGROUND);

        // Only configurable devices get a click listener; others get a disabled tile whose tooltip
        // carries the extra disabled text.
        if (device.isConfigurable()) {
            configurationButton.setToolTipText(Messages.getString("device.function.advanced_configuration"));
            MouseListener configDevice = new DeviceClickListener(this);
            configurationButton.addMouseListener(configDevice);
        } else {
            configurationButton.setToolTipText(Messages.getString("device.function.advanced_configuration") + " " + Messages.getString("device.function.disabled.text"));
            configurationButton.setEnabled(false);
        }

        copyButton = new ActionTile(null, BaseAction.createImageIcon("/talberen/resources/CopyToClipboardAction"), SwingConstants.CENTER);
        copyButton.setAlignmentX(Component.CENTER_ALIGNMENT);
        copyButton.setBackground(Theme.PANEL_BACKGROUND);
        copyButton.setToolTipText(Messages.getString("copy.image.to.Clipboard.Action.text"));
        final MouseListener takeScreenShotHandler = new ScriptClickListener(this);
        copyButton.addMouseListener(takeScreenShotHandler);

        // Top-to-bottom order of the column; the separator divides the four zoom tiles from the
        // configuration and copy tiles.
        controlPanel.add(zoomInButton);
        controlPanel.add(zoomOutButton);
        controlPanel.add(zoomInOneToOneButton);
        controlPanel.add(expandButton);
        controlPanel.add(new JToolBar.Separator());
        controlPanel.add(configurationButton);
        controlPanel.add(copyButton);

        controlPanel.revalidate();
        // Placing the column in the wrapper's NORTH keeps it at its preferred height instead of
        // stretching down the full WEST region.
        panel.add(controlPanel, BorderLayout.NORTH);
        panel.revalidate();

        return panel;
    }

    /**
     * Connects this tab view to the device and builds the device panel.
     */
    public synchronized void acceptDevice(Device device) {
        // The constructor already calls this with its device, so a later call with a non-null
        // device stored finds the field set and throws. The synchronized modifier stops two
        // concurrent callers from both passing this check.
        if (this.device != null) {
            throw new IllegalStateException("Device already accepted");
        }

        this.device = device;
        device.takeOrientation(); // the phone turns as its tab opens, before the tab's skin takes its orientation
        // Builds the layout only after the orientation call, since buildLayout creates the skin.
        buildLayout();
    }

    public void triggerDeviceStatus() {
    }

    /**
     * stops showing the drag'n drop arrow
     */
    public void stopShowingArrow() {
        dSkin.stopShowingArrow();

    }

    /**
     * shows the double arrow on device's image
     */
    public void showDoubleArrow(Point p, int mode, boolean highlight) {
        dSkin.showDoubleArrow(p, mode, highlight);
    }

    /**
     * Only the skin is destroyed; the listeners and child panels added by this class stay
     * attached.
     */
    public void destroy() {
        dSkin.destroy();
    }


}
