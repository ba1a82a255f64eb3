/*
 * A single Swing action briefly highlights, on a device, the element targeted by the selected
 * webFind command. When invoked, it finds a device id by scanning back from the current command
 * for the nearest web-remote command, and falls back to the current project's application name.
 * For Android or iPhone devices only, it calls highlightElement with the command's first two
 * parameter values and then clearHighlight. As a scenario and execution listener, it stays enabled
 * only while a qualifying webFind command is selected and no execution is running. Failures to
 * find a device or to highlight show a warning dialog instead of propagating.
 */
package talberen.scriptbuilder;

import com.experitest.device.AndroidDevice;
import com.experitest.device.Device;
import com.experitest.device.DeviceManager;
import com.experitest.image.agent.iphone.IPhoneDevice;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.ScenarioListener;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ParameterType;
import com.experitest.talberen.command.ExecutionListener;
import com.experitest.talberen.model.AppContext2;
import com.experitest.utils.Messages;

import talberen.DialogUtils;
import talberen.actions.BaseAction;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.Action;

public class HighlightElementAction extends BaseAction implements ScenarioListener, ExecutionListener {

	/**
	 * The instance is created eagerly, and the constructor is private, so the listener
	 * registration in the constructor happens once.
	 */
	private static HighlightElementAction action = new HighlightElementAction();

	public static HighlightElementAction getInstance() {

		return action;
	}

	private HighlightElementAction() {

		super(Messages.getString("highlight.Object.Action.text"), "HighlightElementAction");

		ScenarioExecutor.getInstance().addListener(this);
		this.putValue(Action.SHORT_DESCRIPTION, this.getName());
		// The action starts disabled until commandSelectionChanged sees a qualifying selection.
		setEnabled(false);
	}

	@Override
	public void act(ActionEvent e) {
		Command command = ScenarioManager.getInstance().getCurrentCommand();
		int index = ScenarioManager.getInstance().getCommandIndex();
		ScenarioDocument scenario = ScenarioManager.getInstance().getCurrentScenario();
		String deviceId = null;

		// take the device from the closest preceding web remote command
		for (int i = index - 1; i >= 0; i--) {
			Command c = scenario.getCommands().get(i);
			if (c.isWebRemote()) {
				// The first parameter value of the web-remote command is taken as the device id.
				deviceId = c.getParameters().get(0).getValue();
				break;
			}
		}

		if (deviceId == null) {
			// fall back to the current application name.
			deviceId = AppContext2.getInstance().getCurrentProject().getApplicationName();
		}

		String failedTitle = Messages.getString("highlight.Failed.Dialog.title");
		String failedMessage = Messages.getString("highlight.Failed.Dialog.message1");

		// The fallback may itself be null, so the id is checked again here.
		if (deviceId == null) {
			new DialogUtils().showWarning(failedMessage, failedTitle);
			return;
		}
		Device d = null;
		// Any Throwable from the lookup is swallowed, leaving d null, which is then handled like
		// an unknown device.
		try {
			d = DeviceManager.getInstance().getDevice(deviceId);
		} catch (Throwable e2) {
		}

		if (d == null) {
			new DialogUtils().showWarning(failedMessage, failedTitle);
			return;
		}

		if (!(d instanceof AndroidDevice) && !(d instanceof IPhoneDevice)) {
			failedMessage = Messages.getString("highlight.Failed.Dialog.message2");
			new DialogUtils().showWarning(failedMessage, failedTitle);
			return;
		}

		try {
			// act does not recheck the parameter count or types; those checks live in
			// commandSelectionChanged, which decides whether the action is enabled.
			d.highlightElement(command.getParameters().get(0).getValue(), command.getParameters().get(1).getValue(), 0, 1000,
					true);
		} catch (Throwable e1) {
			failedMessage = Messages.getString("highlight.Failed.Dialog.message3");
			new DialogUtils().showWarning(failedMessage, failedTitle);
			return;
		}

		// The highlight is cleared straight after it is shown, and a failure here is ignored
		// without a dialog.
		try {
			d.clearHighlight();
		} catch (Throwable e1) {
		}
	}

	public void commandNameChanged(String s) {
	}

	/**
	 * executionEnded passes the command index as status, so any index other than -1 goes on to the
	 * command check.
	 */
	public void commandSelectionChanged(int status) {
		if (status == -1) // no selection
		{
			setEnabled(false);
			return;
		}

		Command currentCommand = ScenarioManager.getInstance().getCurrentCommand();
		if (currentCommand == null) {
			setEnabled(false);
			return;
		}

		// The method name matches case-insensitively, and a webFind with fewer than two
		// parameters, or with other parameter types, leaves the action disabled.
		if ("webFind".equalsIgnoreCase(currentCommand.getMethod())) {
			ArrayList<CommandParameter> parameters = currentCommand.getParameters();
			if (parameters.size() >= 2
					&& parameters.get(0).getType().equals(ParameterType.websearch)
					&& parameters.get(1).getType().equals(ParameterType.string)) {
				setEnabled(true);
			} else {
				setEnabled(false);
			}

		} else {
			setEnabled(false);
		}
	}

	public void currentCommandParamsChanged() {
	}

	public void scenarioSaved() {
	}

	public void commandTableChanged(String reason) {
	}

	public void scenarioLoaded() {
	}

	@Override
	public boolean executionAboutToStart() {
		this.setEnabled(false);
		return true;
	}

	@Override
	public void executionEnded() {
		// Enablement is re-derived from the current selection, so the action turns back on only if
		// the selected command still qualifies.
		commandSelectionChanged(ScenarioManager.getInstance().getCommandIndex());
	}

	public void pause() {
	}

	@Override
	public void continuePause() {
	}

	@Override
	public void aboutToExecuteStep(int i) {
	}

	@Override
	public void stepExecuted(int i, Map<String, Object> map) {
	}

	@Override
	public void stop() {
	}
}
