/*
 * Builds a titled, undecorated frame with the given icons and shows it at once, centred on screen.
 */
package talberen;

import java.awt.Image;
import java.util.List;

import javax.swing.JFrame;

@SuppressWarnings("serial")
class SplashFrame extends JFrame {

	SplashFrame(String str, List<? extends Image> icons) {
		super(str);
		setUndecorated(true);
		setVisible(true);
		setLocationRelativeTo(null);
		setIconImages(icons);
	}

}
