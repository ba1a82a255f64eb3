package com.experitest.image;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** An object of the repository with an id, a name and the ways it can be identified. */
public abstract class ImageObject implements Element, ObjectContainer, ZoneObject {
	private static final AtomicInteger NEXT_ID = new AtomicInteger(1);
	private int id = NEXT_ID.getAndIncrement();
	protected String name;

	@Override
	public int getId() {
		return id;
	}

	protected void newId() {
		id = NEXT_ID.getAndIncrement();
	}

	@Override
	public String getName() {
		return name;
	}

	/** Renames the object (see {@link Element#setName}); with {@code validate} an invalid name is refused. */
	public void updateName(String newName, boolean rename, boolean save, boolean validate) {
		if (validate && !ElementNames.isValidName(newName)) {
			throw new IllegalArgumentException("Invalid element name: " + newName);
		}
		setName(newName, rename, save);
	}

	public abstract boolean hasImage();

	/** Renames the object; false if the name is not valid or is taken. */
	public abstract boolean rename(String newName, boolean renameFiles, boolean save);

	/** The picture shown for the object, or null. */
	public abstract java.awt.image.BufferedImage getImage();

	public abstract boolean hasText();

	public abstract boolean hasWeb();

	/** Android native properties. */
	public abstract boolean hasNativeA();

	/** iOS native properties. */
	public abstract boolean hasNativeB();

	/** BlackBerry native properties. */
	public abstract boolean hasNativeC();

	/** Windows Phone native properties. */
	public abstract boolean hasNativeD();

	/** The elements this object stands for (an element stands for itself). */
	public List<ImageElement> getElements() {
		return getObjects();
	}

	@Override
	public List<ImageElement> getObjects() {
		List<ImageElement> l = new ArrayList<ImageElement>();
		if (this instanceof ImageElement) {
			l.add((ImageElement) this);
		}
		return l;
	}

	@Override
	public String toString() {
		return name;
	}
}
