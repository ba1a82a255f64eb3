package com.experitest.device.instrumentation.ios;

import com.experitest.device.ios.profile.DeveloperProfile;
import com.experitest.device.ios.profile.ProfileStore;
import com.experitest.device.ios.profile.ProvisionProfile;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads an exported Apple developer profile (<code>.developerprofile</code>: a zip holding
 * <code>identities/*.p12</code> protected by the export password and <code>profiles/*.mobileprovision</code>),
 * and checks a separate .p12 + .mobileprovision pair.
 */
public class DeveloperProfileLogic {
	private final File file;
	private final String password;
	private final boolean devProfileOnly;
	private final List<DeveloperProfile> profiles = new ArrayList<>();
	private final List<SigningCertificate> certificates = new ArrayList<>();
	private final Map<String, byte[]> entries = new LinkedHashMap<>();

	public DeveloperProfileLogic(File file, String password, boolean devProfileOnly) {
		this.file = file;
		this.password = password;
		this.devProfileOnly = devProfileOnly;
	}

	/** Opens the file: a wrong password, or a file with no identity or no profile, is refused. */
	public void check() throws IOException {
		profiles.clear();
		certificates.clear();
		entries.clear();
		try (ZipFile zip = new ZipFile(file)) {
			for (Enumeration<? extends ZipEntry> en = zip.entries(); en.hasMoreElements();) {
				ZipEntry e = en.nextElement();
				if (e.isDirectory()) {
					continue;
				}
				byte[] data = zip.getInputStream(e).readAllBytes();
				if (e.getName().endsWith(".p12")) {
					entries.put(e.getName(), data);
					KeyStore ks = ProfileStore.loadP12(data, password);
					for (Enumeration<String> aliases = ks.aliases(); aliases.hasMoreElements();) {
						String alias = aliases.nextElement();
						if (ks.getCertificate(alias) instanceof X509Certificate) {
							X509Certificate c = (X509Certificate) ks.getCertificate(alias);
							certificates.add(new SigningCertificate(e.getName(), publicKey(c), subjectName(c), e.getName(), c.getNotAfter()));
						}
					}
				} else if (e.getName().endsWith(".mobileprovision")) {
					ProvisionProfile p = new ProvisionProfile(new File(e.getName()), data);
					if (devProfileOnly && !p.isDeveloper()) {
						continue;
					}
					entries.put(p.getUuid(), data);
					List<String> keys = new ArrayList<>();
					for (X509Certificate c : p.getCertificates()) {
						keys.add(publicKey(c));
					}
					profiles.add(new DeveloperProfile(p.getName(), keys, p.getAppIdName(), p.getBundleId(), p.getUuid(), p.isDeveloper(),
							p.getExpirationDate(), p.getProvisionedDevices(), p.getVersion(), p.getTeamName()));
				}
			}
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		} catch (java.security.KeyStoreException e) {
			throw new IOException(e);
		}
		if (certificates.isEmpty()) {
			throw new IOException("No signing identity (.p12) found in " + file.getName());
		}
		if (profiles.isEmpty()) {
			throw new IOException("No " + (devProfileOnly ? "development " : "") + "provisioning profile found in " + file.getName());
		}
	}

	static String publicKey(X509Certificate c) {
		return Base64.getEncoder().encodeToString(c.getPublicKey().getEncoded());
	}

	private static String subjectName(X509Certificate c) {
		String dn = c.getSubjectX500Principal().getName();
		for (String part : dn.split(",(?=\\w+=)")) {
			if (part.startsWith("CN=")) {
				return part.substring(3);
			}
		}
		return dn;
	}

	public List<DeveloperProfile> getProfiles() {
		return profiles;
	}

	public List<SigningCertificate> getCertificates() {
		return certificates;
	}

	/** The certificates whose public key is one of the profile's developer certificates. */
	public static List<SigningCertificate> filterCertificates(DeveloperProfile profile, List<SigningCertificate> certificates) {
		List<SigningCertificate> ret = new ArrayList<>();
		for (SigningCertificate c : certificates) {
			if (profile.getCertificates().contains(c.pemPublicKey)) {
				ret.add(c);
			}
		}
		return ret;
	}

	public void exportCertificate(SigningCertificate certificate, File target) throws IOException {
		write(certificate.key, target);
	}

	public void exportProfile(DeveloperProfile profile, File target) throws IOException {
		write(profile.getUuid(), target);
	}

	private void write(String entry, File target) throws IOException {
		byte[] data = entries.get(entry);
		if (data == null) {
			throw new IOException(entry + " is not in " + file.getName());
		}
		Files.write(target.toPath(), data);
	}

	/** Checks that the .p12 opens with the password and that its certificate is one the profile names. */
	public static void verifySigning(File certificateFile, File profileFile, String password) {
		try {
			KeyStore ks = ProfileStore.loadP12(Files.readAllBytes(certificateFile.toPath()), password);
			ProvisionProfile profile = new ProvisionProfile(profileFile);
			List<X509Certificate> certs = ProfileStore.certificatesOf(ks);
			if (certs.isEmpty()) {
				throw new IllegalArgumentException("The certificate file holds no certificate");
			}
			if (!profile.getCertificates().isEmpty()) {
				for (X509Certificate c : certs) {
					if (profile.getCertificates().contains(c)) {
						return;
					}
				}
				throw new IllegalArgumentException("The certificate does not match the provisioning profile " + profile.getName());
			}
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot read the signing files: " + e.getMessage(), e);
		}
	}
}
