/* Stand-in for the device agent's error type: raised by the agents and simulated phones, carrying a cause id. */
package com.experitest.image.agent;

public class InternalException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	public static final String INTERNAL_ERROR = "INTERNAL_ERROR";
	public static final String DEVICE_INTERACTION = "DEVICE_INTERACTION";
	public static final String USER_INPUT_ERROR = "USER_INPUT_ERROR";
	public static final String LICENSE_ERROR = "LICENSE_ERROR";

	private final String causeId;

	public InternalException(Throwable cause, String message, String causeId) {
		super(message, cause);
		this.causeId = causeId;
	}

	public String getCauseId() {
		return causeId;
	}

	public String getCauseType() {
		return causeId;
	}
}
