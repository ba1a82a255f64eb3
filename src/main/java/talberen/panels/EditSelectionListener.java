/*
 * Handles the edit-selection button of the element dialog: it opens a modal image editor on the
 * clone element's image and, unless it is cancelled, replaces that image with the selected area.
 * The new image, position and size are written back to the clone's image object, the filter image
 * is cleared, and a custom scan type is reset to the default scan. The dialog's image panel is
 * then re-initialised and repainted, and the dialog is marked changed.
 */
package talberen.panels;

import com.experitest.image.ScanType;
import com.experitest.utils.Messages;
import talberen.actions.BaseAction;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;

class EditSelectionListener implements ActionListener
{
	final ElementDialog dialog;

	EditSelectionListener(final ElementDialog aDialog)
	{
		dialog = aDialog;
	}

	@Override
	public void actionPerformed(final ActionEvent anEvent)
	{
		BaseAction.externalActionPerformed("editButton", this);
		final ImageEditDialog dlg = new ImageEditDialog((Frame) dialog.getOwner(), true, dialog.getCloneElement()
				.getImageObject());

		dlg.setName("Edit Selection");
		dlg.setTitle(Messages.getString("elementDialog.EditSelectionDialog.title"));
		dlg.setLocationRelativeTo(dialog.getParent());
		// The editor is modal, so this call returns only once the user has closed it and its
		// result can be read.
		dlg.setVisible(true);
		if (!dlg.isCancel())
		{
			final BufferedImage croppedImage = dlg.getSelectedImage();
			if (croppedImage != null)
			{
				final Point cropPoint = dlg.getSelectedPoint();
				int width = croppedImage.getWidth();
				// A negative crop point shrinks the width by twice the overhang and moves x to 0;
				// for example a 100 px wide selection at x = -10 becomes 80 px wide at x = 0.
				if (cropPoint.x < 0)
				{
					width = croppedImage.getWidth() + 2 * cropPoint.x;
					cropPoint.x = 0;
				}

				int height = croppedImage.getHeight();
				if (cropPoint.y < 0)
				{
					height = croppedImage.getHeight() + 2 * cropPoint.y;
					cropPoint.y = 0;
				}

				final BufferedImage subImage = croppedImage.getSubimage(0, 0, width, height);
				dialog.getCloneElement().getImageObject().setImage(subImage);
				// The old filter image no longer matches the new crop, so it is cleared.
				dialog.getCloneElement().getImageObject().setFilterImage(null);

				dialog.getCloneElement().getImageObject().setX(cropPoint.x);
				dialog.getCloneElement().getImageObject().setY(cropPoint.y);
				dialog.getCloneElement().getImageObject().setWidth(subImage.getWidth());
				dialog.getCloneElement().getImageObject().setHeight(subImage.getHeight());
				if (((Object) dialog.getCloneElement().getImageObject().getType()).equals(ScanType.CUSTOM.getType()))
				{
					// A custom scan no longer fits the new selection, so it goes back to the
					// default scan.
					dialog.getCloneElement().getImageObject().resetToDefaultScan();
				}

				dialog.imagePanel.init();
				dialog.imagePanel.repaint();
			}
			// Set on every confirmed edit, even when the editor returned no image.
			dialog.contentChanged = true;
		}
	}
}
