package talberen.keyle;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.experitest.device.ios.profile.ProfileStore;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.panels.ios.IosFixtures;

/** The keyle command: info, entitlements and list-provisions on files the test makes; instrument stops where Apple's tools are needed; exit codes. */
class KeyleTest {
	@TempDir
	Path home;

	/**
	 * Runs Keyle in a new JVM on the test's class path and home. It returns the exit code and the
	 * combined output.
	 */
	private String[] run(String... args) throws Exception {
		List<String> cmd = new ArrayList<>(Arrays.asList(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Dtalberen.home=" + home, "-cp", System.getProperty("java.class.path"), Keyle.class.getName()));
		cmd.addAll(Arrays.asList(args));
		// stderr is merged into stdout, and the output is read to its end before waitFor, so a
		// full pipe cannot stall the child.
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		// The exit code is cast to byte, so codes above 127 read negative; for example 255 becomes
		// "-1".
		return new String[] {String.valueOf((byte) p.waitFor()), out};
	}

	@Test
	void commands() throws Exception {
		// Set in this JVM as well for ProfileStore below; the child process gets the same value
		// through -D.
		System.setProperty("talberen.home", home.toString());
		File dir = home.toFile();
		File p12 = IosFixtures.keytool(dir, "dev.p12", "PKCS12", "dev", "secret", "secret");
		File profile = IosFixtures.profile(dir, "u-keyle", "Keyle Profile", "TEAM1.*", 20, IosFixtures.certDer(p12, "secret"), true);
		ProfileStore.getInstance().reload();
		ProfileStore.getInstance().importProfile(profile, p12, "secret");
		// A minimal Info.plist holding only the bundle identifier that info has to print.
		String info = "<?xml version=\"1.0\"?><plist version=\"1.0\"><dict><key>CFBundleIdentifier</key><string>com.acme.demo</string></dict></plist>";
		String ipa = IosFixtures.zip(new File(dir, "Demo.ipa"), Map.of("Payload/Demo.app/Info.plist", info.getBytes(StandardCharsets.UTF_8),
				"Payload/Demo.app/embedded.mobileprovision", Files.readAllBytes(profile.toPath()))).getPath();

		String[] r = run("info", "-app", ipa);
		assertEquals("0", r[0]);
		assertTrue(r[1].contains("CFBundleIdentifier = com.acme.demo"), r[1]);
		r = run("entitlements", "-app", ipa);
		assertTrue(r[1].contains("application-identifier = TEAM1.*"), r[1]);
		r = run("list-provisions");
		// One tab-separated line: the profile id, its name, *, and the 20 days given to profile()
		// above.
		assertTrue(r[1].contains("u-keyle\tKeyle Profile\t*\t20 days"), r[1]);
		r = run("info");
		// Compared without the byte cast, so this holds only while the code lies in 0 to 127.
		assertEquals(String.valueOf(Keyle.Status.ERR_INVALID_PARAMETER.getCode()), r[0], "missing -app");
		r = run("instrument", "-app", ipa, "-profile", "u-keyle", "-outIPA", new File(dir, "out.ipa").getPath());
		// Cast to byte as run() casts it, so large codes compare in the same form.
		assertEquals(String.valueOf((byte) Keyle.Status.ERR_OPERATION_FAILED.getCode()), r[0]);
		assertTrue(r[1].contains("needs Apple's codesign tools"), r[1]);
	}

	@Test
	void outIpaAtTheInputKeepsTheInput() throws Exception {
		Path ipa = Files.writeString(home.resolve("Demo.ipa"), "app");
		// Input and output are the same path. The command's result is ignored; only the input file
		// is checked.
		run("resign", "-app", ipa.toString(), "-profile", "u-keyle", "-outIPA", ipa.toString());
		// A deleted input reads as null instead of throwing, so the message shows what happened.
		assertEquals("app", Files.exists(ipa) ? Files.readString(ipa) : null, "the input .ipa after the command");
	}
}
