/*
 * A preview accessory for a JFileChooser: as a property listener it reacts to selection changes by
 * loading the chosen image file, scaling it to fit about 150 pixels, and painting it centred on a
 * 155-pixel-wide strip. Selections that are not image files leave the last preview in place.
 */
package talberen;

import com.experitest.device.ImageFileUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JPanel;

public class ImagePreviewPanel extends JPanel implements PropertyChangeListener {

    private int width;
    private int height;
    private ImageIcon icon;
    private Image image;
    private final static int ACC_SIZE = 155;
    private Color backgroundColor;
    private static int MAXIMUM_VERTICAL_SCALE = 150;

    public ImagePreviewPanel() {
        setPreferredSize(new Dimension(ACC_SIZE, -1));
        backgroundColor = getBackground();
    }

    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // Only SELECTED_FILE_CHANGED events matter; other chooser property changes, such as
        // directory changes, are ignored.
        if (JFileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(prop)) {
            File selection = (File) e.getNewValue();
            if (selection != null && ImageFileUtils.isImageFile(selection.getName())) { // only images
                icon = new ImageIcon(selection.getAbsolutePath());
                image = icon.getImage();
                scaleImage();
                repaint();
            }
        }
    }

    /**
     * A landscape or square 300x200 image gives ratio 150/300 = 0.5, so it becomes 150x100. A
     * portrait image scales to height 150 when the panel is taller than 150, otherwise to the
     * panel's own height; in a panel 120 high, a 100x400 image becomes 30x120.
     */
    private void scaleImage() {
        width = image.getWidth(this);
        height = image.getHeight(this);
        double ratio = 1.0;
        if (width >= height) {
            ratio = (double) (MAXIMUM_VERTICAL_SCALE) / width;
            width = MAXIMUM_VERTICAL_SCALE;
            height = (int) (height * ratio);
        } else if (getHeight() > MAXIMUM_VERTICAL_SCALE) {
            ratio = (double) (MAXIMUM_VERTICAL_SCALE) / height;
            height = MAXIMUM_VERTICAL_SCALE;
            width = (int) (width * ratio);
        } else {
            ratio = (double) getHeight() / height;
            height = getHeight();
            width = (int) (width * ratio);
        }
        image = image.getScaledInstance(width, height, Image.SCALE_DEFAULT);
    }

    public void paintComponent(Graphics g) {
        g.setColor(backgroundColor);
        g.fillRect(0, 0, ACC_SIZE, getHeight());
        // The image is centred in the panel and shifted 5 pixels right; the background fill covers
        // only the first ACC_SIZE pixels of width.
        g.drawImage(image, getWidth() / 2 - width / 2 + 5, getHeight() / 2
                - height / 2, this);
    }
}
