package com.experitest.image;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

import com.experitest.device.screen.ScreenData;
import com.experitest.talberen.model.ElementZone;
import com.experitest.utils.Progress;

/**
 * A zone of the object repository as stored on disk: a folder with <code>zone.properties</code> (name, type,
 * area), one <code>&lt;element&gt;.element</code> file per element, and the element images beside them.
 */
public class ImageItem extends ElementZone implements Element {
	private static final Logger log = Logger.getLogger(ImageItem.class);
	public static final String ZONE_FILE = "zone.properties";
	public static final String ELEMENT_EXT = ".element";

	private File directory;
	private String name;
	private String type = "default";
	private Rectangle rectangle;
	private boolean fullWindows;
	private boolean dirty;
	private final ArrayList<ImageElement> elements = new ArrayList<ImageElement>();

	/**
	 * A null rectangle makes the zone full-window. Only the ImageElement entries of the list are
	 * taken, each tied to this zone; other objects and a null list are skipped.
	 */
	public ImageItem(File directory, String name, List<?> elements, Rectangle rectangle) {
		this.directory = directory;
		this.name = name;
		this.rectangle = rectangle;
		this.fullWindows = rectangle == null;
		addAll(elements);
	}

	public ImageItem(File directory, String name, String type, Rectangle rectangle) {
		this(directory, name, (List<?>) null, rectangle);
		if (type != null) {
			this.type = type;
		}
	}

	public ImageItem(File directory, String name, List<?> elements, String type) {
		this(directory, name, elements, (Rectangle) null);
		if (type != null) {
			this.type = type;
		}
	}

	private void addAll(List<?> objects) {
		if (objects == null) {
			return;
		}
		for (Object o : objects) {
			if (o instanceof ImageElement) {
				add((ImageElement) o);
			}
		}
	}

	private void add(ImageElement e) {
		e.setZone(this);
		elements.add(e);
	}

