package com.experitest.image;

import java.awt.Point;

import javax.swing.ImageIcon;

/** An element image found in a screen: the image, where, and the element it belongs to. */
public class ImageEntry extends MatchResult {
	private ImageHolder imageHolder;
	private SearchableImage matchedImage;
	private final Point offset;

	public ImageEntry(ImageHolder holder, Point location, Point offset) {
		super(location, holder.getWidth(), holder.getHeight());
		this.imageHolder = holder;
		this.offset = offset == null ? new Point(0, 0) : offset;
	}

	public ImageHolder getImageObject() {
		return imageHolder;
	}

	public ImageHolder getImageHolder() {
		return imageHolder;
	}

	public void setImageHolder(ImageHolder holder) {
		this.imageHolder = holder;
	}

	public SearchableImage getMatchedImage() {
		return matchedImage;
	}

	public void setMatchedImage(SearchableImage matchedImage) {
		this.matchedImage = matchedImage;
	}

	/** Where the match is, in the coordinates of the area that was searched. */
	public Point getOffset() {
		return new Point(getLocation().x - offset.x, getLocation().y - offset.y);
	}

	public ImageIcon getIcon() {
		return imageHolder == null || imageHolder.getImage() == null ? null : new ImageIcon(imageHolder.getImage());
	}

	@Override
	public String toString() {
		return (matchedImage != null ? matchedImage.getName() : imageHolder == null ? "" : imageHolder.getName()) + " at "
				+ getLocation().x + "," + getLocation().y;
	}
}
