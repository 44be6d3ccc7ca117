package com.telbevio.sdk;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebView;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpResponse;

/**
 * <p>
 * Data associated with a loaded ad.
 * </p>
 */
public final class AdConfiguration implements Serializable {
	private static final long serialVersionUID = 0L;

	private long createdAt;

	private String adContent;
	private String secondaryAdContent;
	private String adType;
	private String networkType;
	private String clickthroughUrl;
	private String impressionUrl;
	private long loadTime;
	private int width;
	private int height;
	private Integer adTimeout;
	private int refreshTimeMs;
	private String failUrl;
	private String dspCreativeId;

	private final String deviceId;
	private final String userAgent;
	private final String deviceModel;
	private final int deviceType;
	private final String sdkVersion;
	private final String locale;

	/**
	 * Returns configuration object for given configuration map.
	 * @param configurationMap Ad configuration map.
	 */
	static AdConfiguration fromMap(Map<String, Object> configurationMap) {
		// Returns null for a null map, a missing key, or a value of another type.
		if (configurationMap == null) {
			return null;
		}

		Object obj = configurationMap.get("Ad-Configuration");
		return (obj instanceof AdConfiguration)? (AdConfiguration) obj : null;
	}

	/** Initializes ad configuration data. */
	AdConfiguration(Context ctx) {
		// Runs first so the mutable fields start from their reset values, including a 60000 ms
		// refresh and a load time of now.
		resetFields();

		if (ctx != null) {
			String id = Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);
			// A missing ANDROID_ID is replaced by "" before hashing, so hashing always happens
			// when a context is given.
			id = (id == null)? "" : id;
			deviceId = IdUtils.sha1Hex(id);
			// This WebView is created only to read its user agent string, then destroyed.
			WebView wv = new WebView(ctx);
			userAgent = wv.getSettings().getUserAgentString();
			wv.destroy();
			Locale loc = ctx.getResources().getConfiguration().locale;
			locale = loc.toString();
		}
		else {
			// Without a context, the device id, user agent and locale stay null.
			deviceId = null;
			userAgent = null;
			locale = null;
		}

