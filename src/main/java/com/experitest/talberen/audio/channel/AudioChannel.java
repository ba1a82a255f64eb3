package com.experitest.talberen.audio.channel;

/** The sound lines of the computer a device is wired to: the line its sound is heard on and the line that plays into it. */
public class AudioChannel {
	private final String inputLine;
	private final String outputLine;

	public AudioChannel(String inputLine, String outputLine) {
		this.inputLine = inputLine;
		this.outputLine = outputLine;
	}

	public String getInputLine() {
		return inputLine;
	}

	public String getOutputLine() {
		return outputLine;
	}
}
