package talberen.panels.ios;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import talberen.DialogDriver;

/** Test files for the signing jobs (a .p12 made with keytool, .mobileprovision plists, zips) and a driver for their dialogs. */
public final class IosFixtures {
	private IosFixtures() {
	}

	/**
	 * Runs the JDK's keytool to create a fresh RSA 2048 key with a 365-day self-signed
	 * certificate. Extra arguments are appended after the fixed ones. Output is merged and read to
	 * the end before waiting, so a full pipe cannot stall the process. Any nonzero exit throws.
	 */
	public static File keytool(File dir, String name, String type, String alias, String storePass, String keyPass, String... more)
			throws Exception {
		File f = new File(dir, name);
		List<String> cmd = new ArrayList<>(List.of(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair", "-alias",
				alias, "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=iPhone Developer: Test", "-validity", "365", "-storetype", type,
				"-keystore", f.getPath(), "-storepass", storePass, "-keypass", keyPass));
		cmd.addAll(List.of(more));
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed");
		}
		return f;
	}

	/**
	 * Returns the DER bytes of the certificate under the first alias. An empty keystore makes
	 * nextElement throw.
	 */
	public static byte[] certDer(File p12, String password) throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(p12)) {
			ks.load(in, password.toCharArray());
		}
		return ks.getCertificate(ks.aliases().nextElement()).getEncoded();
	}

	/** A provisioning profile expiring in {@code days} days (plus an hour); {@code cms} wraps the plist in binary bytes as a signature does. */
	public static File profile(File dir, String uuid, String name, String appId, long days, byte[] cert, boolean cms) throws Exception {
		// The extra hour keeps the days-left figure at the whole number asked for (10 gives "10
		// days") despite the seconds that pass before it is read. Truncating to seconds drops the
		// fraction from Instant's text, leaving yyyy-MM-ddTHH:mm:ssZ.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<plist version=\"1.0\"><dict>"
				+ "<key>ApplicationIdentifierPrefix</key><array><string>TEAM1</string></array>"
				+ "<key>DeveloperCertificates</key><array><data>" + Base64.getEncoder().encodeToString(cert) + "</data></array>"
				+ "<key>Entitlements</key><dict><key>application-identifier</key><string>" + appId + "</string>"
				+ "<key>get-task-allow</key><true/></dict>"
				+ "<key>ExpirationDate</key><date>" + Instant.now().plus(days, ChronoUnit.DAYS).plus(1, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS)
				+ "</date><key>Name</key><string>" + name + "</string><key>TeamName</key><string>Acme</string>"
				+ "<key>UUID</key><string>" + uuid + "</string></dict></plist>";
		byte[] data = xml.getBytes(StandardCharsets.UTF_8);
		if (cms) {
			// The plist starts at offset 20 and is followed by 20 zero bytes. A 500-byte plist
			// becomes 540 bytes with the XML at 20..519, so readers must find the XML inside
			// binary data.
			byte[] wrapped = new byte[data.length + 40];
			wrapped[0] = 0x30;
			wrapped[1] = (byte) 0x80;
			System.arraycopy(data, 0, wrapped, 20, data.length);
			data = wrapped;
		}
		File f = new File(dir, uuid + ".mobileprovision");
		Files.write(f.toPath(), data);
		return f;
	}

	/**
	 * Entries are written in the map's iteration order. Closing the stream writes the zip
	 * directory, so the file is complete only once this returns.
	 */
	public static File zip(File target, Map<String, byte[]> entries) throws Exception {
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(target))) {
			for (Map.Entry<String, byte[]> e : entries.entrySet()) {
				out.putNextEntry(new ZipEntry(e.getKey()));
				out.write(e.getValue());
			}
		}
		return target;
	}

	/** Waits for a showing dialog that the test accepts. */
	public static JDialog await(Predicate<JDialog> which) throws Exception {
		return DialogDriver.waitFor(which, "No such dialog showing");
	}

	/** Answers the message box now showing with the option (0 = OK/Yes) and returns its message. */
	public static String answer(int option) throws Exception {
		// Waits for any showing dialog that contains an option pane. Setting the value on the EDT
		// closes the pane's dialog. The message is read before that happens.
		JDialog d = await(w -> !find(w, JOptionPane.class, c -> true).isEmpty());
		JOptionPane pane = find(d, JOptionPane.class, c -> true).get(0);
		SwingUtilities.invokeLater(() -> pane.setValue(option));
		return String.valueOf(pane.getMessage());
	}

	/** The component and its parents up to the window are visible (on the wizard's current card). */
	public static boolean shown(Component c) {
		// Stops at the window, so only components inside it need to be visible; a null component
		// counts as shown.
		for (; c != null && !(c instanceof Window); c = c.getParent()) {
			if (!c.isVisible()) {
				return false;
			}
		}
		return true;
	}

	@SuppressWarnings("unchecked")
	public static <T> List<T> find(Container root, Class<T> type, Predicate<T> which) {
		List<T> ret = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c) && which.test((T) c)) {
				ret.add((T) c);
			}
			if (c instanceof Container) {
				ret.addAll(find((Container) c, type, which));
			}
		}
		return ret;
	}
}