		// Taken from IdUtils.nextId(), not from the clock. It must come after resetFields, which
		// sets it to 0.
		createdAt = IdUtils.nextId();
		deviceModel = Build.MANUFACTURER + " " + Build.MODEL;
		// Holds the platform API level.
		deviceType = AndroidVersion.getInstance().getApiLevel();
		sdkVersion = "2.0";
	}

	/** Reset fields of this object to their initial values. */
	final void reset() {
		// createdAt drops to 0 here, because only the constructor assigns it again after
		// resetting.
		resetFields();
	}

	/** Parse given HTTP response and extract data from it. */
	final void parseResponse(HttpResponse response) {
		adType = SdkUtils.getHeaderValue(response, HeaderName.AD_TYPE);
		networkType = SdkUtils.getHeaderValue(response, HeaderName.NETWORK_TYPE);
		SdkUtils.getHeaderValue(response, HeaderName.REDIRECT_URL);
		clickthroughUrl = SdkUtils.getHeaderValue(response, HeaderName.CLICKTHROUGH_URL);
		failUrl = SdkUtils.getHeaderValue(response, HeaderName.FAIL_URL);
		impressionUrl = SdkUtils.getHeaderValue(response, HeaderName.IMPRESSION_URL);
		// Load time is the moment of parsing, in Unix milliseconds.
		loadTime = Clock.getCurrentDate().getTime();
		// Width and height fall back to 0.
		width = SdkUtils.getHeaderInt(response, HeaderName.WIDTH, 0);
		height = SdkUtils.getHeaderInt(response, HeaderName.HEIGHT, 0);
		adTimeout = SdkUtils.getHeaderInteger(response, HeaderName.AD_TIMEOUT);

		// Header 5 gives 5000, raised to 10000; header 30 gives 30000. Only a missing header gives
		// 0, which means no refresh.
		if (!response.containsHeader(HeaderName.REFRESH_TIME.getKey())) {
			// no refresh time given: disable refresh
			this.refreshTimeMs = 0;
		}
		else {
			// refresh rate is given in seconds.  Convert to ms.
			this.refreshTimeMs = SdkUtils.getHeaderInt(response, HeaderName.REFRESH_TIME, 0) * 1000;
			// don't allow refresh rate to be sped up too quickly
			this.refreshTimeMs = Math.max(this.refreshTimeMs, 10000);
		}

		dspCreativeId = SdkUtils.getHeaderValue(response, HeaderName.DSP_CREATIVE_ID);
	}

	/** Get loaded ad content. */
	final String getAdContent() {
		return adContent;
	}

	/** Sets loaded ad content. */
	final void setAdContent(String content) {
		adContent = content;
	}

	final String getSecondaryAdContent() {
		return secondaryAdContent;
	}


	/** Sets secondary ad content. */
	final void setSecondaryAdContent(String content) {
		secondaryAdContent = content;
	}

	/** Returns the creation stamp of this configuration. */
	final long getCreatedAt() {
		return createdAt;
	}

	/** Returns type of ad content. */
	final String getAdType() {
		return adType;
	}

	/** Returns the ad network type. */
	final String getNetworkType() {
		return networkType;
	}

	/**
	 * Returns click-through URL for the ad.
	 */
	final String getClickthroughUrl() {
		return clickthroughUrl;
	}

	/**
	 * Sets click-through URL for the ad.
	 */
	@Deprecated
	final void setClickthroughUrl(String clickthroughUrl) {
		this.clickthroughUrl = clickthroughUrl;
	}

	/**
	 * Returns fail URL for the ad.
	 */
	final String getFailUrl() {
		return failUrl;
	}

	/**
	 * Removes fail URL for the ad.
	 */
	final void clearFailUrl(String failUrl) {
		this.failUrl = null;
	}

	/** Returns impression tracking URL for the ad. */
	final String getImpressionUrl() {
		return impressionUrl;
	}

	/** Returns Unix time in milliseconds, at which point the configuration was loaded. */
	final long getLoadTime() {
		return loadTime;
	}

	/** Returns width of the ad content. */
	final int getWidth() {
		return width;
	}

	/** Returns height of the ad content. */
	final int getHeight() {
		return height;
	}

	/** Returns ad timeout. */
	final Integer getAdTimeout() {
		return adTimeout;
	}

	/**
	 * Sets the refresh rate in milliseconds.
	 */
	@Deprecated
	final void setRefreshTimeMs(int refreshTimeMs) {
		this.refreshTimeMs = refreshTimeMs;
	}

	/**
	 * Returns refresh rate of ad creation in milliseconds.  Can be zero,
	 * which indicates that no refresh should be scheduled.
	 */
	final int getRefreshTimeMs() {
		return refreshTimeMs;
	}

	final String getDspCreativeId() {
		return dspCreativeId;
	}

	final String getDeviceId() {
		return deviceId;
	}

	final String getUserAgent() {
		return userAgent;
	}

	final String getLocale() {
		return locale;
	}

	final String getDeviceModel() {
		return deviceModel;
	}

	final int getDeviceType() {
		return deviceType;
	}

	static String platformName() {
		return "Android";
	}

	final String getSdkVersion() {
		return sdkVersion;
	}

	/**
	 * Touches only per-ad fields; the final device fields keep their values.
	 */
	private void resetFields() {
		createdAt = 0;
		adContent = null;
		secondaryAdContent = null;
		adType = null;
		networkType = null;
		clickthroughUrl = null;
		impressionUrl = null;
		loadTime = Clock.getCurrentDate().getTime();
		width = 0;
		height = 0;
		adTimeout = null;
		// Default is 60 s until parseResponse replaces it with 0 or at least 10000.
		refreshTimeMs = 60000;
		failUrl = null;
		dspCreativeId = null;
	}
}
