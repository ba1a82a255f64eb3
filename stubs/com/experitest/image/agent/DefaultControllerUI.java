/* Stand-in for the agent's UI hooks inside the studio: shows what the local agent is asked to show.
   Creating it (the studio does at startup) brings the local agent up. */
package com.experitest.image.agent;

import java.awt.BorderLayout;
import java.io.File;
import java.io.IOException;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class DefaultControllerUI {
	public DefaultControllerUI() {
		AgentService.getInstance().startAgent();
	}

	/** Opens a window with the dump image; the title names the page it was taken from. */
	public void showDump(final String title, File image) throws IOException {
		final BufferedImage img = ImageIO.read(image);
		if (img == null) {
			throw new IOException("Not an image: " + image);
		}
		SwingUtilities.invokeLater(() -> {
			JFrame f = new JFrame(title == null || title.isEmpty() ? image.getName() : title);
			f.getContentPane().add(new JScrollPane(new JLabel(new ImageIcon(img))), BorderLayout.CENTER);
			f.pack();
			f.setLocationRelativeTo(null);
			f.setVisible(true);
		});
	}
}
