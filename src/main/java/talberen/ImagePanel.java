/*
 * White-backed panel that draws one BufferedImage at its top-left corner and reports the image's
 * size as its preferred size. init can swap the image at any time; it resizes the panel to a
 * non-null image and repaints. A null image leaves only the background and gives a preferred size
 * of 0 by 0.
 */
package talberen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ImagePanel extends JPanel {

	private BufferedImage objImage = null;

	public ImagePanel(BufferedImage objImage) {
		super();
		setBackground(Color.white);
		init(objImage);
	}

	public void init(BufferedImage objImage) {
		this.objImage = objImage;
		if (objImage != null) {
			setSize(objImage.getWidth(), objImage.getHeight());
		}
		this.repaint();
	}

	@Override
	public void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		
		Graphics2D g = (Graphics2D) g0;		
		g.setColor(Color.white);
		g.drawRect(0,0,getWidth(), getHeight());
		
		if (objImage == null) {
			return;
		}

		if (objImage != null) {
			g.drawImage(objImage, 0, 0, null);
		}
		
	}
	
    @Override
    public Dimension getPreferredSize() {
        
    	int width = 0;
        int height = 0;
        
        if (objImage != null) {
        	width = objImage.getWidth();
        	height = objImage.getHeight();
        }
        
        return new Dimension(width, height);
    }
}
