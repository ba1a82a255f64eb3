package talberen.scriptbuilder;

import com.experitest.talberen.command.Command;
import com.experitest.talberen.command.CommandRegistry;

/** The script the code-export tests share: the studio's current script, empty or with a click, typed text and a verification. */
public final class SampleScript {

	public static ScenarioDocument current(boolean withSteps) {
		// The studio's current script is reused and reset, so every call returns the same document
		// and clears what an earlier call built.
		ScenarioDocument doc = ScenarioManager.getInstance().getCurrentScenario();
		doc.newScenario();
		if (withSteps) {
			doc.addCommand(step("click", "Element", "loginButton"));
			doc.addCommand(step("sendText", "Text", "hello"));
			doc.addCommand(step("verifyElementFound", "Element", "welcome"));
			doc.getCommands().add(new Command()); // the blank last row the script builder keeps
		}
		return doc;
	}

	public static Command step(String method, String parameter, String value) {
		// The registry's command is copied before its parameter is set.
		Command c = CommandRegistry.getInstance().findCommand(method, -1).copy();
		c.getParameter(parameter).setValue(value);
		return c;
	}
}