	// ---- identity

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName, boolean rename, boolean save) {
		// The folder is renamed only when its name equals the zone name. If renameTo fails, the
		// folder and image paths stay as they were, but the zone name still changes below.
		if (rename && directory != null && name != null && directory.getName().equals(name)) {
			File nd = new File(directory.getParentFile(), newName);
			if (directory.renameTo(nd)) {
				directory = nd;
				for (ImageElement e : elements) {
					for (ImageHolder h : e.getHolders()) {
						if (h.getFile() != null) {
							// Image files keep their own names; only their folder changes to the
							// renamed one.
							h.setFile(new File(nd, h.getFile().getName()));
						}
					}
				}
			}
		}
		name = newName;
		// Marked dirty even without save, so a later save writes the new name.
		dirty = true;
		if (save) {
			save();
		}
	}

	public String getType() {
		return type;
	}

	public File getDirectory() {
		return directory;
	}

	public void setDirectory(File directory) {
		this.directory = directory;
	}

	// ---- area

	public Rectangle getRectangle() {
		return rectangle;
	}

	/** Sets the area; whether the zone is the full window is set on its own (setFullWindows). */
	public void setRectangle(Rectangle rectangle) {
		this.rectangle = rectangle;
	}

	public boolean isPositionSet() {
		// A full-window zone ignores any rectangle it still holds.
		return rectangle != null && !fullWindows;
	}

	public boolean isFullWindows() {
		return fullWindows;
	}

	public void setFullWindows(boolean fullWindows) {
		this.fullWindows = fullWindows;
		if (fullWindows) {
			// Turning full-window off leaves the rectangle as it is, which may be null.
			rectangle = null;
		}
	}

	public void setWholeScreen(boolean wholeScreen) {
		setFullWindows(wholeScreen);
	}

	// ---- elements

	public ArrayList<ImageElement> getElements() {
		return elements;
	}

	/**
	 * This is the same list as getElements. Elements added through it are not tied to this zone.
	 */
	public ArrayList<ImageElement> getModifiableElements() {
		return elements;
	}

	/** The zone's objects; adding an element here moves it into this zone. */
	public List<ZoneObject> getObjects() {
		return new AbstractList<ZoneObject>() {
			@Override
			public ZoneObject get(int index) {
				return elements.get(index);
			}

			@Override
			public int size() {
				return elements.size();
			}

			@Override
			public void add(int index, ZoneObject o) {
				// The added object must be an ObjectContainer, or the cast throws. Its elements go
				// in one after another from index, clamped to the end; for example, index 5 into 2
				// elements appends.
				for (ImageElement e : ((ObjectContainer) o).getObjects()) {
					e.setZone(ImageItem.this);
					elements.add(Math.min(index++, elements.size()), e);
				}
			}

			@Override
			public ZoneObject remove(int index) {
				return elements.remove(index);
			}
		};
	}

	/** Names of the zone's elements. */
	public String[] getItems() {
		List<String> names = new ArrayList<String>();
		for (ImageElement e : elements) {
			names.add(e.getName());
		}
		return names.toArray(new String[0]);
	}

	public ImageElement findElement(String elementName) {
		for (ImageElement e : elements) {
			// An element with a null name never matches.
			if (e.getName() != null && e.getName().equals(elementName)) {
				return e;
			}
		}
		return null;
	}

	/** The elements with this name (a name is unique in a zone, so at most one). */
	public List<ImageElement> findElements(String elementName) {
		List<ImageElement> l = new ArrayList<ImageElement>();
		ImageElement e = findElement(elementName);
		if (e != null) {
			l.add(e);
		}
		return l;
	}

	/** True if one of the element images is stored under this file name. */
	public boolean containsImage(String fileName) {
		for (ImageElement e : elements) {
			for (ImageHolder h : e.getHolders()) {
				if (h.getFile() != null && h.getFile().getName().equals(fileName)) {
					return true;
				}
			}
		}
		return false;
	}

	// ---- change tracking

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	public void setChanged(boolean changed) {
		setDirty(changed);
	}

	public void setModified(boolean modified) {
		setDirty(modified);
	}

	// ---- screen

	private ScreenData screen;
	private final java.util.Map<String, List<Point>> found = new java.util.LinkedHashMap<String, List<Point>>();

	/**
	 * Sets the screen the zone is shown on; with <code>search</code>, the element images are looked for in it
	 * (inside the zone's area, or <code>visible</code> for a full-window zone) and the places go into {@link #serialize()}.
	 */
	public void setScreen(ScreenData screen, boolean search, Rectangle visible) {
		this.screen = screen;
		// Old places are dropped first, so serialize shows only the latest search.
		found.clear();
		if (!search || screen == null || screen.getImage() == null) {
			return;
		}
		// A zone with its own position is searched only inside it; otherwise the visible area is
		// used.
		Rectangle area = isPositionSet() ? rectangle : visible;
		for (ImageElement e : elements) {
			List<Point> points = new ArrayList<Point>();
			for (ImageHolder h : e.getHolders()) {
				if (h.getImage() != null) {
					points.addAll(h.getScanAlgorithm().find(screen.getImage(), area, h, 0));
				}
			}
			// Places are keyed by element name, one entry per element.
			found.put(e.getName(), points);
		}
	}

	// ---- search

	/** Looks for one image in the screen area; null if it is not there. */
	public static ImageEntry createEntry(ImageHolder holder, BufferedImage screen, int index, Rectangle area, Point trans,
			boolean all) {
		if (holder == null || holder.getImage() == null || screen == null) {
			return null;
		}
		// With all false, the scan is asked for index + 1 places, enough to reach the wanted one.
		List<Point> found = holder.getScanAlgorithm().find(screen, area, holder, all ? 0 : index + 1);
		// The index is zero-based; for example, index 2 needs 3 places.
		if (found.size() <= index) {
			return null;
		}
		Point p = found.get(index);
		// The place is shifted by trans. The entry also keeps the area's corner, or null without
		// an area.
		return new ImageEntry(holder, new Point(p.x + trans.x, p.y + trans.y), area == null ? null : area.getLocation());
	}

	/** Every place in the screen area where one of the images of the given elements is found; progress in percent. */
	public static ArrayList<ImageEntry> findMatches(BufferedImage screen, Rectangle area, Point trans, Progress progress,
			SearchableImage... images) {
		ArrayList<ImageEntry> res = new ArrayList<ImageEntry>();
		if (images == null) {
			return res;
		}
		// The total counts holders without an image too, so progress reaches 100 at the last
		// holder. For 4 holders it goes 25, 50, 75, 100. With a total of 0 the loop never divides.
		int total = 0, done = 0;
		for (SearchableImage si : images) {
			total += si == null ? 0 : si.getHolders().size();
		}
		if (progress != null) {
			progress.setMinMaxBounds(0, 100);
		}
		for (SearchableImage si : images) {
			if (si == null) {
				continue;
			}
			for (ImageHolder h : si.getHolders()) {
				if (progress != null) {
					// On cancel, the matches found so far are returned.
					if (progress.isCancled()) {
						return res;
					}
					progress.setProgressStat(++done * 100 / total);
				}
				if (h.getImage() == null) {
					continue;
				}
				for (Point p : h.getScanAlgorithm().find(screen, area, h, 0)) {
					ImageEntry e = new ImageEntry(h, new Point(p.x + trans.x, p.y + trans.y), area == null ? null : area.getLocation());
					e.setMatchedImage(si);
					res.add(e);
				}
			}
		}
		return res;
	}

	// ---- storage

	private Properties zoneProperties() {
		Properties p = new Properties();
		// A null name is stored as empty; type is never null because the constructors keep
		// "default".
		p.setProperty("name", name == null ? "" : name);
		p.setProperty("type", type);
		p.setProperty("fullWindow", String.valueOf(fullWindows));
		if (rectangle != null) {
			// Stored as "x,y,w,h", the format load parses.
			p.setProperty("area", rectangle.x + "," + rectangle.y + "," + rectangle.width + "," + rectangle.height);
		}
		StringBuilder names = new StringBuilder();
		for (ImageElement e : elements) {
			// A comma-separated list; its order is the order load reads the elements in.
			names.append(names.length() == 0 ? "" : ",").append(e.getName());
		}
		p.setProperty("elements", names.toString());
		// Screen details are written for information only; load does not read them.
		if (screen != null) {
			p.setProperty("screen.source", String.valueOf(screen.getSource()));
			if (screen.getImage() != null) {
				p.setProperty("screen.size", screen.getImage().getWidth() + "x" + screen.getImage().getHeight());
			}
		}
		return p;
	}

	/** The zone as text: its settings and then each element's settings. */
	public String serialize() {
		StringWriter w = new StringWriter();
		try {
			zoneProperties().store(w, "zone " + name);
			for (ImageElement e : elements) {
				Properties p = e.toProperties();
				// Only elements from the last setScreen search get a "found" entry.
				List<Point> at = found.get(e.getName());
				if (at != null) {
					StringBuilder sb = new StringBuilder();
					for (Point pt : at) {
						// Places are stored as "x,y;x,y", for example "10,20;30,40".
						sb.append(sb.length() == 0 ? "" : ";").append(pt.x).append(',').append(pt.y);
					}
					p.setProperty("found", sb.toString());
				}
				p.store(w, "element " + e.getName());
			}
		} catch (IOException e) {
			log.error("serialize", e);
		}
		return w.toString();
	}

	/** Writes the zone folder: zone settings, elements and their images. */
	public void save() {
		if (directory == null) {
			log.warn("Zone " + name + " has no folder; not saved");
			return;
		}
		// The images are stored in the zone folder itself.
		File images = directory;
		images.mkdirs();
		try {
			for (ImageElement e : elements) {
				int i = 0;
				for (ImageHolder h : e.getHolders()) {
					// a new image, or one of an element moved here from another zone, gets a file in this folder
					if (h.getFile() == null || !images.equals(h.getFile().getParentFile())) {
						File f;
						do {
							// Files are named element_0.png, element_1.png and so on. Names
							// already on disk or used by an image of this zone are skipped; i runs
							// across all of the element's holders.
							f = new File(images, e.getName() + "_" + (i++) + ".png");
						} while (f.exists() || containsImage(f.getName()));
						h.setFile(f);
					}
					h.save();
				}
				// The element file is written once all its holders have their files in this
				// folder.
				try (OutputStream out = new FileOutputStream(new File(directory, e.getName() + ELEMENT_EXT))) {
					e.toProperties().store(out, "element");
				}
			}
			try (OutputStream out = new FileOutputStream(new File(directory, ZONE_FILE))) {
				zoneProperties().store(out, "zone");
			}
			// Cleared only when every file was written; an I/O failure leaves the zone dirty.
			dirty = false;
		} catch (IOException e) {
			log.error("Failed to save zone " + name, e);
		}
	}

	public static boolean isProject(File dir) {
		return dir != null && dir.isDirectory() && new File(dir, ZONE_FILE).isFile();
	}

	private static Properties read(File f) throws IOException {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream(f)) {
			p.load(in);
		}
		return p;
	}

	/** The zone name stored in the folder, or null if it is not a zone folder. */
	public static String readProjectName(File dir) {
		if (!isProject(dir)) {
			return null;
		}
		try {
			// Without a stored name, the folder name is used.
			return read(new File(dir, ZONE_FILE)).getProperty("name", dir.getName());
		} catch (IOException e) {
			log.warn("Cannot read zone " + dir, e);
			return null;
		}
	}

	/**
	 * Reads a zone folder.
	 * @param only if not null, only the elements with these names are loaded
	 */
	public static ImageItem load(File dir, String name, List<String> only) {
		// A folder that is not a zone gives an empty full-window zone of type "default".
		ImageItem item = new ImageItem(dir, name, (List<?>) null, (Rectangle) null);
		if (!isProject(dir)) {
			return item;
		}
		try {
			Properties zp = read(new File(dir, ZONE_FILE));
			item.type = zp.getProperty("type", "default");
			// A missing fullWindow setting means full-window.
			item.fullWindows = Boolean.parseBoolean(zp.getProperty("fullWindow", "true"));
			String area = zp.getProperty("area");
			if (area != null) {
				try {
					String[] a = area.split(",");
					// A bad area is logged, and the zone loads without an area.
					item.rectangle = new Rectangle(Integer.parseInt(a[0].trim()), Integer.parseInt(a[1].trim()),
							Integer.parseInt(a[2].trim()), Integer.parseInt(a[3].trim()));
				} catch (RuntimeException ex) {
					log.error("Bad area in zone " + dir, ex);
				}
			}
			// Elements come in the order of the "elements" setting. Listed names with no element
			// file, and names left out by only, are skipped.
			for (String en : zp.getProperty("elements", "").split(",")) {
				File ef = new File(dir, en + ELEMENT_EXT);
				if (en.isEmpty() || !ef.isFile() || (only != null && !only.contains(en))) {
					continue;
				}
				try {
					ImageElement e = new ElementWriter();
					Properties ep = read(ef);
					e.fromProperties(ep);
					for (String img : ep.getProperty("images", "").split(",")) {
						File f = new File(dir, img);
						if (!img.isEmpty() && f.isFile()) {
							// Image files that are not there are skipped without notice.
							e.addImage(ImageHolder.load(f));
						}
					}
					e.setImageIndex(0);
					item.add(e);
				} catch (IOException | RuntimeException ex) {
					log.error("Failed to load element " + en + " of zone " + dir, ex);
				}
			}
		} catch (IOException | RuntimeException e) {
			// If zone.properties cannot be read, the zone is returned with whatever was set before
			// the failure.
			log.error("Failed to load zone " + dir, e);
		}
		return item;
	}

	@Override
	public String toString() {
		return name;
	}
}
