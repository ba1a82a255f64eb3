package talberen;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.experitest.image.agent.cloudserver.CloudReservations;
import com.experitest.talberen.ServerSession;
import com.experitest.utils.EncryptUtils;

/** The start's password-expiry check warns a cloud user whose password expires within days. */
class PasswordExpiryCheckerTest {
	@TempDir
	static Path home;

	@Test
	void warnsOfAPasswordAboutToExpire() throws Exception {
		System.setProperty("talberen.home", home.toString());
		ServerSession s = new ServerSession();
		s.setHost("localhost");
		s.setPort(8095);
		s.setUserName("carol");
		s.setAuth(EncryptUtils.encrypt("carol123", "encryption-key-placeholder"));
		assertTrue(CloudReservations.getInstance().connect(s, false).isConnected());
		try {
			new PasswordExpiryChecker(null).execute();
			assertTrue(DialogDriver.answer("Password Expiration Warning", 0).toLowerCase().contains("password"));
		} finally {
			CloudReservations.getInstance().removeCloudServer(null);
		}
	}
}
