package com.experitest.recorder;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** One user input recorded on a device screen, in device coordinates, with the screen it was made on. */
public class RecordEvent {
	public static final int CLICK = 1, LONG_CLICK = 2, SWIPE = 3, TYPE = 4;

	/** The screen image an event was made on. */
	public static class Screen {
		private final BufferedImage image;

		public Screen(BufferedImage image) {
			this.image = image;
		}

		public BufferedImage getImage() {
			return image;
		}
	}

	public int type;
	public long time = System.currentTimeMillis();
	public int x, y, x2, y2;
	public String text = "";
	public String device = "";
	public Screen image;

	public RecordEvent(int type, int x, int y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}

	public static RecordEvent swipe(int x, int y, int x2, int y2, long duration) {
		RecordEvent e = new RecordEvent(SWIPE, x, y);
		e.x2 = x2;
		e.y2 = y2;
		// The swipe duration is kept in `text`. For example, `swipe(10, 20, 30, 40, 500)` gives
		// the event line "swipe 10 20 30 40 500".
		e.text = String.valueOf(duration);
		return e;
	}

	public static RecordEvent type(String text) {
		RecordEvent e = new RecordEvent(TYPE, 0, 0);
		e.text = text;
		return e;
	}

	/** One line of a saved recording: type|time|x|y|x2|y2|device|image file|text. */
	public String toString(String imageName) {
		// Backslashes are escaped before newlines, so a literal backslash-n in the text survives
		// the round trip. Text is the last field, so it may hold '|'.
		return type + "|" + time + "|" + x + "|" + y + "|" + x2 + "|" + y2 + "|" + device + "|" + imageName + "|"
				+ text.replace("\\", "\\\\").replace("\n", "\\n");
	}

	public static RecordEvent parse(String line, File folder) throws Exception {
		// The limit of 9 keeps every '|' after the eighth separator inside the text field.
		String[] f = line.split("\\|", 9);
		RecordEvent e = new RecordEvent(Integer.parseInt(f[0]), Integer.parseInt(f[2]), Integer.parseInt(f[3]));
		e.time = Long.parseLong(f[1]);
		e.x2 = Integer.parseInt(f[4]);
		e.y2 = Integer.parseInt(f[5]);
		e.device = f[6];
		// `toString(null)` writes the image name as "null", which means no screen.
		if (!"null".equals(f[7]))
			e.image = new Screen(ImageIO.read(new File(folder, f[7])));
		e.text = unescape(f[8]);
		return e;
	}

	private static String unescape(String s) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// A trailing lone backslash, or a backslash before any other character, is kept as
			// written.
			if (c == '\\' && i + 1 < s.length()) {
				char n = s.charAt(++i);
				if (n == 'n')
					b.append('\n');
				else if (n == '\\')
					b.append('\\');
				else
					b.append(c).append(n);
			} else
				b.append(c);
		}
		return b.toString();
	}

	/** The event in the agents' event-file form ("click x y", "swipe x1 y1 x2 y2 ms", "type text"). */
	public String toEventLine() {
		switch (type) {
		case SWIPE:
			return "swipe " + x + " " + y + " " + x2 + " " + y2 + " " + text;
		case TYPE:
			return "type " + text;
		// CLICK, LONG_CLICK and any unknown type are all written as a click.
		default:
			return "click " + x + " " + y;
		}
	}

	@Override
	public String toString() {
		return toEventLine();
	}
}
