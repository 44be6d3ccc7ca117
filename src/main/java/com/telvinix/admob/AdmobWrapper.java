/*
 * Connects the Google Mobile Ads SDK to the game framework. init reads the debug and show_toasts
 * flags from a configuration XML node. Banners are built on the UI thread, attached to the game
 * view and tracked by location, while interstitials are cached by ad unit id, which
 * getStringResource derives from the location, and shown later. Every ad request comes from
 * createRequest, which adds test devices in debug mode. The interstitial map is touched only
 * inside postToMainThread tasks and the banner map only inside runOnUiThread tasks.
 */
package com.telvinix.admob;

import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class AdmobWrapper extends TelvinixWrapper {
	private static final String TAG = "TelvinixAdmobWrapper";
	private static final String ADMOB_SHOW_TOASTS = "show_toasts";
	private static final String ADMOB_DEBUG_MODE = "debug";

	/**
	 * Also decides whether an interstitial gets a listener at all; see AdmobHashMap.put.
	 */
	private boolean mShowToasts = false;
	private boolean mDebug = false;
	/**
	 * Keyed by ad unit id, not by location.
	 */
	private AdmobHashMap mInterstitialMap = new AdmobHashMap();
	/**
	 * Keyed by location; each value is a wrapper layout whose single child is the AdView.
	 */
	private Map<String, LinearLayout> mBanners = new HashMap<String, LinearLayout>();

	public AdmobWrapper(IGameActivity gameActivity,
			TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
	}

	@Override
	public void load() throws TelvinixException {
	}

	/**
	 * An attribute missing from the node keeps its default of false, and any value other than
	 * "true" (ignoring case) parses as false.
	 */
	@Override
	public void init(Node node) throws TelvinixException {
		NamedNodeMap attrs = node.getAttributes();
		Node attr = attrs.getNamedItem(ADMOB_DEBUG_MODE);
		if (attr != null) {
			mDebug = Boolean.parseBoolean(attr.getNodeValue());
		}
		attr = attrs.getNamedItem(ADMOB_SHOW_TOASTS);
		if (attr != null) {
			mShowToasts = Boolean.parseBoolean(attr.getNodeValue());
		}
	}

	// In debug mode the emulator and this device are registered as test devices.
	private AdRequest createRequest() {
		AdRequest.Builder adBuilder = new AdRequest.Builder();
		if (mDebug) {
			String android_id = Settings.Secure.getString(getGameActivity()
					.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
			// The test-device id is the 16-byte MD5 of ANDROID_ID written as 32 uppercase hex
			// digits.
			String deviceId = md5(android_id).toUpperCase(Locale.US);
			adBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);
			adBuilder.addTestDevice(deviceId);
		}
		return adBuilder.build();
	}

	/**
	 * The first call for an id creates the interstitial and starts loading it. Later calls reuse
	 * the stored ad and request a fresh fill.
	 */
	public void cacheInterstitial(String location) {
		Log.v(TAG, "Caching " + location);
		final String id = getStringResource(location);
		getGameActivity().getCallback().postToMainThread(new Runnable() {

			@Override
			public void run() {
				if (mInterstitialMap.get(id) == null) {
					mInterstitialMap.put(id);
				} else {
					mInterstitialMap.get(id).loadAd(createRequest());
				}
			}
		});
	}

	public void showInterstitial(String location) {
		final String id = getStringResource(location);
		Log.v(TAG, "Show " + location);
		// The check runs in a task posted after any earlier cacheInterstitial's put, on the main
		// thread, which alone touches the map.
		getGameActivity().getCallback().postToMainThread(new Runnable() {

			@Override
			public void run() {
				if (mInterstitialMap.get(id) != null) {
					mInterstitialMap.get(id).show();
				} else {
					Log.e("TAG", "Use cacheInterstitial method before showInterstitial");
				}
			}
		});
	}

	/**
	 * Hashes the bytes of data in the platform's default charset and returns lowercase hex. It
	 * returns null only when the MD5 algorithm is unavailable.
	 */
	public static String md5(String data) {
		String s = null;
		try {
			MessageDigest digester = MessageDigest.getInstance("MD5");
			digester.update(data.getBytes());
			byte[] messageDigest = digester.digest();
			s = byteArrayToHexString(messageDigest);
		} catch (NoSuchAlgorithmException e) {
		}
		return s;
	}

	public static String byteArrayToHexString(byte[] array) {
		StringBuffer hexString = new StringBuffer();
		for (int i = 0; i < array.length; i++) {
			// Masking makes each byte 0 to 255, and the padding keeps it at two digits: 0x0A gives
			// "0a" and -1 gives "ff".
			int intVal = array[i] & 0xFF;
			if (intVal < 16) {
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(intVal));
		}
		return hexString.toString();
	}

	public void showBanner(final String location, final String size,
			final String position) {
		Log.i(TAG, "Show: " + location + " " + size + " " + position);
		getGameActivity().getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// This task already runs on the UI thread, where runOnUiThread runs its task at
				// once. Any old banner for location is therefore removed before the new one is
				// stored.
				hideBanner(location);
				AdView adView = new AdView(getGameActivity().getActivity());
				adView.setAdUnitId(getStringResource(location));
				adView.setAdListener(new AdmobAdListener());
				// An unrecognized size string leaves the AdView's size unset, and an unrecognized
				// position keeps the layout's default gravity.
				if (size.equals("banner")) {
					adView.setAdSize(AdSize.BANNER);
				} else if (size.equals("large_banner")) {
					adView.setAdSize(AdSize.LARGE_BANNER);
				} else if (size.equals("medium_rectangle")) {
					adView.setAdSize(AdSize.MEDIUM_RECTANGLE);
				} else if (size.equals("full_banner")) {
					adView.setAdSize(AdSize.FULL_BANNER);
				} else if (size.equals("leaderboard")) {
					adView.setAdSize(AdSize.LEADERBOARD);
				} else if (size.equals("smart_banner")) {
					adView.setAdSize(AdSize.SMART_BANNER);
				}
				LinearLayout layout = new LinearLayout(getGameActivity()
						.getActivity());
				if (position.equals("top")) {
					layout.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
				} else if (position.equals("bottom")) {
					layout.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
				} else if (position.equals("center")) {
					layout.setGravity(Gravity.CENTER);
				}
				adView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				// The layout fills its parent, so its gravity places the wrap-content AdView
				// within the game view's area.
				layout.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.FILL_PARENT));
				layout.addView(adView);
				// The banner is stored before loading starts, so hideBanner can remove it while an
				// ad is still loading.
				mBanners.put(location, layout);
				((ViewGroup) getGameActivity().getView()).addView(layout);
				adView.loadAd(createRequest());
			}
		});
	}

	/**
	 * Removes the layout from the game view and destroys the AdView that is its first child. An
	 * unknown location is ignored.
	 */
	public void hideBanner(final String location) {
		getGameActivity().getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mBanners.get(location) != null) {
					((ViewGroup) getGameActivity().getView())
							.removeView(mBanners.get(location));
					((AdView) mBanners.get(location).getChildAt(0)).destroy();
					mBanners.remove(location);
				}
			}
		});
	}

	/**
	 * Shows each ad lifecycle event as a toast when mShowToasts is set. onAdLoaded also asks the
	 * game view to lay out again so a newly filled banner gets its size.
	 */
	private class AdmobAdListener extends AdListener {

		public AdmobAdListener() {
		}

		public void onAdLoaded() {
			showToast("onAdLoaded()");
			getGameActivity().getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					getGameActivity().getView().requestLayout();
				}
			});
		}

		/**
		 * An error code other than the four handled here leaves the reason empty in the toast.
		 */
		public void onAdFailedToLoad(int errorCode) {
			String errorReason = "";
			switch (errorCode) {
			case AdRequest.ERROR_CODE_INTERNAL_ERROR:
				errorReason = "Internal error";
				break;
			case AdRequest.ERROR_CODE_INVALID_REQUEST:
				errorReason = "Invalid request";
				break;
			case AdRequest.ERROR_CODE_NETWORK_ERROR:
				errorReason = "Network Error";
				break;
			case AdRequest.ERROR_CODE_NO_FILL:
				errorReason = "No fill";
				break;
			}
			showToast(String.format("onAdFailedToLoad(%s)", errorReason));
		}

		public void onAdOpened() {
			showToast("onAdOpened()");
		}

		public void onAdClosed() {
			showToast("onAdClosed()");
		}

		public void onAdLeftApplication() {
			showToast("onAdLeftApplication()");
		}

		private void showToast(final String message) {
			if (mShowToasts) {
				getGameActivity().getCallback().postToMainThread(
						new Runnable() {

							@Override
							public void run() {
								Toast.makeText(
										getGameActivity().getActivity(),
										message, Toast.LENGTH_SHORT).show();
							}
						});
			}
		}
	}

	/**
	 * Adds a one-argument put beside the inherited two-argument one, so the value is built from
	 * its key.
	 */
	private class AdmobHashMap extends HashMap<String, InterstitialAd> {
		private static final long serialVersionUID = 1L;

		// Creates an interstitial for the ad unit id, starts loading it and stores it.
		public void put(String key) {
			InterstitialAd interstitial = new InterstitialAd(getGameActivity()
					.getActivity());
			interstitial.setAdUnitId(key);
			interstitial.loadAd(createRequest());
			// The listener, and with it the load-time relayout request, is attached only when
			// toasts are enabled.
			if (mShowToasts) {
				interstitial.setAdListener(new AdmobAdListener());
			}
			super.put(key, interstitial);
		}
	}

}
