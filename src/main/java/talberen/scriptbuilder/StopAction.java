/*
 * Singleton Swing action that stops a running scenario and is enabled only while execution is
 * active. The constructor registers it with ScenarioExecutor, whose callbacks enable it when
 * execution starts or continues from a pause and disable it when execution ends. Invoking it sets
 * up an indeterminate progress dialog, disables itself and asks the executor to stop, and the
 * dialog is disposed once execution ends.
 */
package talberen.scriptbuilder;

import com.experitest.talberen.command.ExecutionListener;
import com.experitest.utils.Messages;

import talberen.ProgressDialog2;
import talberen.actions.BaseAction;
import talberen.app.controller.ApplicationController;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class StopAction extends BaseAction implements ExecutionListener {

	private static StopAction action = new StopAction();
	/**
	 * Built alongside the static singleton, so the application frame is looked up when this class
	 * is first used.
	 */
	final ProgressDialog2 progress =
			new ProgressDialog2(ApplicationController.getInstance().getFrame(), true, false);

	public static StopAction getInstance() {
		return action;
	}

	private StopAction() {
		super(Messages.getString("stop.Action.text"), "StopAction");

		ScenarioExecutor.getInstance().addListener(this);

		putValue("ShortDescription", getName());
		putValue("MnemonicKey", new Integer('X')); // IMPORTANT set both keys
		putValue("AcceleratorKey", KeyStroke.getKeyStroke(KeyEvent.VK_X,
				KeyEvent.CTRL_MASK));

		// Starts disabled, since nothing runs until executionAboutToStart() is called.
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent e) {
		progress.setTitle(Messages.getString("stop.test.Dialog.Title"));
		progress.setIndeterminate(true);
		// Queued with invokeLater, so the runnable runs after this event finishes and the stop
		// request below is made first.
		SwingUtilities.invokeLater(new StopProgressRunnable(this));
		ApplicationController.getInstance().getFrame().setScriptTabActive();
		// Disabled at once so a second request cannot be issued while stopping is underway.
		setEnabled(false);
		ScenarioExecutor.getInstance().stop();
	}

	@Override
	public void aboutToExecuteStep(int stepNumber) {
		// ignore
	}

	@Override
	public boolean executionAboutToStart() {
		setEnabled(true);
		return true;
	}

	@Override
	public void executionEnded() {
		// Closes the progress dialog opened by act() once the executor reports the run has
		// finished.
		progress.dispose();
		setEnabled(false);
	}

	public void pause() {
		setEnabled(true);
	}

	@Override
	public void continuePause() {
		setEnabled(true);
	}

	@Override
	public void stop() {
		// ignore
	}

	@Override
	public void stepExecuted(int stepNumber, Map<String, Object> context) {
		// ignore
	}
}
