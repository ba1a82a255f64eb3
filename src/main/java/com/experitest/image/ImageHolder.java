package com.experitest.image;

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

import com.experitest.image.scan.PreparedScanner;
import com.experitest.talberen.model.ImageCache;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.utils.ConfirmDialogs;
import com.experitest.utils.Messages;

/**
 * One image of an element: the picture, where it was cut from (scene, x/y), and how it is searched
 * (scan algorithm, similarity, main colour, size range). Stored as a PNG with a .properties file beside it.
 */
public class ImageHolder {
	private static final Logger log = Logger.getLogger(ImageHolder.class);

	private BufferedImage image;
	private BufferedImage customImage;
	private BufferedImage filterImage;
	private BufferedImage backgroundImage;
	private int backgroundX, backgroundY;
	private File file;
	private int x, y, width = -1, height = -1;
	private int selectedX = -1, selectedY = -1;
	private int color = Integer.MAX_VALUE;
	private int similarity = 90;
	private ScanAlgorithm algorithm = ScanType.DEFAULT.getValue();
	private int max = 100, min = 100, jump = 10;
	private String deviceName;
	private String sceneName;
	private ImageElement parentElement;
	private SessionOriginator originator = SessionOriginator.UNKNOWN;

	public ImageHolder() {
	}

	public ImageHolder(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}

	public void setImage(BufferedImage image) {
		this.image = image;
		if (image != null) {
			width = image.getWidth();
			height = image.getHeight();
		}
	}

	public BufferedImage getCustomImage() {
		return customImage;
	}

	public void setCustomImage(BufferedImage customImage) {
		this.customImage = customImage;
	}

	/** The screen image the element was cut from (its scene), whose area around the element is read for its text. */
	public BufferedImage getFilterImage() {
		if (filterImage == null && sceneName != null) {
			com.experitest.talberen.model.ImageHolder scene = ImageCache.getInstance().find(sceneName);
			filterImage = scene == null ? null : scene.getImage();
		}
		return filterImage;
	}

	public void setFilterImage(BufferedImage filterImage) {
		this.filterImage = filterImage;
	}

	public BufferedImage getBackgroundImage() {
		return backgroundImage;
	}

	public void setBackgroundImage(BufferedImage backgroundImage, int x, int y) {
		this.backgroundImage = backgroundImage;
		this.backgroundX = x;
		this.backgroundY = y;
	}

	public int getBackgroundX() {
		return backgroundX;
	}

	public int getBackgroundY() {
		return backgroundY;
	}

	public File getFile() {
		return file;
	}

	public void setFile(File file) {
		this.file = file;
	}

	/** The screen image the element was cut from: its scene, else its own file. */
	public String getImageFile() {
		return sceneName != null ? sceneName : file == null ? null : file.getAbsolutePath();
	}

	public String getName() {
		if (file != null) {
			String n = file.getName();
			return n.endsWith(".png") ? n.substring(0, n.length() - 4) : n;
		}
		return parentElement != null ? parentElement.getName() : null;
	}

	public int getX() {
		return x;
	}

	public void setX(int x) {
		this.x = x;
	}

	public int getY() {
		return y;
	}

	public void setY(int y) {
		this.y = y;
	}

	public int getLeft() {
		return x;
	}

	public int getTop() {
		return y;
	}

