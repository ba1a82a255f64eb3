package com.experitest.image;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.experitest.device.DevicePlatform;

/**
 * An element of the object repository: its images (with the current one), its text, and its native
 * (Android, iOS, BlackBerry, Windows Phone) and web locators, each of which can be switched on or off.
 */
public class ImageElement extends ImageObject implements SearchableImage, ImageProvider {
	private static final Logger log = Logger.getLogger(ImageElement.class);

	private ArrayList<ImageHolder> holders = new ArrayList<ImageHolder>();
	private int imageIndex = 0;
	private ImageItem zone;

	private boolean imageEnabled = true;
	private boolean textEnabled;
	private String text = "";
	private int textColor = Integer.MAX_VALUE;
	private int textSensitivity = 80;
	private boolean colorFilter;
	private boolean ignoreCase;
	private boolean regexp;
	private int filterX = Integer.MAX_VALUE, filterY = Integer.MAX_VALUE;

	private boolean nativeEnabled, iosEnabled, bbEnabled, wpEnabled, webEnabled;
	private String nativeMethod = "", nativeValue = "";
	private String iosMethod = "", iosValue = "";
	private String bbMethod = "", bbValue = "";
	private String wpMethod = "", wpValue = "";
	private String webMethod = "";
	private Map<String, String> webValues = new LinkedHashMap<String, String>();

	public ImageElement() {
	}

	public ImageElement(String name) {
		this.name = name;
	}

	public ImageElement(String name, ImageHolder holder) {
		this.name = name;
		addImage(holder);
	}

	// ---- images

	/** The image shown now, or null if the element has no image. */
	public ImageHolder getHolder() {
		if (holders.isEmpty()) {
			return null;
		}
		imageIndex = Math.max(0, Math.min(imageIndex, holders.size() - 1));
		return holders.get(imageIndex);
	}

	public ImageHolder getImageHolder() {
		return getHolder();
	}

	public ImageHolder getImageObject() {
		return getHolder();
	}

	public ImageHolder getDescriptor() {
		return getHolder();
	}

	public ArrayList<ImageHolder> getHolders() {
		return holders;
	}

	public ArrayList<ImageHolder> getImageHolders() {
		return holders;
	}

	public ArrayList<ImageHolder> getImages() {
		return holders;
	}

	public int getImageCount() {
		return holders.size();
	}

	public int getImageIndex() {
		return imageIndex;
	}

	public void setImageIndex(int index) {
		if (index >= 0 && index < holders.size()) {
			imageIndex = index;
		}
	}

	public void addImage(ImageHolder holder) {
		if (holder != null) {
			holder.setParentElement(this);
			holders.add(holder);
			imageIndex = holders.size() - 1;
		}
	}

	/** Removes the current image; its files stay until an element without it is handed back (see {@link #copyFrom}). */
	public void deleteCurrentImage() {
		ImageHolder h = getHolder();
		if (h == null) {
			return;
		}
		holders.remove(h);
		imageIndex = Math.max(0, Math.min(imageIndex, holders.size() - 1));
	}

	/** The current image, for the tables that show elements (the background is not used). */
	public java.awt.image.BufferedImage getImage(java.awt.Color background) {
		return getImage();
	}

	@Override
	public java.awt.image.BufferedImage getImage() {
		return getHolder() == null ? null : getHolder().getImage();
	}

	public boolean hasImageFile() {
		ImageHolder h = getHolder();
		return h != null && h.getFile() != null && h.getFile().exists();
	}

	public boolean isImageEnabled() {
		return imageEnabled;
	}

	public void setImageEnabled(boolean b) {
		imageEnabled = b;
	}

	public boolean isImageTestEnabled() {
		return imageEnabled && getHolder() != null && getHolder().getImage() != null;
	}

	// ---- text

	public boolean isTextEnabled() {
		return textEnabled;
	}

	public void setTextEnabled(boolean b) {
		textEnabled = b;
	}

	public boolean isText() {
		return textEnabled;
	}

	public boolean isTextTestEnabled() {
		return textEnabled && text != null && !text.isEmpty();
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text == null ? "" : text;
	}

