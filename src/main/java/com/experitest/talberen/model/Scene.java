package com.experitest.talberen.model;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import javax.imageio.ImageIO;

import org.apache.log4j.Logger;

/** A captured scene: a PNG file in the project's scenes folder, with a side file holding where it came from. */
public class Scene implements ImageHolder {
	private static final Logger log = Logger.getLogger(Scene.class);

	private final File file;
	private BufferedImage image;
	private SessionOriginator originator = SessionOriginator.UNKNOWN;
	private double zoomFactor = 1.0;
	private Object uiDump;
	private Object propertiesHandler;

	Scene(File file) {
		this.file = file;
		File info = getInfoFile();
		if (info.isFile()) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(info)) {
				p.load(in);
				originator = SessionOriginator.valueOf(p.getProperty("originator", "UNKNOWN"));
			} catch (IOException | IllegalArgumentException e) {
				log.warn("Bad scene info " + info + ": " + e.getMessage());
			}
		}
	}

	/** Writes the image as a new scene file and returns the scene. */
	static Scene create(File file, BufferedImage image, SessionOriginator originator) throws IOException {
		file.getParentFile().mkdirs();
		ImageIO.write(image, "png", file);
		Scene scene = new Scene(file);
		scene.image = image;
		scene.originator = originator == null ? SessionOriginator.UNKNOWN : originator;
		Properties p = new Properties();
		p.setProperty("originator", scene.originator.name());
		try (OutputStream out = new FileOutputStream(scene.getInfoFile())) {
			p.store(out, "Scene");
		}
		return scene;
	}

	private File getInfoFile() {
		return new File(file.getParentFile(), getName() + ".properties");
	}

	void delete() {
		if (!file.delete() && file.exists()) {
			log.warn("Could not delete " + file);
		}
		getInfoFile().delete();
	}

	public File getFile() {
		return file;
	}

	public String getName() {
		String n = file.getName();
		return n.endsWith(".png") ? n.substring(0, n.length() - 4) : n;
	}

	public synchronized BufferedImage getImage() {
		if (image == null && file.isFile()) {
			try {
				image = ImageIO.read(file);
			} catch (IOException e) {
				log.error("Failed to read scene " + file, e);
			}
		}
		return image;
	}

	public File getSceneInfo() {
		return file;
	}

	public int getWidth() {
		BufferedImage img = getImage();
		return img == null ? 0 : img.getWidth();
	}

	public int getHeight() {
		BufferedImage img = getImage();
		return img == null ? 0 : img.getHeight();
	}

	public SessionOriginator getOriginator() {
		return originator;
	}

	public double getZoomFactor() {
		return zoomFactor;
	}

	public void setZoomFactor(double zoomFactor) {
		this.zoomFactor = zoomFactor;
	}

	public Object getUIDump() {
		return uiDump;
	}

	public void setUIDump(Object uiDump) {
		this.uiDump = uiDump;
	}

	public Object getPropertiesHandler() {
		return propertiesHandler;
	}

	public void setPropertiesHandler(Object propertiesHandler) {
		this.propertiesHandler = propertiesHandler;
	}

	@Override
	public String toString() {
		return getName();
	}
}
