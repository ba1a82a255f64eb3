package talberen;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfile;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import talberen.app.controller.ApplicationController;
import talberen.panels.ios.IosFixtures;
import com.experitest.utils.Messages;

/** Import a signing identity with the wizard: from a .p12 and a .mobileprovision, a .developerprofile, a .def; a wrong password refused. */
class IosImportProfileActionTest {
	@TempDir
	static Path home;
	static File dir, p12;
	static byte[] cert;

	@BeforeAll
	static void start() throws Exception {
		System.setProperty("talberen.home", home.toString());
		ProfileStore.getInstance().reload();
		dir = home.toFile();
		p12 = IosFixtures.keytool(dir, "dev.p12", "PKCS12", "dev", "secret", "secret");
		cert = IosFixtures.certDer(p12, "secret");
		SwingUtilities.invokeAndWait(() -> ApplicationController.getInstance().loadApplicationFrame());
	}

	/** Starts the action, chooses the import type, and returns the wizard's page of fields. */
	private static JDialog page(String type) throws Exception {
		SwingUtilities.invokeLater(() -> IosImportProfileAction.getInstance().act(null));
		JDialog d = IosFixtures.await(w -> w.getTitle().equals(Messages.getString("importIosDeveloperProfile.Dialog.title")));
		SwingUtilities.invokeAndWait(() -> {
			button(d, type).doClick();
			button(d, "Next").doClick();
		});
		return d;
	}

	private static AbstractButton button(JDialog d, String text) {
		return IosFixtures.find(d, AbstractButton.class, b -> IosFixtures.shown(b) && b.getText().startsWith(text)).get(0);
	}

	private static void fill(JDialog d, String... values) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			List<JTextComponent> fields = IosFixtures.find(d, JTextComponent.class, IosFixtures::shown);
			for (int i = 0; i < values.length; i++) {
				fields.get(i).setText(values[i]);
			}
		});
	}

	private static ProvisionProfile imported(String uuid) throws Exception {
		for (int i = 0; i < 60; i++) {
			for (ProvisionProfile p : ProfileStore.getInstance().getProfiles()) {
				if (p.getUuid().equals(uuid)) {
					return p;
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError(uuid + " not imported");
	}

	@Test
	void importsP12AndProfileRefusingAWrongPassword() throws Exception {
		File profile = IosFixtures.profile(dir, "u-p12", "From p12", "TEAM1.*", 30, cert, true);
		JDialog d = page("Specify separate key");
		fill(d, profile.getPath(), p12.getPath(), "wrong");
		SwingUtilities.invokeLater(() -> button(d, "Ok").doClick());
		assertTrue(IosFixtures.answer(0).contains("Wrong password"));
		fill(d, profile.getPath(), p12.getPath(), "secret");
		SwingUtilities.invokeLater(() -> button(d, "Ok").doClick());
		assertEquals("secret", ProfileStore.getInstance().getPassword(imported("u-p12")));
	}

	@Test
	void importsDeveloperProfile() throws Exception {
		File profile = IosFixtures.profile(dir, "u-dev", "From developer profile", "TEAM1.*", 30, cert, true);
		File file = IosFixtures.zip(new File(dir, "acme.developerprofile"), Map.of("identities/dev.p12", Files.readAllBytes(p12.toPath()),
				"profiles/u-dev.mobileprovision", Files.readAllBytes(profile.toPath())));
		JDialog d = page("Import from Apple developer account");
		fill(d, file.getPath(), "secret");
		SwingUtilities.invokeAndWait(() -> button(d, "Load").doClick());
		for (int i = 0; i < 60 && !button(d, "Ok").isEnabled(); i++) {
			Thread.sleep(50);
		}
		SwingUtilities.invokeLater(() -> button(d, "Ok").doClick());
		assertEquals("From developer profile", imported("u-dev").getName());
	}

	@Test
	void importsDefRefusingAWrongPassword() throws Exception {
		File profile = IosFixtures.profile(dir, "u-def", "From def", "TEAM1.*", 30, cert, false);
		byte[] p = Files.readAllBytes(p12.toPath()), m = Files.readAllBytes(profile.toPath());
		File bad = IosFixtures.zip(new File(dir, "bad.def"), Map.of("dev.p12", p, "a.mobileprovision", m, "password", "nope".getBytes()));
		File good = IosFixtures.zip(new File(dir, "good.def"), Map.of("dev.p12", p, "a.mobileprovision", m,
				"password", "secret".getBytes(StandardCharsets.UTF_8)));
		JDialog d = page("Import device enablement file");
		fill(d, bad.getPath());
		SwingUtilities.invokeLater(() -> button(d, "Ok").doClick());
		assertTrue(IosFixtures.answer(0).startsWith("The file is corrupt or its password"));
		fill(d, good.getPath());
		SwingUtilities.invokeLater(() -> button(d, "Ok").doClick());
		assertEquals("From def", imported("u-def").getName());
	}
}
