package com.experitest.image;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.regex.Pattern;

import com.experitest.device.ConnectedDevice;
import com.experitest.image.ocr.OcrHelper;

/** Reads the text in the screen area (OCR) and looks for the element's text in it. */
public class TextTest extends ElementTest implements TextCheck {
	private final String language;

	public TextTest(ConnectedDevice device, ImageElement element, BufferedImage screen, Rectangle region, int index,
			boolean all, TestResults results, String language, boolean report, Object reporter, Object project) {
		super(element, screen, region, index, results);
		this.language = language;
	}

	@Override
	protected void check(CheckResult r) {
		// The color is passed as hex with 0x, for example 255 becomes "0xff"; null when the
		// element has no color.
		String color = element.hasColor() ? "0x" + Integer.toHexString(element.getColor()) : null;
		String read = OcrHelper.getInstance().recognize(screen, region, index, false, false, null, color,
				element.getColorIndex(), element.getText(), language);
		if (read == null) {
			r.errorMessage = "The text in the screen could not be read";
			return;
		}
		String want = element.getText();
		int flags = element.isIgnoreCase() ? Pattern.CASE_INSENSITIVE : 0;
		// Plain text is quoted, so characters such as '.' match literally.
		Pattern p = Pattern.compile(element.isRegexp() ? want : Pattern.quote(want), flags);
		java.util.regex.Matcher m = p.matcher(read);
		int count = 0;
		// Counts matches that do not overlap; success needs more than index of them.
		while (m.find()) {
			count++;
		}
		r.textCount = count;
		r.textSucceeded = count > index;
	}
}
