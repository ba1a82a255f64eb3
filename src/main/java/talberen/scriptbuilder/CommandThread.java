/*
 * Runs one script command on its own thread and reports back to the ScenarioExecutor that started
 * it. It fires the owner's about-to-execute event and brings a setDevice target's window forward.
 * It then gets a result map: built locally for "comment", through the owner's reflective call when
 * a Controller is present, or from the Client otherwise. Failures show an error dialog and set the
 * owner's shared stop flag, which the owner's waiting loop watches. The step-executed event fires
 * only when the run was not stopped.
 */
package talberen.scriptbuilder;

import com.experitest.client.Client;
import com.experitest.device.ConnectedDevice;
import com.experitest.image.ApplicationRegistry;
import com.experitest.image.ApplicationTarget;
import com.experitest.image.agent.Controller;
import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandParameter;
import com.experitest.talberen.command.ParameterType;
import com.experitest.utils.Messages;

import talberen.DialogUtils;

import java.util.HashMap;
import java.util.Map;

class CommandThread extends Thread {
    final Command command;
    final Controller controller;
    final Client client;
    final ScenarioExecutor owner;

    CommandThread(ScenarioExecutor owner, String s, Command command, Controller controller, Client client) {
        super(s);
        this.owner=owner;
        this.command = command;
        this.controller = controller;
        this.client = client;
    }

    @Override
    public void run() {
        if (command.getMethod() == null || command.getMethod().isEmpty()) {
    		return ;
    	}

    	owner.fireAboutToExecuteStep(owner.currentStepIndex);

    	Map<String, Object> result = null;

    	if (command.isSetDevice())
    	{
    		String deviceName = null;
    		// The device name is taken from the first parameter of application type; if there is
    		// none, find receives null.
    		for (CommandParameter parameter : command.getParameters())
    		{
    			if (parameter.getType().equals(ParameterType.application))
    			{
    				deviceName = parameter.getValue().toString();
    				break;
    			}

    		}

    		ApplicationTarget target = ApplicationRegistry.getInstance().find(deviceName);
    		if (target instanceof ConnectedDevice)
    		{
    			ConnectedDevice cd = (ConnectedDevice)target;
    			if (cd.getWindow() != null)
    				cd.getWindow().toFront();
    		}
    	}

    	
    	if ("comment".equals(command.getMethod()))
    	{
    		// A comment is never sent anywhere; its first parameter becomes the log line of a
    		// passing result.
    		result = new HashMap<String, Object>();
    		result.put("status", true);
    		result.put("logLine", command.getParameters().get(0).getValue());
    	}
    	else if (controller != null)
    	{
    		controller.initCommandParams();
    		result = ScenarioExecutor.executeCommand(command, controller);
    	}
    	else
    	{
			try{
        		result = command.execute(client);
        	} catch(Throwable e){
        		new DialogUtils().showErrorMessage(e.toString(),
        				Messages.getString("manualInput.ErrorDialog.title2"));
        		// The stop check below must return before the result check, because result is
        		// still null after this throw.
        		owner.stop = true;
        	}
    	}
    	
    	if (owner.stop)
    	{
    		return;
    	}
    	
		// A result holding an "exception" key counts as a failed step: its message is shown and
		// the whole run stops.
		if (result.containsKey("exception"))
		{
			new DialogUtils().showErrorMessage(String.valueOf(result.get("errorMessage")),
					Messages.getString("manualInput.ErrorDialog.title2"));
			owner.stop = true;
		}

		if (owner.stop)
		{
			return;
		}

    	owner.fireStepExecuted(owner.currentStepIndex, result);

    }
}
