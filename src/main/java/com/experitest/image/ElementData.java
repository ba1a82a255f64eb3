package com.experitest.image;

/** The data of one element image while an element is being made from a screen selection. */
public class ElementData extends ImageHolder {
	private String imageId;

	public void setParent(ImageElement parent) {
		setParentElement(parent);
	}

	public String getImageId() {
		return imageId;
	}

	public void setImageId(String imageId) {
		this.imageId = imageId;
	}

	public void setOffsetX(int x) {
		setX(x);
	}

	public void setOffsetY(int y) {
		setY(y);
	}

	/** Stores the image with the element it was added to. */
	@Override
	public void save() {
		if (getFile() == null && getParentElement() != null && getParentElement().getZone() != null) {
			getParentElement().getZone().save();
		} else {
			super.save();
		}
	}
}
