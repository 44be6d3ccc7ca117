package com.welberex.statistics;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Hashing and encoding helpers in the forms the stat server expects (those of PHP's md5()).
 */
public class TextUtils {
	private static final String TAG = "WelberexStat.TextUtils";
	
	/**
	 * @return the MD5 of the string's UTF-8 bytes as 32 lowercase hex characters
	 */
	public static String getMD5(String string){
		byte[] digest = getPHPBinaryMD5(string);
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			// Masking gives 0..255 as an int, so a byte of -1 prints as "ff" and the result always
			// has 32 characters.
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}
	
	/**
	 * @return the raw 16-byte MD5 digest of the string's UTF-8 bytes, as PHP's md5($s, true)
	 */
	public static byte[] getPHPBinaryMD5(String string){
		try {
			return MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			Log.e(TAG, "MD5 is not available");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "UTF-8 is not available");
		}
		// On failure the array is empty, so getMD5 then returns an empty string instead of
		// throwing.
		return new byte[0];
	}
	
	/**
	 * @return the bytes in base64 without line breaks, as PHP's base64_encode
	 */
	public static String getPHPBase64String(byte[] bytes){
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
