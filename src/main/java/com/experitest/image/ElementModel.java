package com.experitest.image;

import com.experitest.image.config.ImageConfig;

/** A new element made from the image of an image panel (the script builder's "extract click object"). */
public class ElementModel extends ImageElement {
	public ElementModel(ImagePanel panel) {
		ElementData data = new ElementData();
		data.setImage(ImageUtils.cloneImage(panel.getImage()));
		ImageConfig config = panel.getConfig() == null ? ImageConfig.getInstance() : panel.getConfig();
		data.setScanAlgorithm(config.getDefaultAlgorithm());
		data.setSimilarity(config.getDefaultSimilarity());
		addImage(data);
	}

	/** The i-th image region of the element. */
	public ElementData getRegion(int i) {
		return (ElementData) getHolders().get(i);
	}

	/** The current image. */
	public ElementData getData() {
		return (ElementData) getHolder();
	}
}
