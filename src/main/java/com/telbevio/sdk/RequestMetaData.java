/*
 * Assembles the metadata JSON sent with requests. The full constructor gathers device identifiers,
 * a device fingerprint, platform and build strings, the DeviceInfo hardware block, app, user,
 * locale and udid values, the current date and time, the location, the connection type and the
 * carrier, nesting MetaPart fragments for several sections. The Calendar constructor builds only
 * the raw time-zone offset used inside MetaPart. The getters read the nested parts back through
 * casts. Any JSONException stops assembly partway and is only logged, so the keys put before it
 * remain.
 */
package com.telbevio.sdk;

import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestMetaData extends JSONObject {

	public RequestMetaData() {}

	/**
	 * Stores the size under "is" as a nested object with "w" and "h".
	 */
	public final void setScreenSize(Size size) {
		putSize("is", size);
	}

	public final void setScreenSize(int width, int height) {
		putSize("is", new Size(width, height));
	}

	public RequestMetaData(Calendar calendar) throws JSONException {
		TimeZone timezone = calendar.getTimeZone();
		long tzHours = TimeUnit.MILLISECONDS.toHours(timezone.getRawOffset());
		// Gives the minutes left after whole hours, so a +05:30 offset gives 5 and 30, and a
		// -03:30 offset gives -3 and -30, both negative. The raw offset ignores daylight saving
		// time.
		long tzMinutes = TimeUnit.MILLISECONDS.toMinutes(timezone.getRawOffset()) - TimeUnit.HOURS.toMinutes(tzHours);
		put("tzh", tzHours);
		put("tzm", tzMinutes);
	}

	public final void putSize(String key, Size size) {
		try {
			JSONObject object = new JSONObject();
			object.put("w", size.width);
			object.put("h", size.height);
			put(key, object);
		}
		catch (JSONException je) {
			Log.d("ZRJsonObject", je.toString());
		}
	}

	public RequestMetaData(DisplayMetrics dm, Configuration config, WifiInfo wifiInfo, TelephonyManager telephonyManager, Integer networkType, Location location) {
		try {
			// Either system object may be missing; null inputs give null identifiers here instead
			// of a crash.
			String deviceId = telephonyManager != null ? telephonyManager.getDeviceId() : null;
			String macAddress = wifiInfo == null ? null : wifiInfo.getMacAddress();
			// The telephony device id goes into the DeviceInfo app id slot, so deviceInfo.appId
			// below holds it.
			DeviceInfo deviceInfo = new DeviceInfo(dm, config, macAddress, deviceId);
			put("aid", 3);
			put("sid", "YOUR_SDK_ID");
			put("sbv", "0.52.3584");
			put("did", new MetaPart(deviceId, UdidManager.attributionId, UdidManager.advertisingId));
			StringBuilder stringbuilder = new StringBuilder();
			stringbuilder.append((Object) null).append(deviceInfo.macAddress).append((String) null)
					.append(deviceInfo.screenWidth).append(deviceInfo.screenHeight)
					.append(Build.MODEL).append(Build.MANUFACTURER);
			String digest = DeviceInfo.md5(stringbuilder.toString());
			// The fingerprint becomes "<deviceId>/<hex digest>" when a device id is known and the
			// bare digest otherwise. When hashing fails, it falls back to the device id alone or
			// to an empty value.
			if (digest != null) {
				if (deviceInfo.appId != null) {
					digest = new StringBuilder(String.valueOf(deviceInfo.appId)).append('/').append(digest).toString();
				}
			}
			else if (deviceInfo.appId != null) {
				digest = deviceInfo.appId;
			}
			else {
				digest = "";
			}
			put("odid", digest);
			put("dp", "Android");
			put("dpv", Build.VERSION.RELEASE);
			put("dm", Build.MODEL);
			put("dmf", Build.MANUFACTURER);
			// JSONObject.put with a null value removes the key, so "c", "b", "me" and "mg" end up
			// absent, as does any memory or storage figure that is null.
			deviceInfo.put("c", null);
			deviceInfo.put("b", null);
			deviceInfo.put("tm", deviceInfo.totalMemory);
			deviceInfo.put("um", deviceInfo.usedMemory);
			deviceInfo.put("td", deviceInfo.totalStorage);
			deviceInfo.put("fd", deviceInfo.freeStorage);
			deviceInfo.put("rw", deviceInfo.screenWidth);
			deviceInfo.put("rh", deviceInfo.screenHeight);
			deviceInfo.put("sc", deviceInfo.density);
			deviceInfo.put("o", deviceInfo.orientation);
			deviceInfo.put("hm", Build.HARDWARE);
			deviceInfo.put("mw", deviceInfo.macAddress);
			deviceInfo.put("me", null);
			deviceInfo.put("mg", null);
			// The DeviceInfo object itself is nested, which lets getDeviceInfo cast it back.
			put("h", deviceInfo);
			put("g", SdkConfig.getInstance().getAppId());
			put("_k", ProfileManager.getInstance().getUserId());
			put("_l", LocaleManager.getInstance().getCurrentLocaleId());
			put("lg", Locale.getDefault().getLanguage());
			put("_d", UdidManager.getUdidAsInteger());
			put("dtm", new MetaPart());
			// Given a null location, "dl" holds an empty object.
			put("dl", new MetaPart(location));
			Integer type = null;
			// Maps Wi-Fi to 2, Ethernet to 1 and any other type to 3. A null networkType leaves "ct"
			// absent.
			if (networkType != null) {
				switch (networkType) {
				case ConnectivityManager.TYPE_WIFI:
					type = 2;
					break;

				case ConnectivityManager.TYPE_ETHERNET:
					type = 1;
					break;

				default:
					type = 3;
					break;
				}
			}
			put("ct", type);
			// Given no telephony manager, "cr" is an empty object.
			put("cr", new MetaPart(telephonyManager));
		}
		catch (JSONException je) {
			Log.e("ZRRequestMetaData", "Ошибка формирования мета данных: " + je.toString());
		}
	}

	public RequestMetaData getTimeZone() {
		// Reads through the "dtm" part, so the result is that part's time-zone fragment, not this
		// object; it is null if assembly stopped before "dtm" was put.
		MetaPart datetime = (MetaPart) opt("dtm");
		return datetime == null ? null : datetime.getTimeZone();
	}

	public MetaPart getLocation() {
		return (MetaPart) opt("dl");
	}

	public Integer getConnectionType() {
		// Null when no connection type was given or assembly stopped early.
		return (Integer) opt("ct");
	}

	public MetaPart getCarrier() {
		return (MetaPart) opt("cr");
	}

	public DeviceInfo getDeviceInfo() {
		return (DeviceInfo) opt("h");
	}

}
