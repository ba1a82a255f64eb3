/*
 * Builds and styles clickable Swing labels that show an icon with an HTML title beneath it. It
 * also styles small fixed-size buttons for collapsed states. The static from overloads are the
 * factories: one wraps a title, icon and click listener, one turns a device action into a tile
 * backed by a DeviceButton, and two turn device functions into tiles. The tile keeps its plain
 * title so setEnabled can rebuild the HTML text and pass the enabled state to the attached
 * DeviceButton. Hover borders come from an ActionTileMouseListener added in the main constructor.
 */
package talberen.app.devicetabs2;

import com.experitest.device.ConnectedDevice;
import com.experitest.device.Device;
import com.experitest.device.DevicePlatform;
import com.experitest.device.keys.DeviceKeyInfo;
import com.experitest.image.agent.DeviceAction;
import com.experitest.utils.Messages;

import talberen.TalbeRenApp;
import talberen.actions.BaseAction;
import talberen.app.uiutils.Theme;
import talberen.panels.devicecontrols.DeviceButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import org.apache.commons.lang.ArrayUtils;

/**
 * ActionTile is a widget used for displaying a {@link DeviceFunction}.<br>
 * The {@link #from(ConnectedDevice, DeviceFunction[])} method can generate the relevant {@link ActionTile} based on a {@link DeviceFunction}.
 */
public class ActionTile extends JLabel {
    private static final long serialVersionUID = -6376233268046980865L;
    private DeviceButton physicalDeviceButton;
    /**
     * Plain title kept apart from the label text, which the constructor and setEnabled build from
     * it through getHTMLTitle.
     */
    private String title;

    /**
     * Only stores the value; the visible text changes on the next setEnabled call.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Starts with the enabled form of the title; a null title leaves the label without text.
     */
    public ActionTile(String title, ImageIcon image, int align) {
        super(getHTMLTitle(title, true), align);
        this.title = title;
        setFont(Theme.FONT_11);
        prettify(image);
        // Same thickness as the hover line drawn by ActionTileMouseListener, so the content keeps
        // its position when the border swaps.
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
        addMouseListener(new ActionTileMouseListener(this));
    }

    /**
     * Rebuilds the text because disabled tiles show the raw title instead of HTML, and passes the
     * state to the DeviceButton when one is attached.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setText(getHTMLTitle(title, enabled));
        if (physicalDeviceButton != null) {
            physicalDeviceButton.setEnabled(enabled);
        }
    }

    /**
     * Returns null for a null title and the raw title when the tile is disabled.
     */
    public static String getHTMLTitle(String title, boolean enabled) {
        if (title == null) {
            return null;
        }
        String color = "black";
        if (enabled == false) {
            return title;
        }
        // Each space becomes a line break, so a title such as "Home Screen" shows on two lines.
        if (title.contains(" ")) {
            return "<html><center><font color=" + color + ">" + title.replaceAll(" ", "<br/>") + "</center></html>";
        } else {
            // A one-word title gets a second, blank line so it takes the same height as a two-word
            // title.
            return "<html><center><font color=" + color + ">" + title + "<br>&nbsp;</center></html>";
        }
    }

    /**
     * The title is used only when forceCreate is true; otherwise the tile shows just the icon. A
     * null icon falls back to the stub icon.
     */
    public static ActionTile from(String title, ImageIcon icon, ActionListener functionRunActionListener, boolean forceCreate) {
        ActionTile at = new ActionTile(forceCreate ? title : null, icon == null ? BaseAction.createImageIcon("/talberen/resources/device_function_icon_stub") : icon,
                SwingConstants.CENTER);
        // A null listener yields a tile with no click handling beyond the hover effect.
        if (functionRunActionListener != null) {
            at.addMouseListener(new ActionClickAdapter(at, functionRunActionListener));
        }

        return at;
    }

