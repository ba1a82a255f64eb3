/*
 * Holds one object command's parameters split into a zone, an element and the remaining call
 * arguments.
 */
package talberen.scriptbuilder.codegen;

import com.experitest.talberen.command.CommandParameter;

import java.util.ArrayList;

class CallTarget {
	public CommandParameter zone;
	public CommandParameter element;
	public ArrayList<CommandParameter> arguments;
}
