package com.calravo.huanletao.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

public class GravatarUtils {

	private static final MessageDigest MD5;
	private static final int HASH_LENGTH = 32;
	private static final String CHARSET = "CP1252";

	static {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
		}
		// Stays null if MD5 is unavailable, and digest then returns null.
		MD5 = md;
	}

	private static String digest(String uri) {
		String hash = null;
		if (MD5 != null) {
			byte[] bytes;

			try {
				// The hash depends on CP1252 bytes. If that encoding is unsupported, the result is
				// null.
				bytes = uri.getBytes(CHARSET);
			} catch (UnsupportedEncodingException e) {
				return hash;
			}

			// The single digest instance is shared and keeps state, so reset and digest run under
			// its lock.
			synchronized (MD5) {
				MD5.reset();
				bytes = MD5.digest(bytes);
			}

			// Signum 1 keeps the value non-negative. toString(16) drops leading zeros, so a digest
			// starting 0x0f yields 31 digits.
			final BigInteger bigInt = new BigInteger(1, bytes);
			hash = bigInt.toString(16);
			// left-pad with zeros to a full 32-digit hex string
			final int paddingLength = HASH_LENGTH - hash.length();
			if (paddingLength != 0) {
				char[] zeros = new char[paddingLength];
				Arrays.fill(zeros, '0');
				hash = new StringBuilder(HASH_LENGTH).append(zeros)
						.append(hash).toString();
			}
		}

		return hash;
	}



	/**
	 * Get the MD5 hash for a given email address
	 * 
	 * @param email
	 *            The email address.
	 * @return The MD5 hash for the email address.
	 */

	public static String getHash(String email) {
		String hash = null;
		if (!TextUtils.isEmpty(email)) {
			// Trimming and US-locale lowercasing make differently-cased or padded addresses hash
			// alike. Whitespace-only input returns null.
			email = email.trim().toLowerCase(Locale.US);
			if (email.length() > 0) {
				hash = digest(email);
			}
		}
		return hash;
	}

}
