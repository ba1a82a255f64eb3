package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.beust.jcommander.ParameterException;
import org.junit.jupiter.api.Test;

/** The mcli parse path: arguments to a cloud command, the command to its URI and back. */
class CommandParserTest {

	@Test
	void reserveArgumentsBecomeTheUriThatTheStudioParsesBack() {
		CloudCommand command = CommandParser.parseArguments(new String[] { "reserve", "-id", "dev42", "-d", "30", "-appium" });
		ReserveCommand reserve = assertInstanceOf(ReserveCommand.class, command);
		assertEquals("dev42", reserve.deviceId);
		assertEquals(30, reserve.durationMinutes);
		// returnPort is set after parsing and goes into the URI as rport.
		command.returnPort = 5123;
		String uri = command.toCommandString();
		// t=240 appears although no -t was given.
		assertEquals("cloudmanual://localhost?command=RESERVE;id=dev42;d=30;appium;t=240;rport=5123", uri);

		// The URI is passed inside quotes, and the parse takes them off.
		ReserveCommand back = assertInstanceOf(ReserveCommand.class, CommandParser.parseUriCommand("\"" + uri + "\"", null));
		assertEquals("dev42", back.deviceId);
		assertEquals(30, back.durationMinutes);
		assertTrue(back.appium);
		assertEquals(5123, back.getReturnPort());
	}

	@Test
	void releaseKeepsItsCleanupFlag() {
		CloudCommand command = CommandParser.parseArguments(new String[] { "release", "-id", "dev7", "-cleanup" });
		assertInstanceOf(ReleaseCommand.class, command);
		// Only the start is checked; what follows cleanup in the string is not.
		assertTrue(command.toCommandString().startsWith("cloudmanual://localhost?command=RELEASE;id=dev7;cleanup"));
	}

	@Test
	void badArgumentsAreRefused() {
		// These are refused: a missing -id, an id with a dash, and a negative time.
		assertThrows(ParameterException.class, () -> CommandParser.parseArguments(new String[] { "reserve" }));
		assertThrows(ParameterException.class, () -> CommandParser.parseArguments(new String[] { "reserve", "-id", "a-b" }));
		assertThrows(ParameterException.class, () -> CommandParser.parseArguments(new String[] { "reserve", "-id", "x", "-t", "-5" }));
		// A foreign scheme or a missing command= part gives null, not an exception.
		assertNull(CommandParser.parseUriCommand("scene://localhost?command=RESERVE;id=x", null));
		assertNull(CommandParser.parseUriCommand("cloudmanual://localhost?id=x", null));
	}
}
