/*
 * Background thread that rebuilds the filter preview. When the element has a filter, a custom
 * image and a filter X other than Integer.MAX_VALUE, it filters that image at the filter point. It
 * then refreshes the middle filter image and initialises the filter panel with the result, or with
 * null.
 */
package talberen.panels;

import com.experitest.image.ImageUtils;

import java.awt.image.BufferedImage;

class MidleFilterThread extends Thread {

	@Override
	public void run() {
		BufferedImage costumImage = null;
		if (outer.getCloneElement().hasFilter() && outer.getCloneElement().getImageHolder().getCustomImage() != null && outer.getCloneElement().getFilterX() != Integer.MAX_VALUE) {
			costumImage = (ImageUtils.filterImage(outer.getCloneElement().getImageHolder().getCustomImage(),
							outer.getCloneElement().getFilterX(),
							outer.getCloneElement().getFilterY(), 5));
		}
		outer.setIntoMidleFilterImage(outer.getCloneElement().getImageHolder());
		outer.filterImagePanel.init(costumImage);
	}

	MidleFilterThread(final ElementDialog dialog) {
		super();
		outer = dialog;
	}

	final ElementDialog outer;
}
