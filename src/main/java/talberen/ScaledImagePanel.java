/*
 * Paints an image holder's image shrunk, never enlarged, to fit the panel with a 10 pixel margin
 * and centred. It is drawn over the holder's background image when one exists and outlined with a
 * red box with a small cross at its centre. The scale is recomputed on every paint from the
 * current panel size.
 */
package talberen;

import com.experitest.image.ImageHolder;
import com.experitest.image.ImageUtils;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

public class ScaledImagePanel extends JPanel {

	private static final long serialVersionUID = 1024443804243636324L;
	private ImageHolder obj = null;
	private BufferedImage objImage = null;
	private Point location = null;
	private int baseX = 10;
	private int baseY = 10;

	private BufferedImage background = null;
	private int orgX = -1;
	private int orgY = -1;
	private double scaleRatio = 1.0;

	public ScaledImagePanel(ImageHolder obj) {
		super();
		this.obj = obj;
		if (obj != null) {
			this.objImage = obj.getImage();
		}
		location = new Point(0, 0);
		setBackground(Color.white);
		init();
	}

	public void init() {
		if (obj == null) {
			objImage = null;
			return;
		}
		objImage = obj.getImage();
		BufferedImage image = obj.getBackgroundImage();
		if (image != null) {
			background = image;
			orgX = obj.getBackgroundX();
			orgY = obj.getBackgroundY();
		} else {
			background = null;
			orgX = -1;
			orgY = -1;
		}
	}

	/**
	 * No repaint is requested here, so the new holder appears on the panel's next paint.
	 */
	public void setObjImage(ImageHolder obj) {
		this.obj = obj;
		init();
	}

	@Override
	public void paintComponent(Graphics g0) {
		super.paintComponent(g0);
		if (objImage == null) {
			return;
		}

		calculateScaleRatio();

		baseX = (getWidth() - (int) (obj.getWidth() * scaleRatio)) / 2;
		baseY = (getHeight() - (int) (obj.getHeight() * scaleRatio)) / 2;

		Graphics2D g = (Graphics2D) g0;
		// The background is shifted by its own scaled origin, so the holder's recorded position
		// within it lands on baseX, baseY beneath the image.
		if (background != null) {
			g.drawImage(ImageUtils
					.scale(background, scaleRatio), (int) (baseX - orgX
					* scaleRatio), (int) (baseY - orgY * scaleRatio), null);
		}
		g.drawImage(ImageUtils
				.scale(objImage, scaleRatio), baseX + 1, baseY + 1, null);

		Rectangle rect = new Rectangle((int)(baseX + location.x * scaleRatio), (int)(baseY + location.y * scaleRatio), (int)(obj.getWidth() * scaleRatio), (int)(obj.getHeight() * scaleRatio));
		g.setColor(Color.red);
		g.drawRect(rect.x, rect.y, rect.width, rect.height);
		g.setColor(Color.red);
		Point p = new Point(rect.x + rect.width / 2, rect.y + rect.height / 2);
		g.drawLine(p.x - 3, p.y, p.x + 3, p.y);
		g.drawLine(p.x, p.y - 3, p.x, p.y + 3);

	}
	
	/**
	 * Each axis divides the smaller of the image size and the panel size minus 10 by the image
	 * size, and the lower ratio wins. For example, a 400x100 image in a 210x110 panel gives 0.5
	 * and 1.0, so 0.5, and is then centred at baseX 5 and baseY 30.
	 */
	private void calculateScaleRatio() {
		int widthSp = 10;
		int widthAvailable = getWidth() - widthSp;
		int widthVal = obj.getWidth() > widthAvailable ? widthAvailable : obj.getWidth();
		double rateWidth = (double)widthVal / (double)obj.getWidth();
		
		int heightSp = 10;
		int heightAvailable = getHeight() - heightSp;
		int heightVal = obj.getHeight() > heightAvailable ? heightAvailable : obj.getHeight();
		double rateHeight = (double)heightVal / (double)obj.getHeight();
		
		scaleRatio = rateWidth < rateHeight ? rateWidth : rateHeight;
	}

	/**
	 * Returns 1.0 until the first paint with an image, then the ratio from the latest paint.
	 */
	public double getScaleRatio() {
		return scaleRatio;
	}
}
