package com.experitest.recorder;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** A recording saved and read back types the text that was typed. */
class RecordEventTest {

	@Test
	void aTypedWindowsPathIsReadBackUnchanged() throws Exception {
		String line = RecordEvent.type("C:\\new").toString("null"); // the recording's line for it, with no screen image
		// The backslash before n must come back as typed, not as a newline.
		assertEquals("C:\\new", RecordEvent.parse(line, null).text);
	}
}
