/* Stand-in for the automation client's error type: raised when the local agent cannot be reached or refuses a command. */
package com.experitest.client;

public class InternalException extends com.experitest.image.agent.InternalException {
	private static final long serialVersionUID = 1L;

	public InternalException(Throwable cause, String message, String causeId) {
		super(cause, message, causeId);
	}
}
