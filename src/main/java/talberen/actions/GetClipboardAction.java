/*
 * Adds an image from the system clipboard as a new scene, bound to Ctrl+G. It also offers a static
 * check for whether the clipboard holds an image.
 */
package talberen.actions;

import com.experitest.common.VersionInfo;
import com.experitest.talberen.model.SceneManager;
import com.experitest.talberen.model.SessionOriginator;
import com.experitest.recorder.SceneEntry;
import com.experitest.utils.Messages;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

import javax.swing.KeyStroke;

public class GetClipboardAction extends BaseAction {

	private static GetClipboardAction action = new GetClipboardAction();

	public static GetClipboardAction getInstance() {
		return action;
	}

	private GetClipboardAction() {
		super(Messages.getString("capture.Clipboard.Action.text"), "GetClipboardAction"); //$NON-NLS-1$ //$NON-NLS-2$
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_G));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, ActionEvent.CTRL_MASK));
	}

	/**
	 * act is empty because the clipboard work is done in the overridden actionPerformed instead.
	 */
	@Override
	public void act(ActionEvent e) {
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		Transferable t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		try {
			if ((t != null) && t.isDataFlavorSupported(DataFlavor.imageFlavor)) {
				Image image = (Image) t.getTransferData(DataFlavor.imageFlavor);
				// Only a BufferedImage becomes a scene; other Image types are ignored without
				// notice. The scene takes its size from the image and gets the originator UNKNOWN.
				if (image instanceof BufferedImage) {
					BufferedImage buffImage = (BufferedImage) image;

					SceneEntry entry = new SceneEntry();
					entry.image = buffImage;
					entry.height = buffImage.getHeight();
					entry.width = buffImage.getWidth();
					entry.originator = SessionOriginator.UNKNOWN;
					SceneManager.getInstance().addScene(entry);
				}
			}
		} catch (Exception exp) {
			// Failures from getTransferData, such as UnsupportedFlavorException or IOException,
			// are rethrown unchecked.
			throw new RuntimeException(exp);
		}
	}

	public static boolean isImageAtClipboard() {
		boolean is = false;
		Transferable t = null;
		try {
			t = Toolkit.getDefaultToolkit().getSystemClipboard().getContents(null);
		} catch (Throwable e) {
			VersionInfo.getLogger(GetClipboardAction.class).info("", e);
			return false;
		}
		// True for any image flavor, even when the content is not a BufferedImage that
		// actionPerformed would accept.
		if ((t != null) && t.isDataFlavorSupported(DataFlavor.imageFlavor)) {
			is = true;
		}
		return is;
	}

}
