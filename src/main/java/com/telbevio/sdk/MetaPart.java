/*
 * Builds small JSON fragments for request metadata, with each constructor filling one section:
 * screen geometry from a DeviceInfo, carrier data, the local date and time with time zone, a
 * location, or device identifiers. The carrier and location sections stay empty objects when given
 * null. RequestMetaData nests these fragments under its own keys and reads the time-zone part back
 * through getTimeZone.
 */
package com.telbevio.sdk;

import android.location.Location;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MetaPart extends JSONObject {

	public MetaPart(DeviceInfo deviceInfo) throws JSONException {
		put("w", deviceInfo.screenWidth);
		put("h", deviceInfo.screenHeight);
		// Both pairs carry the size already normalized by DeviceInfo, with the shorter side as
		// width.
		put("aw", deviceInfo.screenWidth);
		put("ah", deviceInfo.screenHeight);
		put("sc", deviceInfo.density);
		put("o", deviceInfo.orientation);
	}

	public MetaPart(TelephonyManager manager) throws JSONException {
		if (manager != null) {
			put("crn", manager.getNetworkOperatorName());
			put("cro", manager.getSimCountryIso());
			String networkOperator = manager.getNetworkOperator();
			// The operator string joins a three-digit country code with a network code, so
			// "310260" yields "310" under "crmo" and "260" under "crnc"; strings of three
			// characters or fewer are skipped.
			if (networkOperator != null && networkOperator.length() > 3) {
				put("crmo", networkOperator.substring(0, 3));
				put("crnc", networkOperator.substring(3));
			}
		}
	}

	public MetaPart() throws JSONException {
		Calendar calendar = Calendar.getInstance();
		put("tz", new RequestMetaData(calendar));
		// The byte argument only selects the Calendar constructor below, so "tz" and "dt" describe
		// the same moment.
		put("dt", new MetaPart(calendar, (byte) 0));
	}

	public MetaPart(Location location) throws JSONException {
		if (location != null) {
			put("lttd", location.getLatitude());
			put("lngtd", location.getLongitude());
			put("lacc", location.getAccuracy());
		}
	}

	public MetaPart(String deviceId, String attributionId, String advertisingId) throws JSONException {
		put("pid", 2);
		put("osid", ZeeApplication.getOsId());
		put("tid", deviceId);
		// Hashes the model and manufacturer joined without a separator.
		put("mmh", DeviceInfo.md5(new StringBuilder(String.valueOf(Build.MODEL)).append(Build.MANUFACTURER).toString()));
		put("fa", attributionId);
		put("ga", advertisingId);
	}

	public RequestMetaData getTimeZone() {
		// Returns null when this fragment has no "tz" entry, as in every form except the
		// no-argument one.
		return (RequestMetaData) opt("tz");
	}

	/**
	 * MONTH starts at zero, hence the +1. HOUR_OF_DAY uses the 24-hour clock.
	 */
	MetaPart(Calendar calendar) throws JSONException {
		put("dty", calendar.get(Calendar.YEAR));
		put("dtmt", calendar.get(Calendar.MONTH) + 1);
		put("dtd", calendar.get(Calendar.DAY_OF_MONTH));
		put("dth", calendar.get(Calendar.HOUR_OF_DAY));
		put("dtmn", calendar.get(Calendar.MINUTE));
		put("dts", calendar.get(Calendar.SECOND));
	}

	MetaPart(Calendar calendar, byte b) throws JSONException {
		this(calendar);
	}

}
