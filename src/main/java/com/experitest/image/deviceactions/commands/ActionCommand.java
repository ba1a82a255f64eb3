package com.experitest.image.deviceactions.commands;

/** Something that can be done on a device and may show graphics on its screen window while it runs. */
public abstract class ActionCommand {
	/** Does the work; an exception means the command failed. */
	protected abstract void execute() throws Exception;
}
