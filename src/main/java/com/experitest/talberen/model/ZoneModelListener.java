package com.experitest.talberen.model;

/** A view of the zone list (the zone combo): told when the zones or the current zone change. */
public interface ZoneModelListener {
	void myFireContentsChanged(ElementModel source, int index0, int index1);

	/**
	 * selectedItem is the zone now current.
	 */
	void uiSelectionUpdate(ElementZone selectedItem);
}
