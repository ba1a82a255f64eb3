package talberen;

import java.awt.Frame;

import org.apache.log4j.Logger;

/** Keeps the studio's frames responsive while they are iconified (on macOS through the MacDisturber). */
public class WindowOptimizer {
	private static final Logger log = Logger.getLogger(WindowOptimizer.class);

	public static void optimize(Frame[] frames) {
		if (frames == null || frames.length == 0) {
			return;
		}
		log.info("Optimizing " + frames.length + " frame(s)");
		MacDisturber.start(frames);
	}
}