	/** RGB of the text, Integer.MAX_VALUE when not set. */
	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public boolean hasColor() {
		return textColor != Integer.MAX_VALUE;
	}

	public int getColor() {
		return textColor & 0xFFFFFF;
	}

	/** Where the text colour stands among the colours of the current image, or -1. */
	public int getColorIndex() {
		ImageHolder h = getHolder();
		if (!hasColor() || h == null || h.getImage() == null) {
			return -1;
		}
		Color[] colors = ImageUtils.getColors(h.getImage());
		for (int i = 0; i < colors.length; i++) {
			if ((colors[i].getRGB() & 0xFFFFFF) == getColor()) {
				return i;
			}
		}
		return -1;
	}

	public int getTextSensitivity() {
		return textSensitivity;
	}

	public void setTextSensitivity(int textSensitivity) {
		this.textSensitivity = textSensitivity;
	}

	public boolean isColorFilter() {
		return colorFilter;
	}

	public void setTextFilter(boolean b) {
		colorFilter = b;
	}

	public boolean hasFilter() {
		return colorFilter && hasColor();
	}

	public int getFilterX() {
		return filterX;
	}

	public int getFilterY() {
		return filterY;
	}

	public void setFilterPoint(int x, int y) {
		filterX = x;
		filterY = y;
	}

	public boolean isIgnoreCase() {
		return ignoreCase;
	}

	public void setIgnoreCase(boolean b) {
		ignoreCase = b;
	}

	public boolean isRegexp() {
		return regexp;
	}

	public void setRegexp(boolean b) {
		regexp = b;
	}

	// ---- native and web locators

	public boolean isNativeEnabled() {
		return nativeEnabled;
	}

	public void setNativeEnabled(boolean b) {
		nativeEnabled = b;
	}

	public boolean isAndroidNativeEnabled() {
		return nativeEnabled && !nativeValue.isEmpty();
	}

	public String getNativeMethod() {
		return nativeMethod;
	}

	public void setNativeMethod(String s) {
		nativeMethod = s == null ? "" : s;
	}

	/** The native locator value for the platform, or null if the platform has none. */
	public String getNativeValue(DevicePlatform platform) {
		switch (platform) {
		case ANDROID:
			return nativeValue;
		case IOS:
		case IOS_APP:
			return iosValue;
		case BB:
			return bbValue;
		case WP8:
			return wpValue;
		default:
			return null;
		}
	}

	public void setNativeValue(String s) {
		nativeValue = s == null ? "" : s;
	}

	public boolean isIosEnabled() {
		return iosEnabled;
	}

	public void setIosEnabled(boolean b) {
		iosEnabled = b;
	}

	public boolean isIosNativeEnabled() {
		return iosEnabled && !iosValue.isEmpty();
	}

	public String getIosMethod() {
		return iosMethod;
	}

	public void setIosMethod(String s) {
		iosMethod = s == null ? "" : s;
	}

	public void setNativeIOSMethod(String s) {
		setIosMethod(s);
	}

	public String getIosValue() {
		return iosValue;
	}

	public String getNativeIOSValue() {
		return iosValue;
	}

	public void setNativeIOSValue(String s) {
		iosValue = s == null ? "" : s;
	}

	public boolean isBbEnabled() {
		return bbEnabled;
	}

	public void setBbEnabled(boolean b) {
		bbEnabled = b;
	}

	public boolean isBlackBerryNativeEnabled() {
		return bbEnabled && !bbValue.isEmpty();
	}

	public String getBbMethod() {
		return bbMethod;
	}

	public void setBbMethod(String s) {
		bbMethod = s == null ? "" : s;
	}

	public void setNativeBBMethod(String s) {
		setBbMethod(s);
	}

	public String getBbValue() {
		return bbValue;
	}

	public String getNativeBBValue() {
		return bbValue;
	}

	public void setNativeBBValue(String s) {
		bbValue = s == null ? "" : s;
	}

	public boolean isWpEnabled() {
		return wpEnabled;
	}

