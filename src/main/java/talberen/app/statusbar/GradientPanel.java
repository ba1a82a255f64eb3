package talberen.app.statusbar;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.ImageObserver;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

import talberen.lnf.LnfConfig;

/**
 * A JPanel which is filled by a multi-colored gradient.
 */
public class GradientPanel extends JPanel {

    /* The icon which is drawn as background */
    private ImageIcon backgroundIcon = null;

    /* images will be observed */
    private ImageObserver imageObserver = null;

    /**
     * Colors between which the gradient is drawn. It has to be at least two
     * colors.
     */
    private Color[] gradientColors;

    /**
     * Creates a gradient panel.
     * @param background the background icon, or null to paint the gradient
     */
    public GradientPanel(ImageIcon background) {
        if (background == null) {
            gradientColors = new Color[] { LnfConfig.getInstance()
                    .getTitlePanelGradientTop(),
                    LnfConfig.getInstance().getTitlePanelGradientMid(),
                    LnfConfig.getInstance().getTitlePanelGradientBottom(), };
        }
        this.backgroundIcon = background;
    }

    /**
     * Paints the gradient top to bottom.
     * @param g the Graphics object
     */
    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        if (backgroundIcon != null) {
            g.drawImage(backgroundIcon.getImage(), 0, 0, this);
        }
        if (gradientColors == null || gradientColors.length <= 1) {
            return;
        }
        Graphics2D g2d = (Graphics2D) g;
        int visHeight = (int) getVisibleRect().getHeight();
        int xPos = (int) getVisibleRect().getX();
        int yPos = (int) getVisibleRect().getY();
        int partHeight = visHeight / (gradientColors.length - 1);
        for (int i = 0; i < gradientColors.length - 1; i++) {
            g2d.setPaint(new GradientPaint(xPos, yPos, gradientColors[i], xPos,
                    (yPos + partHeight), gradientColors[i + 1]));
            g2d.fillRect(xPos, yPos, getWidth(), (yPos + partHeight));
            yPos += partHeight;
        }

    }

    /**
     * Sets the image icon to be this object´s background.
     * @param icon the icon
     */
    public void setBackgroundIcon(ImageIcon icon) {
        this.backgroundIcon = icon;
    }
}
