/*
 * Collects a device snapshot as a JSONObject subclass: memory and storage figures from MemoryInfo
 * and StorageInfo, screen size, density, orientation, a MAC address and an app id. The constructor
 * fills only the public fields; RequestMetaData later puts them under JSON keys and nests this
 * object. md5 is a static helper that hex-encodes an MD5 digest of a string.
 */
package com.telbevio.sdk;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONObject;

public final class DeviceInfo extends JSONObject {
	public int screenWidth;
	public int screenHeight;
	public double density;
	public String orientation;
	public String appId;
	public String macAddress;
	public Long totalMemory;
	public Long usedMemory;
	public Long totalStorage;
	public Long freeStorage;
	private String cachedText;
	private Integer pendingCount;
	private Integer retryCount;
	private String retryText;

	public DeviceInfo(DisplayMetrics dm, Configuration config, String mac, String appId) {
		this.appId = appId;
		pendingCount = null;
		retryCount = null;
		MemoryInfo memory = new MemoryInfo();
		totalMemory = memory.totalMemory;
		usedMemory = memory.usedMemory;
		StorageInfo storage = new StorageInfo();
		totalStorage = storage.totalStorage;
		freeStorage = storage.freeStorage;
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// Swaps the dimensions so the width is always the shorter side; a 1920x1080 landscape
		// display is stored as 1080x1920, which keeps the values the same under rotation.
		if (screenWidth > screenHeight) {
			screenWidth = dm.heightPixels;
			screenHeight = dm.widthPixels;
		}
		density = dm.density;
		// Every value other than landscape is reported as portrait.
		orientation = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? "l" : "p";
		macAddress = mac;
		cachedText = null;
		retryText = null;
	}

	public static String md5(String string) {
		String digest = null;
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(string.getBytes());
			byte bytes[] = messageDigest.digest();
			int length = bytes.length;
			// Each byte becomes two hex digits, so the buffer holds twice the digest length, 32
			// characters for MD5's 16 bytes.
			StringBuilder hex = new StringBuilder(length << 1);
			for (int j = 0; j < length; j++) {
				// The high nibble comes first, then the low one; masking with 0xf0 before the
				// shift avoids sign extension, so byte 0xAB gives "a" then "b".
				hex.append(Character.forDigit((bytes[j] & 0xf0) >> 4, 16));
				hex.append(Character.forDigit(bytes[j] & 0xf, 16));
			}
			return hex.toString();
		}
		catch (NoSuchAlgorithmException e) {
			Log.e("ZRHardware", e.toString());
		}
		// Reached only when MD5 is unavailable, so callers get null.
		return digest;
	}

}
