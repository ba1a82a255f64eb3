/*
 * Callback told of clipboard command changes; the list it receives may be null.
 */
package talberen.scriptbuilder;

import java.util.ArrayList;

import com.experitest.talberen.command.Command;

public interface ClipboardListener {

	void clipboardChanged(ArrayList<Command> clipboardCommands);

}
