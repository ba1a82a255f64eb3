package com.experitest.device.instrumentation.ios;

import com.experitest.utils.FolderManager;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * A device enablement file (<code>.def</code>): a zip holding one <code>.p12</code> certificate, one
 * <code>.mobileprovision</code> profile and the certificate password in an entry named <code>password</code>.
 * {@link #parse()} extracts them to a temporary folder and checks that the password opens the certificate.
 */
public class DeviceEnableFile {
	private final File file;
	private File certificateFile;
	private File profileFile;
	private String password;

	public DeviceEnableFile(File file) {
		this.file = file;
	}

	public void parse() throws IOException {
		File dir = FolderManager.getInstance().createFolder("temp", "def" + System.nanoTime(), null);
		try (ZipFile zip = new ZipFile(file)) {
			for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
				ZipEntry e = en.nextElement();
				String name = new File(e.getName()).getName();
				if (e.isDirectory()) {
					continue;
				}
				byte[] data = zip.getInputStream(e).readAllBytes();
				if (name.endsWith(".p12")) {
					certificateFile = new File(dir, name);
					Files.write(certificateFile.toPath(), data);
				} else if (name.endsWith(".mobileprovision")) {
					profileFile = new File(dir, name);
					Files.write(profileFile.toPath(), data);
				} else if (name.equals("password")) {
					password = new String(data, StandardCharsets.UTF_8).trim();
				}
			}
		}
		if (certificateFile == null || profileFile == null || password == null) {
			throw new IOException(file.getName() + " must hold a .p12, a .mobileprovision and a password entry");
		}
		DeveloperProfileLogic.verifySigning(certificateFile, profileFile, password);
	}

	public File getCertificateFile() {
		return certificateFile;
	}

	public File getProfileFile() {
		return profileFile;
	}

	public String getPassword() {
		return password;
	}
}