	public void setWpEnabled(boolean b) {
		wpEnabled = b;
	}

	public boolean isWp8NativeEnabled() {
		return wpEnabled && !wpValue.isEmpty();
	}

	public String getWpMethod() {
		return wpMethod;
	}

	public void setWpMethod(String s) {
		wpMethod = s == null ? "" : s;
	}

	public void setNativeWPMethod(String s) {
		setWpMethod(s);
	}

	public String getWpValue() {
		return wpValue;
	}

	public String getNativeWPValue() {
		return wpValue;
	}

	public void setNativeWPValue(String s) {
		wpValue = s == null ? "" : s;
	}

	public boolean isWebEnabled() {
		return webEnabled;
	}

	public void setWebEnabled(boolean b) {
		webEnabled = b;
	}

	public boolean isWeb() {
		return webEnabled && !getWebValue().isEmpty();
	}

	public String getWebMethod() {
		return webMethod;
	}

	public void setWebMethod(String s) {
		webMethod = s == null ? "" : s;
	}

	public String getWebValue() {
		return getWebValueForMethod(webMethod);
	}

	public void setWebValue(String value) {
		putWebValue(webMethod, value);
	}

	public String getWebValueForMethod(String method) {
		String v = webValues.get(method);
		return v == null ? "" : v;
	}

	public void putWebValue(String method, String value) {
		webValues.put(method == null ? "" : method, value == null ? "" : value);
	}

	public boolean isNativeClass() {
		return "class".equalsIgnoreCase(nativeMethod) && isAndroidNativeEnabled();
	}

	public boolean isNativeLabel() {
		return ("text".equalsIgnoreCase(nativeMethod) || "label".equalsIgnoreCase(nativeMethod)) && isAndroidNativeEnabled();
	}

	public boolean isNativeCheckbox() {
		return "checkbox".equalsIgnoreCase(nativeMethod) && isAndroidNativeEnabled();
	}

	public boolean isNativeImage() {
		return "image".equalsIgnoreCase(nativeMethod) && isAndroidNativeEnabled();
	}

	public boolean hasNativeQuery() {
		return isAndroidNativeEnabled() || isIosNativeEnabled() || isBlackBerryNativeEnabled() || isWp8NativeEnabled();
	}

	public boolean hasNativeProperties() {
		return nativeEnabled || iosEnabled || bbEnabled || wpEnabled;
	}

	public boolean hasWebQuery() {
		return isWeb();
	}

	public boolean hasWebProperties() {
		return webEnabled;
	}

	/** A native query runs on the device's object tree when some native or web locator is on. */
	public boolean isControllerQueryTestEnabled() {
		return hasNativeQuery() || hasWebQuery();
	}

	@Override
	public boolean hasImage() {
		return imageEnabled && !holders.isEmpty();
	}

	@Override
	public boolean hasText() {
		return isTextTestEnabled();
	}

	@Override
	public boolean hasWeb() {
		return isWeb();
	}

	@Override
	public boolean hasNativeA() {
		return isAndroidNativeEnabled();
	}

	@Override
	public boolean hasNativeB() {
		return isIosNativeEnabled();
	}

	@Override
	public boolean hasNativeC() {
		return isBlackBerryNativeEnabled();
	}

	@Override
	public boolean hasNativeD() {
		return isWp8NativeEnabled();
	}

	// ---- zone, name, copies

	public ImageItem getZone() {
		return zone;
	}

	public void setZone(ImageItem zone) {
		this.zone = zone;
	}

	@Override
	public void setName(String newName, boolean rename, boolean save) {
		rename(newName, rename, save);
	}

