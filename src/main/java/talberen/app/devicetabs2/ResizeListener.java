/*
 * Listens for component resizes and rescales a fixed source icon so its height is nine tenths of
 * the shared DeviceTabsPanel height, keeping the icon's aspect ratio. The result becomes the
 * label's icon and preferred size, and then the label is repainted and revalidated.
 */
package talberen.app.devicetabs2;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import talberen.app.uiutils.UiUtils;

/**
 * Rescales a label's icon to the height of the device tabs panel when resized
 */
class ResizeListener extends ComponentAdapter {
    final ImageIcon icon;
    final JLabel label;

    final SingleDeviceView owner;

    ResizeListener(SingleDeviceView j, ImageIcon icon, JLabel label) {
        this.owner = j;
        this.icon = icon;
        this.label = label;
    }

    @Override
    public void componentResized(ComponentEvent event) {
        double RESIZE_RATIO = 0.9;
        Dimension dimension = new Dimension(icon.getIconWidth(), icon.getIconHeight());
        // The target height comes from the shared DeviceTabsPanel, not from the component that
        // fired the event.
        Dimension panelDimension = DeviceTabsPanel.getInstance().getSize();
        double eventWidth = 0;
        // Wide icon: for a 200 by 100 icon and a 50-pixel panel, the height is 45 and the width is
        // 45 times 2, so 90.
        if (dimension.getWidth() > dimension.getHeight()) { // Get height
                                                            // resizing ratio
                                                            // and scale icon to
                                                            // correct
                                                            // width and height
            double aspectRatio = dimension.getWidth() / dimension.getHeight();
            double newHeight = RESIZE_RATIO * panelDimension.getHeight();
            double newWidth = newHeight * aspectRatio;

            label.setIcon(UiUtils.resizeIcon(icon, (int) newWidth, (int) newHeight));
            label.setPreferredSize(new Dimension((int) newWidth, (int) newHeight));
        } else { // Get width resizing ratio and scale icon to correct width and
                 // height

            double aspectRatio = dimension.getHeight() / dimension.getWidth();
            double newHeight = RESIZE_RATIO * panelDimension.getHeight();
            // Tall icon: for 100 by 200 and a 50-pixel panel, the height is 45 and the width 22.5,
            // cut to 22 by the int cast.
            double newWidth = newHeight / aspectRatio;
            // A zero-height panel gives zero sizes here, and then the icon is left unchanged.
            if (newHeight > 0 && newWidth > 0) {
                label.setIcon(UiUtils.resizeIcon(icon, (int) newWidth, (int) newHeight));
                label.setPreferredSize(new Dimension((int) newWidth, (int) newHeight));
            }
        }
        label.repaint();
        label.revalidate();
    }
}
