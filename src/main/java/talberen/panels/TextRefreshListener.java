/*
 * Starts text recognition on the clone element's filter image over the element's area, widened by
 * 2 px on each side, and hands the work to OcrTask. The refresh button is disabled until that task
 * finishes.
 */
package talberen.panels;

import talberen.actions.BaseAction;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

class TextRefreshListener implements ActionListener
{
	final ElementDialog dialog;

	TextRefreshListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
	}

	@Override
	public void actionPerformed(final ActionEvent anEvent)
	{
		BaseAction.externalActionPerformed("textRefreshButton", this);
		final BufferedImage filterImage = dialog.getCloneElement().getImageObject().getFilterImage();
		// Without a filter image there is nothing to recognise, so the button stays enabled and
		// nothing runs.
		if (filterImage == null) {
			return;
		}

		// The left and top edges move out by 2 px but are clamped at 0; an element at (1, 5) gives
		// x = 0 and y = 3.
		int x = dialog.getCloneElement().getImageObject().getX() - 2;
		if (x < 0)
		{
			x = 0;
		}

		int y = dialog.getCloneElement().getImageObject().getY() - 2;
		if (y < 0)
		{
			y = 0;
		}

		// Width and height grow by 4 px, so a 40x20 image at (10, 5) gives bounds (8, 3, 44, 24);
		// a clamped edge does not reduce this growth.
		final Rectangle bounds = new Rectangle(x, y, dialog.getCloneElement().getImageObject().getImage().getWidth() + 4, dialog.getCloneElement()
				.getImageObject().getImage().getHeight()+ 4);

		String colorHex = null;
		int index = -1;
		// Without a colour, the hex stays null and the index -1.
		if (dialog.getCloneElement().hasColor())
		{
			colorHex = "0x" + Integer.toString(dialog.getCloneElement().getColor(), 16);
			index = dialog.getCloneElement().getColorIndex();
		}
		final int colorIndex = index;
		final String colorToHex = colorHex;
		// Disabled before the task starts so repeated clicks cannot queue a second recognition;
		// OcrTask re-enables it when done.
		dialog.textRefreshButton.setEnabled(false);
		new OcrTask(this, filterImage, bounds, colorToHex, colorIndex).execute();
	}
}