	/** Renames the element; false if the name is not valid or is taken in its zone. */
	@Override
	public boolean rename(String newName, boolean renameFiles, boolean save) {
		if (!ElementNames.isValidName(newName)) {
			return false;
		}
		if (newName.equals(name)) {
			return true;
		}
		if (zone != null && zone.findElement(newName) != null) {
			return false;
		}
		String old = name;
		name = newName;
		if (renameFiles && old != null) {
			for (ImageHolder h : holders) {
				File f = h.getFile();
				if (f != null && f.getName().startsWith(old)) {
					File nf = new File(f.getParentFile(), newName + f.getName().substring(old.length()));
					if (f.exists() && !f.renameTo(nf)) {
						log.warn("Could not rename " + f + " to " + nf);
						continue;
					}
					File p = new File(f.getParentFile(), h.getName() + ".properties");
					h.setFile(nf);
					if (p.exists()) {
						p.renameTo(new File(nf.getParentFile(), h.getName() + ".properties"));
					}
				}
			}
		}
		if (renameFiles && old != null && zone != null && zone.getDirectory() != null) {
			new File(zone.getDirectory(), old + ImageItem.ELEMENT_EXT).delete();
		}
		if (save && zone != null) {
			zone.setDirty(true);
			zone.save();
		}
		return true;
	}

	public ImageElement getElement() {
		return this;
	}

	/** True if the other element has the same settings and images (no unsaved change between them). */
	public boolean isSameAs(ImageElement o) {
		if (o == null) {
			return false;
		}
		Properties a = toProperties(), b = o.toProperties();
		a.remove("images");
		b.remove("images");
		if (!a.equals(b) || holders.size() != o.holders.size()) {
			return false;
		}
		for (int i = 0; i < holders.size(); i++) {
			if (!holders.get(i).sameAs(o.holders.get(i))) {
				return false;
			}
		}
		return true;
	}

	/** A working copy (for editing) with copies of the images; it keeps this element's id. */
	public ImageElement duplicate() {
		ImageElement e = new ImageElement();
		copyFrom(e);
		e.copyId(this);
		return e;
	}

	private void copyId(ImageElement o) {
		try {
			java.lang.reflect.Field f = ImageObject.class.getDeclaredField("id");
			f.setAccessible(true);
			f.setInt(this, o.getId());
		} catch (ReflectiveOperationException ex) {
			log.warn("Could not keep element id", ex);
		}
	}

	/** Copies this element's settings and images into <code>target</code> (an editor hands its copy back this way). */
	public void copyFrom(ImageElement target) {
		target.name = name;
		target.zone = zone;
		ArrayList<ImageHolder> copies = new ArrayList<ImageHolder>();
		ArrayList<File> kept = new ArrayList<File>();
		for (ImageHolder h : holders) {
			ImageHolder c = h.copy();
			c.setParentElement(target);
			copies.add(c);
			kept.add(h.getFile());
		}
		for (ImageHolder h : target.holders) { // an image deleted in the editor leaves the folder with its settings
			if (h.getFile() != null && !kept.contains(h.getFile())) {
				String base = h.getName();
				File dir = h.getFile().getParentFile();
				h.getFile().delete();
				new File(dir, base + ".properties").delete();
				new File(dir, base + ".custom.png").delete();
			}
		}
		target.holders = copies;
		target.imageIndex = imageIndex;
		target.imageEnabled = imageEnabled;
		target.textEnabled = textEnabled;
		target.text = text;
		target.textColor = textColor;
		target.textSensitivity = textSensitivity;
		target.colorFilter = colorFilter;
		target.ignoreCase = ignoreCase;
		target.regexp = regexp;
		target.filterX = filterX;
		target.filterY = filterY;
		target.nativeEnabled = nativeEnabled;
		target.iosEnabled = iosEnabled;
		target.bbEnabled = bbEnabled;
		target.wpEnabled = wpEnabled;
		target.webEnabled = webEnabled;
		target.nativeMethod = nativeMethod;
		target.nativeValue = nativeValue;
		target.iosMethod = iosMethod;
		target.iosValue = iosValue;
		target.bbMethod = bbMethod;
		target.bbValue = bbValue;
		target.wpMethod = wpMethod;
		target.wpValue = wpValue;
		target.webMethod = webMethod;
		target.webValues = new LinkedHashMap<String, String>(webValues);
	}

	// ---- storage (used by ImageItem)

