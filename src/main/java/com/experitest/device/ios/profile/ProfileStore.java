package com.experitest.device.ios.profile;

import com.experitest.common.FileLocator;
import com.experitest.utils.EncryptUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.KeyStore;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * The imported signing identities: a folder <code>ios-profiles</code> under the studio's working folder holding, per
 * profile UUID, <code>UUID.mobileprovision</code>, <code>UUID.p12</code> and <code>UUID.pwd</code> (the certificate
 * password, encrypted).
 */
public class ProfileStore {
	private static final Logger log = Logger.getLogger(ProfileStore.class);
	private static final String PASS_PHRASE = "talberen.ios.profile.store";
	private static final ProfileStore instance = new ProfileStore();
	private List<ProvisionProfile> profiles;

	public static ProfileStore getInstance() {
		return instance;
	}

	public File getFolder() {
		File dir = new File(FileLocator.getWorkingDir(), "ios-profiles");
		dir.mkdirs();
		return dir;
	}

	/** Loads a PKCS#12 file; a wrong password is refused with an IllegalArgumentException. */
	public static KeyStore loadP12(byte[] data, String password) {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(new ByteArrayInputStream(data), password == null ? new char[0] : password.toCharArray());
			return ks;
		} catch (IOException e) {
			if (e.getCause() instanceof UnrecoverableKeyException || String.valueOf(e.getMessage()).contains("password")) {
				throw new IllegalArgumentException("Wrong password for the certificate file", e);
			}
			throw new IllegalArgumentException("Not a valid .p12 certificate file: " + e.getMessage(), e);
		} catch (Exception e) {
			throw new IllegalArgumentException("Not a valid .p12 certificate file: " + e.getMessage(), e);
		}
	}

	public static List<X509Certificate> certificatesOf(KeyStore ks) throws Exception {
		List<X509Certificate> ret = new ArrayList<>();
		for (Enumeration<String> e = ks.aliases(); e.hasMoreElements();) {
			String alias = e.nextElement();
			if (ks.getCertificate(alias) instanceof X509Certificate) {
				ret.add((X509Certificate) ks.getCertificate(alias));
			}
		}
		return ret;
	}

	public synchronized List<ProvisionProfile> getProfiles() {
		if (profiles == null) {
			profiles = new ArrayList<>();
			File[] files = getFolder().listFiles((d, n) -> n.endsWith(".mobileprovision"));
			if (files != null) {
				for (File f : files) {
					try {
						profiles.add(new ProvisionProfile(f));
					} catch (IOException e) {
						log.warn("Skipping unreadable profile " + f, e);
					}
				}
			}
			profiles.sort((a, b) -> String.valueOf(a.getName()).compareToIgnoreCase(String.valueOf(b.getName())));
		}
		return Collections.unmodifiableList(profiles);
	}

	public boolean contains(File profileFile) {
		try {
			return new File(getFolder(), new ProvisionProfile(profileFile).getUuid() + ".mobileprovision").exists();
		} catch (IOException e) {
			return false;
		}
	}

	/** Checks the profile, the certificate and its password, then copies them into the store. */
	public synchronized ProvisionProfile importProfile(File profileFile, File certificateFile, String password) throws IOException {
		ProvisionProfile profile = new ProvisionProfile(profileFile);
		KeyStore ks = loadP12(Files.readAllBytes(certificateFile.toPath()), password);
		try {
			if (!profile.getCertificates().isEmpty() && Collections.disjoint(profile.getCertificates(), certificatesOf(ks))) {
				throw new IllegalArgumentException("The certificate is not one of the profile's developer certificates");
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException(e);
		}
		String uuid = profile.getUuid();
		Files.copy(profileFile.toPath(), new File(getFolder(), uuid + ".mobileprovision").toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.copy(certificateFile.toPath(), new File(getFolder(), uuid + ".p12").toPath(), StandardCopyOption.REPLACE_EXISTING);
		Files.write(new File(getFolder(), uuid + ".pwd").toPath(),
				EncryptUtils.encrypt(password == null ? "" : password, PASS_PHRASE).getBytes(StandardCharsets.UTF_8));
		log.info("Imported provisioning profile " + profile);
		profiles = null;
		return new ProvisionProfile(new File(getFolder(), uuid + ".mobileprovision"));
	}

	public synchronized void removeProfile(ProvisionProfile profile) throws IOException {
		for (String ext : new String[] {".mobileprovision", ".p12", ".pwd"}) {
			Files.deleteIfExists(new File(getFolder(), profile.getUuid() + ext).toPath());
		}
		profiles = null;
	}

	public File getCertificateFile(ProvisionProfile profile) {
		return new File(getFolder(), profile.getUuid() + ".p12");
	}

	public String getPassword(ProvisionProfile profile) throws IOException {
		File f = new File(getFolder(), profile.getUuid() + ".pwd");
		return f.exists() ? EncryptUtils.decrypt(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8), PASS_PHRASE) : null;
	}

	public synchronized void reload() {
		profiles = null;
	}
}
