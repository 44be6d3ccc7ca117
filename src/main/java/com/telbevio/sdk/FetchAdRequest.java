/*
 * Builds the "gad" ad request: the constructor fills device, app and accepted ad-type fields, and
 * setMeta later adds display, time zone, location, connection and carrier from the request
 * metadata.
 */
package com.telbevio.sdk;

import android.os.Build;
import android.util.Log;

import org.json.JSONException;

public final class FetchAdRequest extends BaseRequest {

	public FetchAdRequest() {
		super();

		// One try covers every put, so a JSONException is logged once and every field after the
		// failing one is skipped.
		try {

			data.put("_d", UdidManager.getUdidAsInteger());
			data.put("sid", "YOUR_SDK_ID");
			data.put("adi", ZeeApplication.getAdId());

			AdTypeList adTypes = new AdTypeList(new String[]{"html", "js", "mraid"});
			data.put("ats", adTypes);
			data.put("fa", UdidManager.attributionId);
			data.put("ft", true);
			data.put("av", ZeeApplication.getAppVersion());
			// The parts are joined with commas, so manufacturer "M", model "D" and product "P"
			// give "M,D,P".
			data.put("adn", Build.MANUFACTURER + "," + Build.MODEL + "," + Build.PRODUCT);
			data.put("bua", ZeeApplication.getUserAgent());

		} catch (JSONException exception) {
			Log.e("ZRRequest", "gad initialization error:" + exception.toString());
		}

		endpoint = "gad";
		responseClass = ItemResponse.class;
		sendKey = true;
		sendGroup = true;
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void setMeta(RequestMetaData meta) {
		// The base metadata handling runs before these extra fields are written.
		super.setMeta(meta);

		try {
			data.put("dsp", new MetaPart(meta.getDeviceInfo()));
			data.put("tz", meta.getTimeZone());
			data.put("dl", meta.getLocation());
			data.put("ct", meta.getConnectionType());
			data.put("cr", meta.getCarrier());

		} catch (JSONException exception) {
			Log.e("ZRRequest", "gad.addMetaData() error:" + exception.toString());
		}
	}

}