	Properties toProperties() {
		Properties p = new Properties();
		p.setProperty("name", name == null ? "" : name);
		p.setProperty("image.enabled", String.valueOf(imageEnabled));
		p.setProperty("text.enabled", String.valueOf(textEnabled));
		p.setProperty("text", text);
		p.setProperty("text.color", String.valueOf(textColor));
		p.setProperty("text.sensitivity", String.valueOf(textSensitivity));
		p.setProperty("text.filter", String.valueOf(colorFilter));
		p.setProperty("text.ignoreCase", String.valueOf(ignoreCase));
		p.setProperty("text.regexp", String.valueOf(regexp));
		p.setProperty("filter.x", String.valueOf(filterX));
		p.setProperty("filter.y", String.valueOf(filterY));
		p.setProperty("android.enabled", String.valueOf(nativeEnabled));
		p.setProperty("android.method", nativeMethod);
		p.setProperty("android.value", nativeValue);
		p.setProperty("ios.enabled", String.valueOf(iosEnabled));
		p.setProperty("ios.method", iosMethod);
		p.setProperty("ios.value", iosValue);
		p.setProperty("bb.enabled", String.valueOf(bbEnabled));
		p.setProperty("bb.method", bbMethod);
		p.setProperty("bb.value", bbValue);
		p.setProperty("wp.enabled", String.valueOf(wpEnabled));
		p.setProperty("wp.method", wpMethod);
		p.setProperty("wp.value", wpValue);
		p.setProperty("web.enabled", String.valueOf(webEnabled));
		p.setProperty("web.method", webMethod);
		for (Map.Entry<String, String> e : webValues.entrySet()) {
			p.setProperty("web.value." + e.getKey(), e.getValue());
		}
		StringBuilder files = new StringBuilder();
		for (ImageHolder h : holders) {
			if (h.getFile() != null) {
				files.append(files.length() == 0 ? "" : ",").append(h.getFile().getName());
			}
		}
		p.setProperty("images", files.toString());
		return p;
	}

	void fromProperties(Properties p) {
		name = p.getProperty("name");
		imageEnabled = Boolean.parseBoolean(p.getProperty("image.enabled", "true"));
		textEnabled = Boolean.parseBoolean(p.getProperty("text.enabled"));
		text = p.getProperty("text", "");
		textColor = Integer.parseInt(p.getProperty("text.color", String.valueOf(Integer.MAX_VALUE)));
		textSensitivity = Integer.parseInt(p.getProperty("text.sensitivity", "80"));
		colorFilter = Boolean.parseBoolean(p.getProperty("text.filter"));
		ignoreCase = Boolean.parseBoolean(p.getProperty("text.ignoreCase"));
		regexp = Boolean.parseBoolean(p.getProperty("text.regexp"));
		filterX = Integer.parseInt(p.getProperty("filter.x", String.valueOf(Integer.MAX_VALUE)));
		filterY = Integer.parseInt(p.getProperty("filter.y", String.valueOf(Integer.MAX_VALUE)));
		nativeEnabled = Boolean.parseBoolean(p.getProperty("android.enabled"));
		nativeMethod = p.getProperty("android.method", "");
		nativeValue = p.getProperty("android.value", "");
		iosEnabled = Boolean.parseBoolean(p.getProperty("ios.enabled"));
		iosMethod = p.getProperty("ios.method", "");
		iosValue = p.getProperty("ios.value", "");
		bbEnabled = Boolean.parseBoolean(p.getProperty("bb.enabled"));
		bbMethod = p.getProperty("bb.method", "");
		bbValue = p.getProperty("bb.value", "");
		wpEnabled = Boolean.parseBoolean(p.getProperty("wp.enabled"));
		wpMethod = p.getProperty("wp.method", "");
		wpValue = p.getProperty("wp.value", "");
		webEnabled = Boolean.parseBoolean(p.getProperty("web.enabled"));
		webMethod = p.getProperty("web.method", "");
		for (String k : p.stringPropertyNames()) {
			if (k.startsWith("web.value.")) {
				webValues.put(k.substring("web.value.".length()), p.getProperty(k));
			}
		}
	}
}
