/*
 * Saves the current scenario and asks for a file only when the scenario has none yet. The action
 * starts disabled and is enabled by command-table or parameter changes when no load, save or
 * enabled executor is in the way. A load or a save disables it again. When a file is needed, the
 * save dialog is shown on the event thread through ShowSaveDialogTask and invokeAndWait. The class
 * also defines the result codes SaveAsScriptAction uses.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.licenseutil.LicenseInfo;
import com.experitest.utils.Messages;

import talberen.actions.BaseAction;
import talberen.actions.SaveTestDialog;
import talberen.app.controller.ApplicationController;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class SaveScriptAction extends BaseAction implements ScenarioListener,
		ExecutionListener {

	private static SaveScriptAction action = new SaveScriptAction();

	public static SaveScriptAction getInstance() {
		return action;
	}

	private SaveScriptAction() {
		super( Messages.getString("save.Test.Action.text"),
				"SaveScriptAction");
		ScenarioExecutor.getInstance().addListener(this);
		putValue(SHORT_DESCRIPTION, getName());
		putValue(MNEMONIC_KEY, new Integer(KeyEvent.VK_S));
		putValue(
				ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit
						.getDefaultToolkit().getMenuShortcutKeyMask()));
		setEnabled(false);

	}

	public void act(final ActionEvent e) {
		if (!AppConstants.isDemo)
			ApplicationController.getInstance().getFrame().setScriptTabActive();
		// A scenario without a file goes through the dialog. One with a file is saved in place,
		// with the saving flag set only around the save.
		if (ScenarioManager.getInstance().getCurrentScenario().getScenarioFile() == null) {
			ScenarioManager.getInstance().setSaving(true);
			// invokeAndWait throws when called on the event thread, so act must run off it.
			assert (!SwingUtilities.isEventDispatchThread());
			SaveTestDialog saveTestDialog = new SaveTestDialog(ApplicationController.getInstance().getFrame(), true);
			try {
				SwingUtilities.invokeAndWait(new ShowSaveDialogTask(this,
						saveTestDialog));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			if (saveTestDialog.isApproved()) {
				File selectedFile = saveTestDialog.getScriptFile();
				ScenarioManager.getInstance().getCurrentScenario().save(selectedFile);
			}
			// Saving stays true when the user did not approve. The last step passes that value to
			// setEnabled, so a cancelled first save leaves the action enabled.
			ScenarioManager.getInstance().setSaving(
					!saveTestDialog.isApproved());
			ScenarioManager.isLastSaveActionSucceed = saveTestDialog
					.isApproved();
		} else {
			ScenarioManager.getInstance().setSaving(true);
			try {
				ScenarioManager.getInstance().getCurrentScenario().save();
			} finally {
				ScenarioManager.getInstance().setSaving(false);
			}
		}
		// Enablement follows the saving flag. After an in-place save or an approved dialog the
		// flag is false, so the action stays disabled until the next change.
		setEnabled(ScenarioManager.getInstance().isSaving());
	}

	/**
	 * Result codes returned by SaveAsScriptAction.saveAs. CONTINUE_NEW_FILE_NAME makes its caller
	 * show the chooser again.
	 */
	protected final static int CONTINUE_NEW_FILE_NAME = 1;
	protected final static int SUCCESS = 0;
	protected final static int FAIL = 2;

	@Override
	public void setEnabled(final boolean b) {
		if(LicenseInfo.getInstance().isRestricted())
			super.setEnabled(false);
		else
			super.setEnabled(b);
	}

	@Override
	public void aboutToExecuteStep(final int lineId) {
	}

	/**
	 * Enabled state from before execution, restored by executionEnded.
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

		// A change enables saving only when no scenario is loading, the executor reports not
		// enabled and no save is in progress.
		if(!ScenarioManager.getInstance().isLoading() && !ScenarioExecutor.getInstance().getEnabled()){
			if(!ScenarioManager.getInstance().isSaving())
				setEnabled(true);
		}
	
	}
	
	public void scenarioLoaded() {
		setEnabled(false);
	}

	
	public void scenarioSaved() {
		setEnabled(false);
	}
	
	public void commandTableChanged(String value) {
		

		// Same guard as for parameter changes: changes made during a load or a save leave the
		// action as it is.
		if(!ScenarioManager.getInstance().isLoading() && !ScenarioExecutor.getInstance().getEnabled()){
			if(!ScenarioManager.getInstance().isSaving())
				setEnabled(true);
		}
	}

}
