package com.experitest.talberen.model;

import com.experitest.image.ImageElement;
import com.experitest.image.ImageHolder;
import com.experitest.image.ZoneObject;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A zone of the project's object repository: a named screen area (or the whole window) holding elements.
 * The stored form is {@link com.experitest.image.ImageItem}.
 */
public abstract class ElementZone implements com.experitest.image.Element {
	public abstract String getName();

	public abstract String getType();

	public abstract File getDirectory();

	/** The zone's area on the screen; null for the whole window. */
	public abstract Rectangle getRectangle();

	public abstract boolean isFullWindows();

	public abstract ArrayList<ImageElement> getElements();

	public abstract List<ZoneObject> getObjects();

	public abstract boolean isDirty();

	public abstract void setDirty(boolean dirty);

	public abstract void setModified(boolean modified);

	public abstract void save();

	public String getKind() {
		return getType();
	}

	public File getFolder() {
		return getDirectory();
	}

	public boolean isChanged() {
		return isDirty();
	}

	/** The zone's area, or null when the zone is the whole window. */
	public Rectangle getArea() {
		return isFullWindows() ? null : getRectangle();
	}

	public Rectangle getBounds() {
		return getArea();
	}

	public String[] getNames() {
		ArrayList<String> names = new ArrayList<String>();
		for (ImageElement e : getElements()) {
			names.add(e.getName());
		}
		return names.toArray(new String[0]);
	}

	public String[] getElementNames() {
		return getNames();
	}

	/** Every image of every element of the zone. */
	public ArrayList<ImageHolder> getHolders() {
		ArrayList<ImageHolder> holders = new ArrayList<ImageHolder>();
		for (ImageElement e : getElements()) {
			holders.addAll(e.getHolders());
		}
		return holders;
	}

	public ArrayList<ImageHolder> getImages() {
		return getHolders();
	}

	/** Where the zone starts inside the given screen part (the origin for a whole-window zone). */
	public Point getOffset(BufferedImage screen, Rectangle visible) {
		Rectangle area = getArea();
		if (area == null) {
			return new Point(0, 0);
		}
		return new Point(Math.max(0, area.x - visible.x), Math.max(0, area.y - visible.y));
	}

	/** Checks that the zone's area lies on the screen image; throws when it falls outside. */
	public void sync(BufferedImage screen, Rectangle visible) {
		Rectangle area = getArea();
		if (area != null && !visible.intersects(area)) {
			throw new IllegalStateException("Zone " + getName() + " " + area + " is outside the scene " + visible);
		}
	}

	public void setSceneImage(BufferedImage screen, Rectangle visible) {
		sync(screen, visible);
	}

	/** Two zones conflict when their names differ only in case (their folders would clash). */
	public boolean conflictsWith(ElementZone other) {
		return other != null && getName() != null && getName().equalsIgnoreCase(other.getName());
	}
}
