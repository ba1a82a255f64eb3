package talberen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.image.agent.cloudserver.CloudServerSettings;

/** The start's password-expiry check logs in the kept cloud session and warns a user whose password expires within days. */
class PasswordExpiryCheckerTest {
	@TempDir
	static Path home;

	@Test
	void warnsOfAPasswordAboutToExpire() throws Exception {
		System.setProperty("talberen.home", home.toString());
		CloudServerSettings.store(UriSchemaHandlerTest.session(8095, "carol", "carol123")); // kept from her last session
		try {
			new PasswordExpiryChecker(null).execute();
			assertTrue(DialogDriver.answer("Password Expiration Warning", 0).toLowerCase().contains("password"));
		} finally {
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
