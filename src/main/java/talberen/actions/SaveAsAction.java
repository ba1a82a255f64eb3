package talberen.actions;

import com.experitest.common.VersionInfo;
import com.experitest.image.ImageUtils;
import com.experitest.talberen.model.AppContext2;

import talberen.app.controller.ApplicationController;
import talberen.DialogUtils;
import talberen.SwingHelper;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import lombok.SneakyThrows;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * This action save of image or custom action file, into a specific place in the
 * file system (default destination is set to be the '[project folder]/scenarios'
 * directory, but user is allowed choose any other destination).
 * The action is built in a manner that it can be reused for other file types for
 * example txt, logs etc.
 * Call to the Action must contain a File or BufferedImage element, that data
 * will be saved to user chosen file.
 */
public class SaveAsAction<T> extends BaseAction
{
	private File savePath = null;
	private T fileToSave = null;
	private String title;
	String suffix = null;
	static Logger _log = VersionInfo.getLogger(SaveAsAction.class);
	
	/**
	 * Constructor of a enabled action for image or script file saving
	 * @param title
	 * 			The name of the type of the content
	 * @param inputPath
	 * 			The destination to which the file will be saved (the project/scenarios directory will be offered to the user)
	 * @param fileSuffix
	 * 			The suffix of the file
	 * @param inputFile
	 * 			The data object that will be saved to file
	 */
	public SaveAsAction(String title, File inputPath, String fileSuffix, T inputFile)
	{
		super("SaveAsAction", "SaveAsAction");
		this.title = title;
		suffix = fileSuffix;
		fileToSave = inputFile;
		if (inputPath != null)
			this.savePath = inputPath;
		else
			this.savePath = new File(AppContext2.getInstance().getProject().getProjectFolder(), "scenarios");
		putValue(SHORT_DESCRIPTION, title);
		this.setEnabled(true);
	}
	
	/**
	 * Lets act throw the checked Exception below without declaring it.
	 */
	@SneakyThrows
	public void act(ActionEvent ae)
	{
		if (fileToSave == null)
		{
			_log.debug("File was not set, cannot save an empty file");
			throw new Exception("File was not set, cannot save an empty file");
		}
		// A return of 1 (overwrite declined) opens a new chooser; 0 (handled) or 2 (cancelled)
		// ends the loop.
		int state = 1;
		while (state == 1)
		{
			state = saveAs();
		}
	}
	
	/**
	 * @return 0 - file handled, 1 - choose another file, 2 - cancelled
	 */
	private int saveAs()
	{
		JFileChooser dlg = openFileChooserDialog();
		int returnValue;
		boolean isValidFile = false;
		do
		{
			returnValue = dlg.showDialog(ApplicationController.getInstance().getFrame(), "Save");
			if (returnValue != JFileChooser.APPROVE_OPTION)
			{
				return 2;
			}
			savePath = dlg.getSelectedFile();
			isValidFile = isValidFile(savePath);
			if (isValidFile)
			{
				// The suffix test ignores case, so "scene.PNG" is kept as is and "scene" becomes
				// "scene.png" for suffix "png".
				if (!savePath.getName().toLowerCase().endsWith("." + suffix))
				{
					savePath = new File(savePath.getParent(), savePath.getName() + "." + suffix);
				}
				// The overwrite check runs on the name after the suffix is added, so it sees the
				// file that will actually be written.
				if (savePath.exists())
				{
					int ans = DialogUtils.showConfirmDialog("A file with the same name already exists, overwrite?",
							"File exist", JOptionPane.YES_NO_CANCEL_OPTION);
					if (ans == JOptionPane.NO_OPTION)
						return 1;
					if (ans == JOptionPane.CANCEL_OPTION || ans == JOptionPane.CLOSED_OPTION)
						return 2;
				}
				// Save errors are shown to the user and not rethrown, so a failed save still
				// returns 0.
				save();
			}
			else
			{
				// An invalid name shows the same chooser again instead of a new one.
				DialogUtils.showInfo("Invalid file name. \n"
					+ "A file name can't contain any of the following characters:\n/\\:*?\"<>|", "Save");
			}
		}
		while (!isValidFile);
		return 0;
	}
	
	private void save()
	{
		try {
			if (fileToSave instanceof BufferedImage)
			{
				// Other suffixes go to ImageIO, which returns false when it has no writer for that
				// format name.
				if (suffix.toLowerCase().equals("png"))
					ImageUtils.writePng((BufferedImage) fileToSave, savePath);
				else if (!ImageIO.write((BufferedImage) fileToSave, suffix, savePath))
					throw new IOException("No image writer found for suffix " + suffix);
			}
			else if (fileToSave instanceof File)
			{
				FileUtils.copyFile((File) fileToSave, savePath);
			}
			else
			{
				throw new RuntimeException("Unsupported file type");
			}
		} catch (Exception e)
		{
			_log.error("Could not save the file", e);
			if (e.getMessage() != null)
			{
				_log.debug(e.getMessage());
			}
			DialogUtils.showInfo("Could not save the file" + (e.getMessage() != null ? ":\n" + e.getMessage() : ""), "Save");
		}
	}
	
	private JFileChooser openFileChooserDialog()
	{
		JFileChooser dlg;
		dlg = SwingHelper.createPlainFileChooser();
		// Creates the target folder if needed so the chooser can open in it; this happens even if
		// the user then cancels.
		savePath.mkdirs();
		dlg.setCurrentDirectory(savePath);
		dlg.setDialogTitle(title);
		dlg.setFileSelectionMode(JFileChooser.FILES_ONLY);
		dlg.setFileFilter(new SaveFileFilter(this));
		SwingHelper.removeChooserPopupMenus(dlg);
		return dlg;
	}
	
	/**
	 * Checks if f is a file name or path that is valid or not
	 * @param f file name or path
	 * @return true if valid, false if not
	 */
	public boolean isValidFile(File f)
	{
		boolean result = true;
		try {
			// Validity is probed by creating the file, and it is deleted only if this call created
			// it, so an existing file is left alone and counts as valid.
			if (f.createNewFile())
			{
				f.delete();
			}
		}
		catch (IOException e1)
		{
			result = false;
		}
		return result;
	}
	
	
}
