package com.experitest.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/** Encrypts text (scripts, passwords kept in settings) with AES-GCM under a key made from a pass phrase; Base64 out. */
public final class EncryptUtils {
	private static final int IV_LENGTH = 12;

	private EncryptUtils() {
	}

	private static SecretKeySpec key(String passPhrase) throws GeneralSecurityException {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(passPhrase.getBytes(StandardCharsets.UTF_8));
		return new SecretKeySpec(digest, 0, 16, "AES");
	}

	public static String encrypt(String text, String passPhrase) {
		if (text == null) {
			return null;
		}
		try {
			byte[] iv = new byte[IV_LENGTH];
			new SecureRandom().nextBytes(iv);
			Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
			c.init(Cipher.ENCRYPT_MODE, key(passPhrase), new GCMParameterSpec(128, iv));
			byte[] enc = c.doFinal(text.getBytes(StandardCharsets.UTF_8));
			byte[] out = new byte[iv.length + enc.length];
			System.arraycopy(iv, 0, out, 0, iv.length);
			System.arraycopy(enc, 0, out, iv.length, enc.length);
			return Base64.getEncoder().encodeToString(out);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException("cannot encrypt", e);
		}
	}

	/** Decrypts what {@link #encrypt} made; throws IllegalArgumentException for text that it did not make. */
	public static String decrypt(String encrypted, String passPhrase) {
		if (encrypted == null || encrypted.trim().isEmpty()) {
			return encrypted;
		}
		try {
			byte[] in = Base64.getDecoder().decode(encrypted.trim());
			if (in.length <= IV_LENGTH) {
				throw new IllegalArgumentException("not encrypted text");
			}
			Cipher c = Cipher.getInstance("AES/GCM/NoPadding");
			c.init(Cipher.DECRYPT_MODE, key(passPhrase), new GCMParameterSpec(128, in, 0, IV_LENGTH));
			return new String(c.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IllegalArgumentException("cannot decrypt: wrong key or damaged text", e);
		}
	}
}
