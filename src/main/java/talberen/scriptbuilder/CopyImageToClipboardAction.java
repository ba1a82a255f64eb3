/*
 * Action built for one given image that puts that image on the system clipboard and shows an info
 * notice. Unlike the shared copy actions, a new one is made per image and it listens to no
 * execution events.
 */
package talberen.scriptbuilder;

import com.experitest.utils.ClipboardUtils;
import com.experitest.utils.Messages;
import com.experitest.utils.Notifier;

import java.awt.Image;
import java.awt.event.ActionEvent;

import talberen.actions.BaseAction;

public class CopyImageToClipboardAction extends BaseAction {

	private final Image img;

	public CopyImageToClipboardAction(Image image) {
		super(Messages.getString("copy.image.to.Clipboard.Action.text"), "CopyImageToClipboardAction");
		this.img = image;
		this.putValue(SHORT_DESCRIPTION, this.getName());
		setEnabled(true);
	}

	@Override
	public void act(ActionEvent e) {
		ClipboardUtils.copyImageToClipboard(img);
		Notifier.getInstance().showInfo("Image copied to clipboard");
	}

}
