/*
 * Runs text recognition on part of an element's image as a background task and then writes the
 * result to the element dialog. The language comes from the application settings when the task
 * runs. After the task completes, done fills the text field, refreshes the filter image and
 * re-enables the refresh button that TextRefreshListener disabled.
 */
package talberen.panels;

import com.experitest.image.ocr.OcrHelper;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.AppContext2;

import talberen.app.task.BackgroundTask;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;

class OcrTask extends BackgroundTask
{
	/**
	 * Stays null if recognition throws, which leaves the dialog's text field untouched in done.
	 */
	String text = null;
	String language;
	final BufferedImage image;
	final Rectangle bounds;
	final String colorHex;
	final int colorIndex;
	final TextRefreshListener owner;

	OcrTask(final TextRefreshListener anOwner, final BufferedImage anImage, final Rectangle aBounds, final String aColorHex, final int aColorIndex) {
		owner = anOwner;
		image = anImage;
		bounds = aBounds;
		colorHex = aColorHex;
		colorIndex = aColorIndex;
	}

	@Override
	protected Object doInBackground()
	{
		try
		{
			language = AppContext2.getInstance().getSettings().getString("language");
			text = OcrHelper.getInstance().recognize(image, bounds, 1, true, false, null, colorHex, colorIndex, null, language);
		} catch (Exception ex) {
			ErrorReporter.getInstance().report(ex);
		}
		return null;
	}

	@Override
	protected void done()
	{
		// The recognised text is trimmed before display; a null result skips this step only.
		if (text != null) {
			owner.dialog.textTextField.setText(text.trim());
		}
		owner.dialog.updateFilterImage();
		// Re-enabled in every case, including failed recognition, so the button is never left
		// disabled.
		owner.dialog.textRefreshButton.setEnabled(true);
	}
}