    /**
     * Returns null when the action lists supported platforms and the device's type is not among
     * them; a null list accepts every platform, so callers must handle a null tile.
     */
    public static ActionTile from(Device device, DeviceAction action, boolean forceCreate, boolean showIcon) {
        DevicePlatform[] supportedDeviceTypes = action.getSupportedDeviceTypes();
        if (supportedDeviceTypes != null) {
            if (supportedDeviceTypes != null && !ArrayUtils.contains(supportedDeviceTypes, device.getDeviceType())) {
                return null;
            }
        }
        String title = Messages.getString(action.getTitleKey());
        // forceCreate is applied here, so the inner call gets true and passes the chosen title, or
        // null, straight through; the tooltip below still uses the full title.
        ActionTile at = from(forceCreate ? title : null, showIcon ? BaseAction.createImageIcon(action.getIcon()) : null, null, true);
        at.setHorizontalAlignment(SwingConstants.CENTER);
        at.setVerticalAlignment(SwingConstants.CENTER);
        at.setToolTipText(title);
        DeviceKeyInfo dki = TalbeRenApp.resourceCenter.getDeviceKeyInfo(device);

        // The button must be attached before the setEnabled call below, which forwards the
        // connection state to it; its primary mouse listener makes clicks on the tile act on the
        // device.
        at.setPhysicalDeviceButton(new DeviceButton(device, action, dki));
        at.addMouseListener(at.getPhysicalDeviceButton().getPrimaryMouseListener());

        // set the device button as enabled/disabled
        at.setEnabled(TalbeRenApp.resourceCenter.getTabsManagerController().getTabByDevice(device).isConnected());

        return at;
    }

    /**
     * Title comes from the function's message key, shown centered with the function's icon.
     */
    public static ActionTile from(Device d, DeviceFunction df) {
        return new ActionTile(Messages.getString(df.getTitleKey()), df.getIcon(), SwingConstants.CENTER);
    }

    /**
     * Produces one tile per function in array order; a null array throws NullPointerException in
     * the loop.
     */
    public static List<ActionTile> from(ConnectedDevice device, DeviceFunction[] deviceFunctions) {
        List<ActionTile> actions = new LinkedList<ActionTile>();

        for (DeviceFunction df : deviceFunctions) {
            actions.add(from(device, df));
        }
        return actions;
    }

    /**
     * Creates an {@link ActionTile} without a title.
     * 
     * @param image
     * @param align
     */
    public ActionTile(ImageIcon image, int align) {
        this(null, image, align);
    }

    /**
     * Applies the same layout settings as prettify but keeps the current background and also
     * resets the one-pixel empty border.
     */
    public void setIcon2(ImageIcon image) {
        setOpaque(true);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setAlignmentX(Component.LEFT_ALIGNMENT);
        setFocusable(false);
        setIcon(image);
        setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 1));
    }

    /**
     * Places the text below the icon and paints an opaque white background.
     */
    private void prettify(ImageIcon image) {
        setOpaque(true);
        setVerticalTextPosition(SwingConstants.BOTTOM);
        setHorizontalTextPosition(SwingConstants.CENTER);
        setAlignmentX(Component.LEFT_ALIGNMENT);
        setBackground(Color.WHITE);
        setFocusable(false);
        setIcon(image);
    }

    public DeviceButton getPhysicalDeviceButton() {
        return physicalDeviceButton;
    }

    public void setPhysicalDeviceButton(DeviceButton physicalDeviceButton) {
        this.physicalDeviceButton = physicalDeviceButton;
    }

    /**
     * Makes sure that a JLabel/ActionTile is displayed correctly. <br>
     * Methods for control over size, text and colors.
     * 
     * @param label corresponding JLabel/ActionTile.
     * @param titleTooltip Tooltip text of the JLabel/ActionTile.
     */
    public static void decorateCollapsedStateButton(JComponent label, String titleTooltip) {
        // Defaults to a 40 by 40 size.
        decorateCollapsedStateButton(label, titleTooltip, new Dimension(40, 40));
    }

    /**
     * Makes sure that a JLabel/ActionTile is displayed correctly. <br>
     * Methods for control over size, text and colors. <br>
     * An overload that supports defining a dimension other than the default.
     * 
     * @param label corresponding JLabel/ActionTile.
     * @param titleTooltip Tooltip text of the JLabel/ActionTile.
     */
    public static void decorateCollapsedStateButton(JComponent label, String titleTooltip, Dimension d) {
        label.setAlignmentX(JComponent.CENTER_ALIGNMENT);
        label.setToolTipText(titleTooltip);
        label.setFont(Theme.SEMIBOLD_FONT);
        label.setBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR));
        // Setting both preferred and maximum size keeps box layouts from stretching the component
        // beyond d.
        label.setPreferredSize(d);
        label.setMaximumSize(d);
        label.setBackground(Theme.PANEL_BACKGROUND);
    }
}
