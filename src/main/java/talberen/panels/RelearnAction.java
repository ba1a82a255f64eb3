/*
 * Relearns the edited element's image from a fresh screen capture. It crops the capture to the
 * stored image's bounds inside a copied image holder, then lets the user edit the crop in an image
 * edit dialog. The element copy gets the new image, device name and selected point, and the image
 * panel is repainted, only when that dialog is confirmed with a selected image.
 */
package talberen.panels;

import com.experitest.image.ImageHolder;
import com.experitest.image.scan.PreparedScanner;
import com.experitest.talberen.ErrorReporter;
import com.experitest.talberen.model.CaptureModel;
import com.experitest.talberen.model.ProjectModel;
import com.experitest.talberen.model.ScreenCapture;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.actions.BaseAction;
import talberen.actions.CaptureAction;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

class RelearnAction implements ActionListener {

	@Override
	public void actionPerformed(ActionEvent e) {
		BaseAction.externalActionPerformed("imageRelearnButton", this);
		ImageHolder imageHolder = outer.getCloneElement().getImageHolder().copy(); // the dialog's copy changes only on the image dialog's OK
		// The capture comes first. If the user cancels it, nothing changes, not even the changed
		// flag.
		CaptureAction.getInstance().act(null);
		if (CaptureAction.isCancel()) {
			return;
		}
		// The changed flag is set as soon as a capture succeeds, before the crop or the edit
		// dialog can fail or be cancelled.
		outer.contentChanged  = true;
		ScreenCapture windowImageHolder = CaptureModel.getInstance().getCurrentCapture();
		imageHolder.setDeviceName(windowImageHolder.getDevice().getName());
		BufferedImage bufferedImage;
		try {
			// The crop uses the stored left, top, width and height. A region outside the new
			// capture makes getSubimage throw, which shows an error dialog, reports the exception
			// and returns.
			bufferedImage = windowImageHolder.getImage()
					.getSubimage(imageHolder.getLeft(), imageHolder.getTop(), imageHolder.getWidth(), imageHolder.getHeight());
		} catch (Exception e2) {
			(new DialogUtils())
					.showErrorDialog(
							Messages.getString("elementDialog.RelearnFailedDialog.message"),
							Messages.getString("elementDialog.RelearnFailedDialog.title"));
			ErrorReporter.getInstance().report(e2);
			return;
		}
		imageHolder.setImage(bufferedImage);
		ImageEditDialog relearnImage = new ImageEditDialog((Frame) outer.getOwner(), true, imageHolder);
		relearnImage.setLocationRelativeTo(outer.getParent());
		relearnImage.setVisible(true);
		if (!relearnImage.isCancel()) {
			BufferedImage relearnBufferedImage = relearnImage.getSelectedImage();
			if (relearnBufferedImage != null) {
				outer.getCloneElement().getImageHolder().setImage(relearnBufferedImage);
				outer.getCloneElement().getImageHolder().setCustomImage(null);
				outer.getCloneElement().getImageHolder().setDeviceName(windowImageHolder.getDevice().getName());
				Point relearnImagePoint = relearnImage.getSelectedPoint();
				outer.getCloneElement().getImageHolder().setSelectedX(relearnImagePoint.x);
				outer.getCloneElement().getImageHolder().setSelectedY(relearnImagePoint.y);
				// Only holders whose scan algorithm is the prepared scanner get prepareScan run on
				// the new image.
				if (outer.getCloneElement().getImageHolder().getScanAlgorithm().equals(PreparedScanner.getInstance())) {
					outer.getCloneElement().getImageHolder().prepareScan();
				}
				outer.imagePanel.init();
				outer.imagePanel.repaint();
			}
		}
	}

	RelearnAction(ElementDialog dialog) {
		outer = dialog;
	}

	final ElementDialog outer;
}
