/*
 * A single action, bound to Ctrl+P with mnemonic P, starts or resumes scenario playback. act first
 * runs prepareForExecution, which brings the script tab forward, asks for confirmation when the
 * agent is not running, and closes hierarchy views on open device screens. If the user declined,
 * act stops; otherwise it resumes a paused executor or starts a new PlayThread.
 * PlayCapabilitiesAction reuses prepareForExecution and reads userDeclined right after it, so that
 * flag is shared state. The action disables itself during a run and re-enables on pause or end.
 */
package talberen.scriptbuilder;

import com.experitest.config.AppConstants;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.AgentService;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;
import talberen.panels.GenericScreenFrame;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Collection;
import java.util.Map;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public class PlayAction extends BaseAction implements ExecutionListener {

	private static PlayAction action = new PlayAction();

	/**
	 * The flag is reset at the start of each prepareForExecution and set only when the agent
	 * dialog is not answered with OK.
	 */
	boolean userDeclined;

	public static PlayAction getInstance() {

		return action;
	}

	private PlayAction() {

		super(Messages.getString("play.Action.text"), "PlayAction");
		ScenarioExecutor.getInstance().addListener(this);
		this.putValue(Action.SHORT_DESCRIPTION, this.getName());
		this.putValue(Action.MNEMONIC_KEY, KeyEvent.VK_P);
		this.putValue(
				Action.ACCELERATOR_KEY,
				KeyStroke.getKeyStroke(KeyEvent.VK_P,
						InputEvent.CTRL_MASK));
		setEnabled(true);
	}

	@Override
	public void act(ActionEvent e) {

		
	    prepareForExecution();
	    if (userDeclined) {
	    	return;
	    }
	    
		// A paused run is resumed rather than starting a second thread.
		if (ScenarioExecutor.getInstance().isPause()) {
			ScenarioExecutor.getInstance().continuePause();
		} else {
			new PlayThread(this, "execute").start();
		}
	}

	
	void prepareForExecution() {
		userDeclined = false;
		// Batch mode skips both the tab switch and the agent dialog, and agentCheckDisabled skips
		// only the dialog.
		if (!AppConstants.batchMode) {
			ApplicationController.getInstance().getFrame().setScriptTabActive();
		}
		if (!AppConstants.batchMode) {
			if (!AppConstants.agentCheckDisabled) {
				if (!AgentService.getInstance().isRunning()) {
					int result = DialogUtils
							.showYesNoDialog(
									Messages.getString("agent.Not.Running.Dialog.message"),
									Messages.getString("agent.Not.Running.Dialog.title"),
									0);

					// Any result other than OK_OPTION counts as declining and also skips the
					// device loop below.
					if (result != JOptionPane.OK_OPTION) {
						userDeclined = true;
						return;
					}

				}
			}
		}

		Collection<Device> devices = DeviceManager.getInstance().getDevices();

		// Only devices with an open screen and a non-null frame get their hierarchy view closed,
		// and that frame is cast to GenericScreenFrame.
		for (Device device : devices) {
			if (!device.isScreenOpen()) {
				continue;
			}

			if (device.getScreenFrame() != null) {
				((GenericScreenFrame) device.getScreenFrame()).closeHierarchyView();
			}
		}

	}

	@Override
	public void stop() {
	}

	@Override
	public boolean executionAboutToStart() {
		this.setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		setEnabled(true);
	}

	/**
	 * Re-enabling on pause lets play act as resume, and continuePause disables it again.
	 */
	public void pause() {
		this.setEnabled(true);
	}
	
	@Override
	public void continuePause() {
		this.setEnabled(false);
	}
	
	@Override
	public void aboutToExecuteStep(int i) {
	}

	@Override
	public void stepExecuted(int i, Map<String, Object> map) {
	}
}