	public int getWidth() {
		return width >= 0 ? width : image == null ? 0 : image.getWidth();
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height >= 0 ? height : image == null ? 0 : image.getHeight();
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getSelectedX() {
		return selectedX;
	}

	public void setSelectedX(int selectedX) {
		this.selectedX = selectedX;
	}

	public int getSelectedY() {
		return selectedY;
	}

	public void setSelectedY(int selectedY) {
		this.selectedY = selectedY;
	}

	/** The main colour (RGB), or Integer.MAX_VALUE when none is set. */
	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setMainColor(int color) {
		setColor(color);
	}

	public SessionOriginator getOriginator() {
		return originator;
	}

	public void setOriginator(SessionOriginator originator) {
		this.originator = originator == null ? SessionOriginator.UNKNOWN : originator;
	}

	/** Same settings and same pixels. */
	public boolean sameAs(ImageHolder o) {
		if (x != o.x || y != o.y || color != o.color || similarity != o.similarity || algorithm != o.algorithm || max != o.max
				|| min != o.min || jump != o.jump || getWidth() != o.getWidth() || getHeight() != o.getHeight()) {
			return false;
		}
		return samePixels(image, o.image) && samePixels(customImage, o.customImage);
	}

	private static boolean samePixels(BufferedImage a, BufferedImage b) {
		if (a == null || b == null) {
			return a == b;
		}
		if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
			return false;
		}
		return java.util.Arrays.equals(a.getRGB(0, 0, a.getWidth(), a.getHeight(), null, 0, a.getWidth()),
				b.getRGB(0, 0, b.getWidth(), b.getHeight(), null, 0, b.getWidth()));
	}

	public int getSimilarity() {
		return similarity;
	}

	public void setSimilarity(int similarity) {
		this.similarity = Math.max(0, Math.min(100, similarity));
	}

	public ScanAlgorithm getScanAlgorithm() {
		return algorithm;
	}

	public void setScanAlgorithm(ScanAlgorithm algorithm) {
		if (algorithm != null) {
			this.algorithm = algorithm;
		}
	}

	/** The scan choice: the names of all algorithms, and the one this image uses. */
	public ScanChoice getAlgorithm() {
		return new ScanChoice(algorithm);
	}

	public void setAlgorithm(ScanChoice choice) {
		setScanAlgorithm(choice.getAlgorithm());
	}

	public void setScanType(ScanAlgorithm algorithm) {
		setScanAlgorithm(algorithm);
	}

	public ScanType getType() {
		return ScanType.of(algorithm);
	}

	public int getMax() {
		return max;
	}

	public void setMax(int max) {
		this.max = max;
	}

	public int getMin() {
		return min;
	}

	public void setMin(int min) {
		this.min = min;
	}

	public int getJump() {
		return jump;
	}

	public void setJumpStep(int jump) {
		this.jump = jump;
	}

	/** Readies the size scan after an edit of its range: smallest size first, a step of at least 1%. */
	public void resetSizeScan() {
		int low = Math.min(min, max);
		max = Math.max(min, max);
		min = low;
		jump = Math.max(1, jump);
	}

	/** Leaves the custom scan: the prepared mask is dropped and the default scan is used. */
	public void resetToDefaultScan() {
		customImage = null;
		algorithm = ScanType.DEFAULT.getValue();
	}

	/** Builds the mask used by the custom (prepared) scan from the image. */
	public void prepareScan() {
		customImage = PreparedScanner.getInstance().prepare(image);
	}

	/** Asks before a scan change that drops the prepared mask or the size range. */
	public boolean confirmScanChange() {
		if (customImage == null && max == min) {
			return true;
		}
		boolean ok = ConfirmDialogs.askConfirm(Messages.getString("imageHolder.ScanChange.message"),
				Messages.getString("imageHolder.ScanChange.title"));
		if (ok) {
			customImage = null;
			max = 100; // back to one size (100%)
			min = 100;
			jump = 10;
		}
		return ok;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
	}

	public String getSceneName() {
		return sceneName;
	}

	public void setSceneName(String sceneName) {
		this.sceneName = sceneName;
	}

	public String getSceneKey() {
		return sceneName;
	}

	public ImageElement getParentElement() {
		return parentElement;
	}

	public void setParentElement(ImageElement parentElement) {
		this.parentElement = parentElement;
	}

	public ImageHolder copy() {
		ImageHolder h = this instanceof ElementData ? new ElementData() : new ImageHolder();
		h.copyFrom(this);
		return h;
	}

