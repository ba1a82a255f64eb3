package com.experitest.talberen.model;

import com.experitest.image.ElementNames;
import com.experitest.image.ImageElement;
import com.experitest.image.ImageItem;
import com.experitest.image.ObjectContainer;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.utils.Progress;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * The object repository of the current project: its zones (folders under the project's zones folder, read and
 * written as {@link ImageItem}s) and the current zone. Zones are saved before a script runs.
 */
public class ElementModel implements ProjectListener, ExecutionListener {
	private static final Logger log = Logger.getLogger(ElementModel.class);
	public static final String DEFAULT_ZONE = "default";
	public static final String TEXT_ZONE = "TEXT";
	private static ElementModel instance;

	private final ArrayList<ImageItem> zones = new ArrayList<ImageItem>();
	private ImageItem currentZone;
	private File folder;
	private final List<ZoneModelListener> zoneListeners = new java.util.concurrent.CopyOnWriteArrayList<ZoneModelListener>();

	public static synchronized ElementModel getInstance() {
		if (instance == null) {
			instance = new ElementModel();
		}
		return instance;
	}

	// ---- loading

	public void projectChange(Project project, Progress progress) {
		load(project == null ? null : project.getZonesDirectory());
	}

	/** Reads every zone folder; there is always a "default" zone, which becomes current. */
	public void load(File zonesFolder) {
		synchronized (this) {
			folder = zonesFolder;
			zones.clear();
			currentZone = null;
			File[] dirs = zonesFolder == null ? null : zonesFolder.listFiles(File::isDirectory);
			if (dirs != null) {
				Arrays.sort(dirs);
				for (File d : dirs) {
					String name = ImageItem.readProjectName(d);
					// a deleted zone's folder is renamed to <name>_ (DeleteZoneAction)
					if ((name != null && !d.getName().endsWith("_")) || d.getName().equals(DEFAULT_ZONE)) {
						zones.add(ImageItem.load(d, d.getName(), null));
					}
				}
			}
			ImageItem def = findZone(DEFAULT_ZONE);
			if (def == null && zonesFolder != null) {
				def = new ImageItem(new File(zonesFolder, DEFAULT_ZONE), DEFAULT_ZONE, null, (String) null);
				def.save();
				zones.add(0, def);
			}
			currentZone = def;
		}
		fireZonesChanged();
	}

	public void addListener(ZoneModelListener listener) {
		zoneListeners.add(listener);
	}

	public void removeListener(ZoneModelListener listener) {
		zoneListeners.remove(listener);
	}

	private void fireZonesChanged() {
		ImageItem current = getCurrentZone();
		int last = Math.max(0, getSize() - 1);
		for (ZoneModelListener l : zoneListeners) {
			l.myFireContentsChanged(this, 0, last);
			l.uiSelectionUpdate(current);
		}
		AppContext2.getInstance().fireCurrentZoneChanged(current);
	}

	public void refresh() {
		String current;
		synchronized (this) {
			current = currentZone == null ? null : currentZone.getName();
		}
		load(folder);
		ImageItem z = getZone(current);
		if (z != null) {
			setSelectedItem(z);
		}
	}

	// ---- zones

	private ImageItem findZone(String name) {
		for (ImageItem z : zones) {
			if (z.getName() != null && z.getName().equals(name)) {
				return z;
			}
		}
		return null;
	}

	public synchronized ArrayList<ImageItem> getZones() {
		return new ArrayList<ImageItem>(zones);
	}

	/** The zones as ElementZones (all of them, in order). */
	public synchronized ArrayList<ElementZone> getElements() {
		return new ArrayList<ElementZone>(zones);
	}

	public synchronized int getSize() {
		return zones.size();
	}

	public synchronized String[] getZoneNames() {
		String[] names = new String[zones.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = zones.get(i).getName();
		}
		return names;
	}

	/** Zones a command may name, with the OCR zone "TEXT" for commands that read text. */
	public List<String> getZoneNames(Command command) {
		List<String> names = getNonOcrZoneNames(command);
		names.add(TEXT_ZONE);
		return names;
	}

	public List<String> getNonOcrZoneNames(Command command) {
		return new ArrayList<String>(Arrays.asList(getZoneNames()));
	}

	public synchronized ImageItem getZone(String name) {
		return findZone(name);
	}

	public ImageItem getZone() {
		return getCurrentZone();
	}

	public ImageItem getImageItem(String zoneName) {
		return getZone(zoneName);
	}

	public ImageItem findImage(String zoneName) {
		return getZone(zoneName);
	}

	public ImageItem getProject(String zoneName) {
		return getZone(zoneName);
	}

	public ImageItem getElementsForZone(String zoneName) {
		return getZone(zoneName);
	}

	public synchronized ImageItem getCurrentZone() {
		return currentZone;
	}

	/** Makes the zone (or the zone of that name) current, adding it when new, and tells the studio. */
	public void setSelectedItem(Object item) {
		synchronized (this) {
			ImageItem zone = item instanceof ImageItem ? (ImageItem) item : item == null ? null : findZone(item.toString());
			if (zone == null || zone == currentZone) {
				return;
			}
			if (!zones.contains(zone)) {
				zones.add(zone);
			}
			currentZone = zone;
		}
		fireZonesChanged();
	}

