package com.experitest.image;

/** A new element being written from element data (a selection cut from a scene). */
public class ElementWriter extends ImageElement {
	/** An element read back from its zone folder; its images are added as they are read. */
	public ElementWriter() {
	}

	public ElementWriter(ElementData data) {
		addElementData(data);
	}

	/** Adds another image to the element. */
	public void addElementData(ElementData data) {
		if (data.getSimilarity() == 0) {
			data.setSimilarity(com.experitest.image.config.ImageConfig.getInstance().getDefaultSimilarity());
		}
		addImage(data);
	}
}
