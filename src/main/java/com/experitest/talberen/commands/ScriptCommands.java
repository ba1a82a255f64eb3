package com.experitest.talberen.commands;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandRegistry;

/** Builds ready-made script steps from the command catalogue (recording, dialogs that add a step). */
public class ScriptCommands {
	private static final ScriptCommands instance = new ScriptCommands();

	public static ScriptCommands getInstance() {
		return instance;
	}

	private ScriptCommands() {
	}

	/** A new step of the named command (display name or method) with the given values in parameter order. */
	public Command create(String command, Object... values) {
		Command definition = CommandRegistry.getInstance().findCommand(command, -1);
		if (definition == null)
			throw new IllegalArgumentException("Unknown command: " + command);
		Command c = new Command();
		c.copyFrom(definition, true);
		for (int i = 0; i < values.length && i < c.getParameters().size(); i++)
			if (values[i] != null)
				c.getParameters().get(i).setValue(String.valueOf(values[i]));
		return c;
	}

	public Command createSetDeviceCommand(String deviceName) {
		return create("setDevice", deviceName);
	}

	/** A step for a single value: a layout file (.xml) is checked with VerifyLayout, anything else is typed with SendText. */
	public Command createCommand(String value) {
		return value != null && value.toLowerCase().endsWith(".xml") ? create("verifyLayout", value) : create("sendText", value);
	}

	/** A native API call on an element: zone, element, index, script. */
	public Command createCommand(String zone, String element, int index, String script) {
		return create("runNativeAPICall", zone, element, index, script);
	}

	public Command launchActivity(String activity, boolean instrument) {
		return create("launch", activity, instrument, false);
	}

	/** Turns {@code command} into a click at (x, y) in place, keeping its recorded image unless another is given. */
	public Command toClickCoordinate(int x, int y, int clickCount, String imageId, Command command) {
		Command click = create("clickCoordinate", x, y, clickCount);
		command.copyFrom(click, true);
		if (imageId != null)
			command.setImageId(imageId);
		return command;
	}
}
