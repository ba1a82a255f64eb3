/*
 * Saves the current scenario under a name the user picks. act marks the manager as saving and
 * repeats saveAs for as long as it asks for a new name. It then clears the saving flag and records
 * whether the result was SUCCESS. saveAs opens a chooser in the project's scenarios folder, checks
 * that the name can be created, adds .xml when missing, asks before overwriting, and saves. The
 * action is disabled during execution and restored to its earlier state afterwards, and a
 * restricted license keeps it disabled.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.model.AppContext2;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.SwingHelper;
import talberen.DialogUtils;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class SaveAsScriptAction extends BaseAction implements ScenarioListener, ExecutionListener {

	private static SaveAsScriptAction action = new SaveAsScriptAction();

	public static SaveAsScriptAction getInstance() {
		return action;
	}

	private SaveAsScriptAction() {
		super(Messages.getString("save.Test.As.Action.text") + "...",
				"SaveAsScriptAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_W));
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_W,
				InputEvent.CTRL_MASK));
		setEnabled(true);
	}

	public void act(final ActionEvent e) {
		if (!AppConstants.isDemo)
			ApplicationController.getInstance().getFrame().setScriptTabActive();
		ScenarioManager.getInstance().setSaving(true);
		// Starts as CONTINUE_NEW_FILE_NAME so that if saveAs throws, the finally block records the
		// save as failed.
		int result = SaveScriptAction.CONTINUE_NEW_FILE_NAME;
		try {
			do {
				result = saveAs();
			} while (result == SaveScriptAction.CONTINUE_NEW_FILE_NAME);
		} finally {

			ScenarioManager.getInstance().setSaving(false);
			// Only SUCCESS counts; FAIL or an exception leaves the flag false.
			ScenarioManager.isLastSaveActionSucceed = (result == SaveScriptAction.SUCCESS);
		}
	}
	
	public int saveAs() {
		JFileChooser fileChooser = SwingHelper.createPlainFileChooser();
		// The scenarios folder under the current project is created if absent, so the chooser can
		// open in it.
		File file = new File(AppContext2.getInstance().getCurrentProject().getProjectFolder(),"scenarios");
		file.mkdirs();
		fileChooser.setCurrentDirectory(file);
		fileChooser
				.setDialogTitle(Messages
						.getString("save.Test.As.FileDialog.title"));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		fileChooser.setFileFilter(new ScriptFileFilter(this));
		SwingHelper.removeChooserPopupMenus(fileChooser);
		SwingHelper.minimizeWindowsOnDialog(fileChooser);
		
		boolean result = false;

		do {
			int state = fileChooser.showDialog(ApplicationController.getInstance().getFrame(),
					Messages.getString("save.Action.text"));

			// Any state other than approve (0), such as cancel or error, ends with FAIL.
			if (state != 0) {
				return SaveScriptAction.FAIL;
			}

			File selectedFile = null;
			selectedFile = fileChooser.getSelectedFile();
			result = false;
			// An invalid name shows a message and loops back to the chooser. A valid one sets
			// result, so the loop ends after saving.
			if (isValidFile(selectedFile)) {
				result = true;
				// The check ignores case, so report.XML is kept and report becomes report.xml.
				// Validity was tested before the suffix was added.
				if (!selectedFile.getName().toLowerCase().endsWith(".xml")) {
					selectedFile = new File(selectedFile.getParent(),
							selectedFile.getName() + ".xml");
				}
				/* check if file already exists */
				if (selectedFile.exists()) {
					int option = DialogUtils.showConfirmDialog(
							Messages.getString("save.As.FileExists.Dialog.message"),
							Messages.getString("save.As.FileExists.Dialog.title"),
							JOptionPane.YES_NO_CANCEL_OPTION);
					// No returns CONTINUE_NEW_FILE_NAME, which makes act call saveAs again with a
					// fresh chooser. Cancel or closing gives FAIL, and yes falls through to
					// overwrite the file.
					if (option == JOptionPane.NO_OPTION)
						return SaveScriptAction.CONTINUE_NEW_FILE_NAME;
					if (option == JOptionPane.CANCEL_OPTION
							|| option == JOptionPane.CLOSED_OPTION) {
						return SaveScriptAction.FAIL;
					}
					/* else [if (option == JOptionPane.YES_OPTION)] -> save as file */
				}
				ScenarioManager.getInstance().getCurrentScenario().save(selectedFile);
			} else {
				String msg = Messages.getString("save.As.Invalid.FileName.Dialog.message");
				String title = Messages.getString("save.As.Invalid.FileName.Dialog.title");
				DialogUtils.showInfo(msg, title);
			}
		} while (!result);
		return SaveScriptAction.SUCCESS;
	}
	
	/**
	 * Probes the name by creating the file and deleting it again if creation succeeded. An
	 * existing file makes createNewFile return false and still counts as valid; only an
	 * IOException marks the name invalid.
	 */
	public boolean isValidFile(final File f) {
		boolean valid = true;
		try {
			if(f.createNewFile()){
				f.delete();
			}
		} catch (IOException e) {
			valid = false;
		}
		return valid;
	}


	@Override
	public void aboutToExecuteStep(final int lineId) {
		
	}
	
	/**
	 * Holds the enabled state from before execution, so executionEnded restores that state rather
	 * than forcing the action on.
	 */
	boolean tempStatus = false;
	public boolean executionAboutToStart() {
		tempStatus = isEnabled();
		setEnabled(false);
		return true;
	}

	public void executionEnded() {
		setEnabled(tempStatus);
	}

	@Override
	public void setEnabled(final boolean b) {
		if(LicenseInfo.getInstance().isRestricted())
			super.setEnabled(false);
		else
			super.setEnabled(b);
	}

	@Override
	public void stepExecuted(final int lineId, final Map<String, Object> vars) {
	}

	@Override
	public void stop() {
	}

	public void pause() {
		
	}

	@Override
	public void continuePause() {
	}

	public void commandNameChanged(String value) {
	}

	public void commandSelectionChanged(int index) {

	}

	public void currentCommandParamsChanged() {
	}

	public void scenarioLoaded() {
	}

	public void commandTableChanged(String value) {

		
	}
	
	public void scenarioSaved() {
		
	}
	

}
