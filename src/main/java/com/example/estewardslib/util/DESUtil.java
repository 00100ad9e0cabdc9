package com.example.estewardslib.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import android.util.Base64;

/**
 * DES (ECB, PKCS5 padding) of a text under a key of at least eight bytes, shorter keys padded
 * with zeros, and the hex form of bytes.
 */
public class DESUtil {

	public static String encrypt(String text, String key) throws Exception {
		byte[] given = key.getBytes(StandardCharsets.UTF_8);
		byte[] keyBytes = new byte[Math.max(8, given.length)];
		System.arraycopy(given, 0, keyBytes, 0, given.length);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE,
				SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
		return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String parseByte2HexStr(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for (byte b : buf) {
			sb.append(String.format("%02X", b & 0xff));
		}
		return sb.toString();
	}
}
