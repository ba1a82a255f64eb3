package com.experitest.image;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

import com.experitest.image.config.ImageConfig;

/** A panel that shows one image, with the image settings used to make elements from it. */
public class ImagePanel extends JPanel {
	private static final long serialVersionUID = 1L;
	private BufferedImage image;
	private ImageConfig config = ImageConfig.getInstance();

	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
		setPreferredSize(image == null ? new Dimension(0, 0) : new Dimension(image.getWidth(), image.getHeight()));
		revalidate();
		repaint();
	}

	public ImageConfig getConfig() {
		return config;
	}

	public void setConfig(ImageConfig config) {
		this.config = config;
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, null);
		}
	}
}
