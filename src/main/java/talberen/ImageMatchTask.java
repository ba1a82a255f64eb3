/*
 * Background thread that matches each stored element image against the current scene's screenshot
 * and adds every match to the image table model. It first sizes the progress range from the holder
 * counts of all elements, then walks the images, advancing progress once per image. It stops early
 * when the user cancels or when no current scene exists.
 */
package talberen;

import com.experitest.image.ImageEntry;
import com.experitest.image.ImageHolder;
import com.experitest.image.ImageItem;
import com.experitest.talberen.model.AppContext2;
import com.experitest.talberen.model.ElementModel;
import com.experitest.talberen.model.ElementZone;
import com.experitest.talberen.model.Scene;
import com.experitest.utils.Progress;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

class ImageMatchTask extends Thread {
	public boolean stop = false;
	private Progress progress;
	private ImageTableModel model;

	public ImageMatchTask(Progress progress, ImageTableModel model) {
		this.progress = progress;
		this.model = model;
	}
	
	@Override
	public void run() {
		ArrayList<ElementZone> elements = ElementModel.getInstance().getElements();
		int numOfHolders = 0;
		for (ElementZone zone: elements) {
			numOfHolders += zone.getHolders().size();
		}
		// Progress runs from 0 up to the total holder count; for example, two zones with 3 and 2
		// holders give bounds 0 to 5.
		progress.setMinMaxBounds(0, numOfHolders);
		int progressStat = 0;
		
		for (ElementZone zone: elements) {
			for (ImageHolder holder: zone.getImages()) {
				progressStat++;
				progress.setProgressStat(progressStat);
				// Cancellation is checked after progress is advanced, so the bar moves one step
				// even for the image that is then skipped.
				if (progress.isCancled()) {
					return;
				}
				// The current scene is read again for each image, so the task ends as soon as no
				// scene is current.
				Scene current = AppContext2.getInstance().getCurrent();
				if (current == null) {
					return;
				}
				// The search area is the whole scene image: a rectangle from the origin covering
				// its full width and height.
				ImageEntry entry = ImageItem.createEntry(holder, current.getImage(), 0,
						new Rectangle(0, 0, current.getImage().getWidth(), current.getImage().getHeight()), new Point(0, 0), false);
				// A null entry means no match, and only matches reach the table model.
				if (entry != null) {
					entry.setImageHolder(holder);
					model.addObject(entry);
				}
			}
		}
	}
}