	public void copyFrom(ImageHolder o) {
		image = ImageUtils.cloneImage(o.image);
		customImage = ImageUtils.cloneImage(o.customImage);
		filterImage = o.filterImage;
		backgroundImage = o.backgroundImage;
		backgroundX = o.backgroundX;
		backgroundY = o.backgroundY;
		file = o.file;
		x = o.x;
		y = o.y;
		width = o.width;
		height = o.height;
		selectedX = o.selectedX;
		selectedY = o.selectedY;
		color = o.color;
		similarity = o.similarity;
		algorithm = o.algorithm;
		max = o.max;
		min = o.min;
		jump = o.jump;
		deviceName = o.deviceName;
		sceneName = o.sceneName;
		originator = o.originator;
	}

	private File propertiesFile() {
		String n = file.getName();
		return new File(file.getParentFile(), (n.endsWith(".png") ? n.substring(0, n.length() - 4) : n) + ".properties");
	}

	/** Writes the image (PNG) and its settings (.properties beside it). */
	public void save() {
		if (file == null) {
			log.warn("Image of " + getName() + " has no file; not saved");
			return;
		}
		try {
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			if (image != null) {
				ImageIO.write(image, "png", file);
			}
			Properties p = new Properties();
			p.setProperty("x", String.valueOf(x));
			p.setProperty("y", String.valueOf(y));
			p.setProperty("selectedX", String.valueOf(selectedX));
			p.setProperty("selectedY", String.valueOf(selectedY));
			p.setProperty("color", String.valueOf(color));
			p.setProperty("similarity", String.valueOf(similarity));
			p.setProperty("algorithm", algorithm.getName());
			p.setProperty("max", String.valueOf(max));
			p.setProperty("min", String.valueOf(min));
			p.setProperty("jump", String.valueOf(jump));
			if (deviceName != null) {
				p.setProperty("device", deviceName);
			}
			if (sceneName != null) {
				p.setProperty("scene", sceneName);
			}
			p.setProperty("originator", originator.name());
			try (OutputStream out = new FileOutputStream(propertiesFile())) {
				p.store(out, "element image");
			}
			if (customImage != null) {
				ImageIO.write(customImage, "png", new File(file.getParentFile(), getName() + ".custom.png"));
			}
		} catch (IOException e) {
			log.error("Failed to save image " + file, e);
		}
	}

	/** Reads an image saved by {@link #save()}. */
	public static ImageHolder load(File file) throws IOException {
		ImageHolder h = new ImageHolder();
		h.file = file;
		h.setImage(ImageIO.read(file));
		File pf = h.propertiesFile();
		if (pf.exists()) {
			Properties p = new Properties();
			try (InputStream in = new FileInputStream(pf)) {
				p.load(in);
			}
			h.x = Integer.parseInt(p.getProperty("x", "0"));
			h.y = Integer.parseInt(p.getProperty("y", "0"));
			h.selectedX = Integer.parseInt(p.getProperty("selectedX", "-1"));
			h.selectedY = Integer.parseInt(p.getProperty("selectedY", "-1"));
			h.color = Integer.parseInt(p.getProperty("color", String.valueOf(Integer.MAX_VALUE)));
			h.similarity = Integer.parseInt(p.getProperty("similarity", "90"));
			ScanAlgorithm a = ScanAlgorithm.find(p.getProperty("algorithm", ""));
			if (a != null) {
				h.algorithm = a;
			}
			h.max = Integer.parseInt(p.getProperty("max", "100"));
			h.min = Integer.parseInt(p.getProperty("min", "100"));
			h.jump = Integer.parseInt(p.getProperty("jump", "10"));
			h.deviceName = p.getProperty("device");
			h.sceneName = p.getProperty("scene");
			try {
				h.originator = SessionOriginator.valueOf(p.getProperty("originator", "UNKNOWN"));
			} catch (IllegalArgumentException e) {
				h.originator = SessionOriginator.UNKNOWN;
			}
		}
		File custom = new File(file.getParentFile(), h.getName() + ".custom.png");
		if (custom.exists()) {
			h.customImage = ImageIO.read(custom);
		}
		return h;
	}

	@Override
	public String toString() {
		return getName() + " (" + x + "," + y + " " + getWidth() + "x" + getHeight() + ")";
	}
}
