/*
 * Handles the capture-screen action in three steps: it grabs the device screen, records it as a
 * report step, then offers a save dialog and writes the same image as a PNG. Any exception along
 * the way is logged and shown as an error dialog rather than passed on to Swing.
 */
package talberen.panels;

import talberen.DialogUtils;
import talberen.SwingHelper;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import com.experitest.image.execution.report.ReportImage;
import com.experitest.image.execution.report.Reporter;
import com.experitest.talberen.model.ModelFormats;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;

class CaptureScreenListener implements ActionListener
{
	final GenericScreenFrame frame;

	CaptureScreenListener(GenericScreenFrame frame)
	{
		this.frame = frame;
	}
	public void actionPerformed(ActionEvent e)
	{
		BaseAction.externalActionPerformed("Capture screen",this);
		try
		{
			Reporter reporter = Reporter.getInstance();
			// The step id returned by startStep is handed back to endStep, so the report ties the
			// captured image to this step.
			int actionId = reporter.startStep(frame.device, "Capture screen");
			BufferedImage source = frame.device.getScreen(false).getImage();
			ReportImage reportImage = new ReportImage(source,null);
			reporter.endStep(actionId,frame.device, reportImage);

			JFileChooser chooser = SwingHelper.createConfiguredFileChooser(
					"manual.save.image.path",
					System.getProperty("user.home"), true, false, false);

			SwingHelper.removeChooserPopupMenus(chooser);
			// The suggested name embeds a timestamp, so captures taken at different times get
			// different default file names.
			String filename = "Screen Capture " + ModelFormats.getTimestamp() + ".png";
			chooser.setDialogTitle("Save Screen Capture File");
			chooser.setSelectedFile(new File(filename));
			SwingHelper.minimizeWindowsOnDialog(chooser);

			// The file is written only when the user approves the dialog; cancelling still leaves
			// the captured step in the report.
			if (chooser.showSaveDialog(ApplicationController.getInstance().getFrame()) == JFileChooser.APPROVE_OPTION)
			{
				ImageIO.write(source,"PNG",chooser.getSelectedFile());
			}
			GenericScreenFrame._log.info("Screen captured");
		}
		catch (Exception e2)
		{
			GenericScreenFrame._log.debug("Capture screen action failed");
			new DialogUtils().showErrorDialog("Could not capture screen", "Screen Capture");
		}
	}
}