	/** Stores a new or edited zone in its folder under the project's zones folder. */
	public void saveElement(ImageItem zone) {
		synchronized (this) {
			if (zone.getDirectory() == null) {
				File base = folder != null ? folder : AppContext2.getInstance().getProject().getZonesDirectory();
				zone.setDirectory(new File(base, zone.getName()));
			}
			if (!zones.contains(zone)) {
				zones.add(zone);
			}
		}
		zone.save();
	}

	/** Saves the zone of an edited element. */
	public void saveElement(ImageElement element) {
		ImageItem zone = zoneOf(element);
		if (zone != null) {
			zone.setDirty(true);
			zone.save();
			AppContext2.getInstance().zoneChanged(zone);
		}
	}

	public void updateElement(ImageElement element) {
		saveElement(element);
	}

	public void elementChanged(ImageElement element) {
		saveElement(element);
	}

	private synchronized ImageItem zoneOf(ImageElement element) {
		if (element.getZone() != null) {
			return element.getZone();
		}
		for (ImageItem z : zones) {
			if (z.getElements().contains(element)) {
				return z;
			}
		}
		return null;
	}

	/** Adds an element to the named zone (the current zone when not found) and saves the zone. */
	public void addElement(String zoneName, ImageElement element) {
		ImageItem zone = getZone(zoneName);
		if (zone == null) {
			zone = getCurrentZone();
		}
		if (zone == null) {
			return;
		}
		element.setZone(zone);
		zone.getModifiableElements().add(element);
		zone.setDirty(true);
		zone.save();
		AppContext2.getInstance().zoneChanged(zone);
	}

	/** Adds an element to the current zone. */
	public void addElement(ImageElement element) {
		ImageItem zone = getCurrentZone();
		addElement(zone == null ? null : zone.getName(), element);
	}

	/** The name of an element of the current zone with exactly this image, else a free name for a new one. */
	public String matchName(BufferedImage image) {
		ImageItem zone = getCurrentZone();
		if (zone != null && image != null) {
			for (ImageElement e : zone.getElements()) {
				BufferedImage other = e.getImage();
				if (other != null && sameImage(other, image)) {
					return e.getName();
				}
			}
		}
		return generateName(image);
	}

	private static boolean sameImage(BufferedImage a, BufferedImage b) {
		if (a.getWidth() != b.getWidth() || a.getHeight() != b.getHeight()) {
			return false;
		}
		for (int y = 0; y < a.getHeight(); y++) {
			for (int x = 0; x < a.getWidth(); x++) {
				if (a.getRGB(x, y) != b.getRGB(x, y)) {
					return false;
				}
			}
		}
		return true;
	}

	/** Takes an element out of its zone (its files stay until the zone is saved). */
	public void removeElement(ImageElement element) {
		ImageItem zone = zoneOf(element);
		if (zone != null && zone.getModifiableElements().remove(element)) {
			zone.setDirty(true);
			new File(zone.getDirectory(), element.getName() + ImageItem.ELEMENT_EXT).delete();
			zone.save();
			AppContext2.getInstance().zoneChanged(zone);
		}
	}

	/** Removes the selected object (an element) from the current zone. */
	public void removeObject(ObjectContainer object) {
		if (object instanceof ImageElement) {
			ImageItem zone = getCurrentZone();
			if (zone != null && zone.getModifiableElements().remove(object)) {
				zone.setDirty(true);
				new File(zone.getDirectory(), object.getName() + ImageItem.ELEMENT_EXT).delete();
				zone.save();
				AppContext2.getInstance().zoneChanged(zone);
			}
		}
	}

	public void removeContainer(ObjectContainer container) {
		removeObject(container);
	}

	// ---- names and saving

	public boolean isValidName(String name) {
		return ElementNames.isValidName(name);
	}

	/** A name free in the current zone: "element", "element1", ... */
	public String generateName(BufferedImage image) {
		ImageItem zone = getCurrentZone();
		List<String> taken = zone == null ? new ArrayList<String>() : Arrays.asList(zone.getNames());
		String base = "element";
		String name = base;
		for (int i = 1; taken.contains(name); i++) {
			name = base + i;
		}
		return name;
	}

	public void saveCurrentZone() {
		ImageItem zone = getCurrentZone();
		if (zone != null) {
			zone.save();
			AppContext2.getInstance().zoneChanged(zone);
		}
	}

	/** Writes every changed zone. */
	public void flushChanges() {
		for (ImageItem z : getZones()) {
			if (z.isDirty()) {
				z.save();
			}
		}
	}

	public void sceneChanged(Scene scene) {
	}

	public void zoneChanged(ElementZone zone) {
	}

	public void zoneSaveAll() {
		flushChanges();
	}

	// ---- script execution: the agent reads the zones from disk

	public boolean executionAboutToStart() {
		flushChanges();
		return true;
	}

	public void aboutToExecuteStep(int index) {
	}

	public void stepExecuted(int index, Map<String, Object> values) {
	}

	public void executionEnded() {
	}

	public void stop() {
	}

	public void continuePause() {
	}
}
