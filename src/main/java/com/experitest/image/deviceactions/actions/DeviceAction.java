package com.experitest.image.deviceactions.actions;

import org.apache.log4j.Logger;

import com.experitest.device.Device;
import com.experitest.device.PhoneConnection;
import com.experitest.image.deviceactions.commands.ActionCommand;

/** An operation queued for one device. It records whether it succeeded and the exception that stopped it. */
public abstract class DeviceAction extends ActionCommand {
	protected static final Logger log = Logger.getLogger(DeviceAction.class);
	protected final Device device;
	private final DeviceActionType type;
	private volatile Exception exception;
	private volatile boolean succeeded;
	private volatile boolean done;

	protected DeviceAction(Device device, DeviceActionType type) {
		this.device = device;
		this.type = type;
	}

	public Device getDevice() {
		return device;
	}

	/** The device the action runs on. */
	public Device getDeviceForExecution() {
		return device;
	}

	public DeviceActionType getType() {
		return type;
	}

	public Exception getException() {
		return exception;
	}

	public boolean hasOperationSucceeded() {
		return succeeded;
	}

	public boolean isDone() {
		return done;
	}

	/** Runs the action now (on the calling thread) and records the result; a failure is thrown on to the caller. */
	public boolean internalExecute() {
		try {
			execute();
			succeeded = true;
		} catch (Exception e) {
			exception = e;
			succeeded = false;
			log.warn(type + " failed on " + device + ": " + e.getMessage());
			throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(e.getMessage(), e);
		} finally {
			done = true;
		}
		return succeeded;
	}

	/** The phone link of the device; fails if the device is not connected. */
	protected PhoneConnection phone() {
		PhoneConnection p = device == null ? null : device.getPhone();
		if (p == null || !p.isOnline()) {
			throw new IllegalStateException("Device " + device + " is not connected");
		}
		return p;
	}

	/** Runs a shell command on the phone; a "not found" answer is a failure. */
	protected String shell(String command) {
		String out = phone().executeShell(command);
		if (out != null && out.contains("not found")) {
			throw new IllegalStateException(out.trim());
		}
		return out;
	}

	@Override
	public String toString() {
		return type + " on " + device;
	}
}
