/*
 * Builds a bordered device summary with a narrow white strip on the west holding a toggle icon and
 * a second fixed icon, and, in the centre, three two-row columns of label and value pairs. The
 * values come from the device's own info and from the generic info provider. They are read once,
 * in the constructor, and are not refreshed afterwards. Clicking the toggle hides or shows the
 * value columns, swaps the toggle icon, drops or restores the container's line border, and then
 * revalidates the panel.
 */
package talberen.app.devicepanel;

import com.experitest.device.DeviceGenericInfo;
import com.experitest.device.DeviceInfoProvider;
import com.experitest.device.Device;
import com.experitest.device.DeviceInfo;

import talberen.actions.BaseAction;
import talberen.app.devicetabs2.ActionTile;
import talberen.app.uiutils.Theme;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class DeviceInfoPanel extends JPanel {

    private static final long serialVersionUID = 5915110800731871481L;

    /**
     * Both icons are static, so they are loaded once when the class initialises and shared by
     * every instance.
     */
    final static ImageIcon expandIcon = BaseAction.createImageIcon("/talberen/resources/expand_device_info");
    final static ImageIcon collapseIcon = BaseAction.createImageIcon("/talberen/resources/collapse_device_info");

    private JPanel reactorPanel;
    /**
     * The toggle listener reads this field and container when a click arrives, so both must
     * already be assigned by the constructor's create calls.
     */
    JPanel reflectionPanel;
    private final Device device;
    JPanel container;

    public DeviceInfoPanel(Device device) {
        this.device = device;

        setLayout(new BorderLayout());
        // The 25-pixel bottom inset leaves a gap between this panel and whatever is laid out below
        // it.
        setBorder(BorderFactory.createEmptyBorder(5, 5, 25, 5));

        container = new JPanel(new BorderLayout());
        container.setBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR));
        // Each create method also stores its panel in a field as a side effect, which the toggle
        // listener later relies on.
        container.add(createReflectionPanel(), BorderLayout.CENTER);
        container.add(createReactorPanel(), BorderLayout.WEST);
        add(container, BorderLayout.CENTER);
    }

    private JPanel createReflectionPanel() {
        reflectionPanel = new JPanel();
        reflectionPanel.setBackground(Color.WHITE);
        reflectionPanel.setLayout(new BoxLayout(reflectionPanel, BoxLayout.X_AXIS));

        DeviceInfo info = device.getDeviceInfo();
        reflectionPanel.add(createInfoColumn("Name:", info.getName(), "Number:", info.getSerialNumber()));
        reflectionPanel.add(createInfoColumn("Address:", info.getAddress(), "Type:", info.getDeviceType()
                .name()));

        // The OS value joins the OS and the version with a space, so "Android" and "11" show as
        // "Android 11". A null part appears as the text "null", because that is how Java string
        // concatenation renders it.
        final DeviceGenericInfo genericInfo = DeviceInfoProvider.getInstance().getGenericInfo(device);
        reflectionPanel.add(createInfoColumn("Model:", genericInfo.getModel(), "OS:", genericInfo.getOs() + " " + genericInfo.getVersion()));

        return reflectionPanel;
    }

    /**
     * Lays out two horizontal rows in a vertical box, with each key label followed directly by its
     * value label. LEFT_ALIGNMENT on the column and on both rows stops BoxLayout from centring
     * them against each other.
     */
    private JPanel createInfoColumn(String key1, String value1, String key2, String value2) {
        JPanel jPanel = new JPanel();
        jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.Y_AXIS));
        jPanel.setAlignmentX(Container.LEFT_ALIGNMENT);
        jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 10));
        jPanel.setBackground(Color.WHITE);

        JPanel infoRow1 = new JPanel();
        infoRow1.setLayout(new BoxLayout(infoRow1, BoxLayout.X_AXIS));
        infoRow1.setBackground(Color.WHITE);
        infoRow1.setAlignmentX(Container.LEFT_ALIGNMENT);
        infoRow1.add(new JLabel(key1));
        JLabel label = new JLabel(value1);
        infoRow1.add(label);

        JPanel infoRow2 = new JPanel();
        infoRow2.setLayout(new BoxLayout(infoRow2, BoxLayout.X_AXIS));
        infoRow2.setBackground(Color.WHITE);
        infoRow2.setAlignmentX(Container.LEFT_ALIGNMENT);
        infoRow2.add(new JLabel(key2));
        infoRow2.add(new JLabel(value2));

        jPanel.add(infoRow1);
        jPanel.add(infoRow2);

        return jPanel;
    }

    private JPanel createReactorPanel() {
        reactorPanel = new JPanel();
        reactorPanel.setBackground(Color.WHITE);
        reactorPanel.setLayout(new BoxLayout(reactorPanel, BoxLayout.X_AXIS));

        // The tile starts with the collapse icon because the value columns start out visible.
        final ActionTile iconLabel = new ActionTile(null, collapseIcon, SwingConstants.CENTER);
        iconLabel.addMouseListener(
                new MouseAdapter() {
                    @Override
                    public void mouseClicked(MouseEvent e) {
                        // The toggle state is taken from the visibility of the value columns
                        // rather than from a separate flag, so the icon and the border always
                        // follow that visibility.
                        if (reflectionPanel.isVisible()) {
                            reflectionPanel.setVisible(false);
                            iconLabel.setIcon(expandIcon);
                            container.setBorder(BorderFactory.createEmptyBorder());
                        } else {
                            reflectionPanel.setVisible(true);
                            iconLabel.setIcon(collapseIcon);
                            container.setBorder(BorderFactory.createLineBorder(Theme.DEFAULT_BORDER_COLOR));
                        }

                        // Revalidating lays the panel out again, so the space of the hidden
                        // columns is freed or taken back.
                        DeviceInfoPanel.this.revalidate();
                    }
                });

        JLabel label = new JLabel(BaseAction.createImageIcon("/talberen/resources/AboutAction"));
        reactorPanel.add(iconLabel);
        reactorPanel.add(label);

        return reactorPanel;
    }
}
