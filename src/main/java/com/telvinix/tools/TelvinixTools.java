/*
 * Builds its set of integration wrappers from the game.xml settings file and keeps the billing and
 * offers options it finds there. It then passes each Activity event to those wrappers and to the
 * static PurchaseManager and OffersManager. init must run first, because it fills mWrappersMap and
 * the billing and offers fields. onGameStarted later reads those fields to start PurchaseManager
 * and OffersManager. The instance also answers device and network queries and hands cloud save
 * results to a CloudCallback. It posts success and error results to the game thread, where they
 * reach native code together with this instance's id.
 */
package com.telvinix.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.admob.AdmobWrapper;
import com.telvinix.alawarservices.WelberexFrameworkWrapper;
import com.telvinix.amazon.AmazonGameCircleWrapper;
import com.telvinix.analytics.Analytics;
import com.telvinix.applovin.AppLovinWrapper;
import com.telvinix.appsflyer.AppsFlyerWrapper;
import com.telvinix.chartboost.ChartboostWrapper;
import com.telvinix.diag.Log;
import com.telvinix.facebook.ShareToFacebook;
import com.telvinix.newsletter.NewsletterWrapper;
import com.telvinix.notifications.NotificationsWrapper;
import com.telvinix.offers.manager.OffersManager;
import com.telvinix.playservices.PlayServicesWrapper;
import com.telvinix.purchase.manager.PurchaseManager;
import com.telvinix.purchase.wizq.WizQPurchase;
import com.telvinix.pushwoosh.PushWooshWrapper;
import com.telvinix.ratemyapp.RateMyApp;
import com.telvinix.tellafriend.TellAFriendWrapper;
import com.telvinix.twitter.TwitterWrapper;
import com.telvinix.telbevio.TelbeVioWrapper;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Facade that reads wrapper settings from game.xml and fans Activity lifecycle calls out to every
 * loaded TelvinixWrapper. Instances are kept in a static map keyed by id, so a live instance can
 * be found from static code.
 */
public class TelvinixTools {
	static final private String TAG = "TelvinixMarketingTools";

	private IGameActivity mGameActivity;
	/**
	 * The billing and offers fields keep their defaults until init finds a billing or offers
	 * element. Only onGameStarted reads them, so a change made after that call has no effect on
	 * PurchaseManager or OffersManager.
	 */
	private boolean mBilling = false;
	private String mBillingName = "";
	private boolean mBillingDebug = false;
	private boolean mBillingValidationEnabled = false;
	private boolean mOffers = false;
	private String mOffersName = "";
	private boolean mOffersDebug = false;

	/**
	 * Keyed by each wrapper's exact runtime class, so the map holds at most one wrapper per class.
	 * Being a HashMap, it has no fixed order, so the forwarding loops below reach the wrappers in
	 * an unspecified order.
	 */
	private Map<Class<? extends TelvinixWrapper>, TelvinixWrapper> mWrappersMap;
	private CloudCallback mCloudCallback;
	private CloudSave mCloud;
	/**
	 * A process-wide registry from id to instance, wrapped as a synchronized map because it is
	 * read from static code and changed from the finalizer thread. The empty id marks the default
	 * instance.
	 */
	private static Map<String, TelvinixTools> mTelvinixToolsMap = Collections.synchronizedMap(new HashMap<String, TelvinixTools>());
	private String mId;

	private TelvinixTools(){};

	/**
	 * Registers itself under the id at once, before init runs. If an instance already holds that
	 * id, it is replaced in the registry and only a warning is logged.
	 */
	public TelvinixTools(IGameActivity gameActivity, String id) {
		mGameActivity = gameActivity;
		mWrappersMap = new HashMap<Class<? extends TelvinixWrapper>, TelvinixWrapper>();
		mId = id;
		if (mTelvinixToolsMap.get(id)!=null){
			Log.w(TAG, "Instance with the same id already exists.");
		}
		mTelvinixToolsMap.put(id, this);
	}

	/**
	 * Uses the empty id, which is the one the no-argument getTelvinixToolsInstance looks up.
	 */
	public TelvinixTools(IGameActivity gameActivity) {
		this(gameActivity, "");		
	}
	
	/**
	 * Removes this instance only while it is still the one registered under its id; a newer
	 * instance that took over the id stays. The map is synchronized, as this runs on the
	 * finalizer thread.
	 */
	@Override
	protected void finalize() throws Throwable {
		synchronized (mTelvinixToolsMap) {
			if (mTelvinixToolsMap.get(this.mId) == this) {
				mTelvinixToolsMap.remove(this.mId);
			}
		}
	}

	/**
	 * Wrappers get the saved state before OffersManager does. The method returns true in every
	 * case.
	 */
	public boolean onCreate(Bundle savedInstanceState) {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onCreate(savedInstanceState);
		}
		OffersManager.onCreate(savedInstanceState);
		return true;
	}

	public void onResume() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onResume();
		}
		// PurchaseManager is resumed here whether or not a billing element was present in
		// game.xml.
		PurchaseManager.resume();
		OffersManager.onResume();
	}

	public void onSaveInstanceState(Bundle outState) {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onSaveInstanceState(outState);
		}
	}

	public void onPause() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onPause();
		}
		OffersManager.onPause();
	}

	public void onStart() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onStart();
		}
		OffersManager.onStart();
	}

	public void onStop() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onStop();
		}
		OffersManager.onStop();
		// WizQPurchase is reached through its static instance on every stop and restart, whatever
		// the billing settings are.
		WizQPurchase.instance.onStop();
	}

	public void onDestroy() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onDestroy();
		}
		PurchaseManager.dispose();
		OffersManager.onDestroy();
	}

	public void onRestart() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onRestart();
		}
		WizQPurchase.instance.onRestart();
		OffersManager.onRestart();
	}

	/**
	 * Returns the application's files directory on external storage, falling
	 * back to the internal files directory when external storage is not
	 * available.
	 * 
	 * @return directory for the application's files
	 */
	private File getExternalFilesDir() {
		File file = null;
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			file = mGameActivity.getActivity().getExternalFilesDir(null);
			if (file == null)
				file = mGameActivity.getActivity().getFilesDir();
		} else {
			// Below API 8 the path is built by hand as the external storage root plus
			// /Android/data/<package>/files. For the package com.example.game that gives
			// <root>/Android/data/com.example.game/files. The directory is created when missing,
			// and this branch has no internal-storage fallback.
			final String files_path = "/Android/data/";
			final String files_subfolder = "/files";

			String packageName = mGameActivity.getActivity().getPackageName();
			File externalPath = Environment.getExternalStorageDirectory();
			file = new File(externalPath.getAbsolutePath() + files_path
					+ packageName + files_subfolder);
			if (!file.exists()) {
				file.mkdirs();
			}
		}
		return file;
	}

	/**
	 * Must follow init, because the billing and offers flags and names read here are set there.
	 * When game.xml has neither element, only the wrappers are notified.
	 */
	public void onGameStarted() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onGameStarted();
		}

		if (this.mBilling) {
			// Init billing.
			Map<String, String> hints = new HashMap<String, String>();
			// An empty hints map is passed. The name is the name attribute of the billing element,
			// or the empty string if that attribute was absent.
			PurchaseManager.init(mGameActivity.getActivity(),
					mGameActivity.getCallback(), this.mBillingName, hints);

			if (this.mBillingDebug) {
				PurchaseManager.toggleDebugPurchase(true);
			}

			if (this.mBillingValidationEnabled) {
				PurchaseManager.enableValidation();
			}
		}

		if (this.mOffers) {
			// Init offers.
			Map<String, String> hints = new HashMap<String, String>();
			// The debug toggle is set before init, so OffersManager.init already runs in the
			// chosen mode.
			OffersManager.toggleDebugOffers(this.mOffersDebug);
			OffersManager.init(mGameActivity.getActivity(),
					mGameActivity.getCallback(), this.mOffersName, hints);
		}
	}

	public void OnNewIntent(Intent intent) {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().onNewIntent(intent);
		}
	}

	/**
	 * Every wrapper sees each result, and then PurchaseManager and OffersManager do too. Unlike
	 * onBackPressed, no receiver can stop the result from going further.
	 */
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			entry.getValue().handleActivityResult(requestCode, resultCode, data);
		}
		PurchaseManager
				.handleActivityResult(requestCode, resultCode, data);
		OffersManager.handleActivityResult(requestCode,
				resultCode, data);
	}

	/**
	 * Stops at the first wrapper that returns true, so later wrappers never see that press.
	 * Returns false when no wrapper handles it or none is loaded. Since the map has no fixed
	 * order, which of several willing wrappers takes the press is not defined.
	 */
	public boolean onBackPressed() {
		for (Entry<Class<? extends TelvinixWrapper>, TelvinixWrapper> entry : mWrappersMap
				.entrySet()) {
			if (entry.getValue().onBackPressed()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns name of Billing implementation.
	 * 
	 * @return {String} Billing implementation name.
	 */
	public String getBillingName() {
		return this.mBillingName;
	}

	/**
	 * Returns name of Offers implementation.
	 * 
	 * @return {String} Offers implementation name.
	 */
	public String getOffersName() {
		return this.mOffersName;
	}

	public String getPackageName() {
		return mGameActivity.getActivity().getPackageName();
	}

	/**
	 * Parses game.xml from the directory chosen by getExternalFilesDir and loads one wrapper for
	 * each recognized child of the settings element. If a wrapper fails in load or init, the whole
	 * call ends with IllegalStateException, and the wrappers added before it stay in the map.
	 */
	public void init() {
		final File externalFilesDir = getExternalFilesDir();
		// The .loadmain marker file decides where game.xml comes from. Without it, game.xml is
		// unpacked from the assets into that directory on every call. With it, whatever game.xml
		// is already there is parsed as it is.
		File file = new File(externalFilesDir, ".loadmain");
		if (!file.exists()) {
			// try to unpack asset file
			try {
				Utils.unpackAssetsFile("game.xml", mGameActivity.getActivity(),
						externalFilesDir);
			} catch (IOException e) {
				// An unpack failure is only printed. The parse below then decides whether init can
				// continue.
				e.printStackTrace();
			}
		}
		DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory
				.newInstance();
		// With namespace awareness on, getNodeName returns the qualified name. A prefixed tag such
		// as x:admob therefore matches none of the names compared below.
		documentBuilderFactory.setNamespaceAware(true);
		// Do not resolve external entities in the settings file
		try {
			documentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities", false);
			documentBuilderFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities", false);
		} catch (ParserConfigurationException e) {
			// feature not supported by this parser
		}
		DocumentBuilder documentBuilder = null;

		Document document = null;
		try {
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			document = documentBuilder.parse(new File(externalFilesDir,
					"game.xml"));
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// If parsing failed, document is still null here, and init stops with that error.
		if (document == null) {
			throw new IllegalStateException("Can't read game.xml");
		}
		// Only the document's top-level nodes are scanned, so settings must be the root element.
		// If it is not found, settings stays null and init returns without loading anything and
		// without an error.
		NodeList children = document.getChildNodes();
		Node settings = null;
		// look up for <settings>
		for (int i = 0; i < children.getLength(); ++i) {
			Node n = children.item(i);
			String name = n.getNodeName();
			if (name.equals("settings")) {
				settings = n;

				NamedNodeMap attrs = settings.getAttributes();
				Node debugAttr = attrs.getNamedItem("debug");
				if (debugAttr != null) {
					String attrValue = debugAttr.getNodeValue();
					int attribute = 0;
					try {
						// A debug value that is missing or not a number counts as 0, so logging
						// stays unchanged. Any positive value sets the log level to VERBOSE.
						attribute = Integer.parseInt(attrValue);
					} catch (Exception e) {
					}

					if (attribute > 0) {
						Log.setLogLevel(android.util.Log.VERBOSE);
					}
				}
			}
		}
		if (settings != null) { 
			children = settings.getChildNodes();
			// Every child node is visited, including text and comment nodes, whose names such as
			// #text match nothing and are passed over.
			for (int i = 0; i < children.getLength(); ++i) {
				Node n = children.item(i);
				String name = n.getNodeName();
				TelvinixWrapper tool = null;

				// The checks are not chained with else, but all the compared names differ, so at
				// most one of them assigns tool.
				if (name.equals(TelvinixToolsConst.CHARTBOOST)) {
					tool = new ChartboostWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.APPS_FLYER)) {
					tool = new AppsFlyerWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.PUSH_WOOSH)) {
					tool = new PushWooshWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.RATE_MY_APP)) {
					tool = new RateMyApp(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.WELBEREX_FRAMEWORK)) {
					tool = new WelberexFrameworkWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.NEWSLETTER)) {
					tool = new NewsletterWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.TELLAFRIEND)) {
					tool = new TellAFriendWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.FACEBOOK)) {
					tool = new ShareToFacebook(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.TWITTER)) {
					tool = new TwitterWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.ADMOB)) {
					tool = new AdmobWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.GAME_CIRCLE)) {
					tool = new AmazonGameCircleWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.APPLOVIN)) {
					tool = new AppLovinWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.TELBEVIO)) {
					tool = new TelbeVioWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.ANALYTICS)) {
					tool = new Analytics(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.NOTIFICATIONS)) {
					tool = new NotificationsWrapper(mGameActivity, this);
				}
				if (name.equals(TelvinixToolsConst.PLAYSERVICES)) {
					tool = new PlayServicesWrapper(mGameActivity, this);
				}

				if (tool != null) {
					try {
						// load runs before init. The wrapper joins the map only after both
						// succeed, so a wrapper that throws gets no lifecycle calls later.
						tool.load();
						tool.init(n);
					} catch (TelvinixException e) {
						throw new IllegalStateException(
								"There is an error with marketig tools. "
										+ tool.getClass().toString());
					}
					// If a later element yields the same class, it replaces this entry, even
					// though this wrapper was already loaded and initialized.
					mWrappersMap.put(tool.getClass(), tool);
					Log.v(TAG, "Marketing tool " + tool.getClass().toString()
							+ " has been loaded.");
				} else {
					// If no tool has been initialized, this may be the Billing
					// or Offers settings.
					if (name.equals(TelvinixToolsConst.BILLING)) {
						// Reached only when no wrapper matched the name. Boolean.parseBoolean
						// gives true only for "true" in any letter case, so debug="1" or
						// debug="yes" leaves the flag false. A missing attribute keeps the value
						// the field already had.
						this.mBilling = true;

						NamedNodeMap attrs = n.getAttributes();
						Node attr = attrs
								.getNamedItem(TelvinixToolsConst.BILLING_DEBUG);
						if (attr != null) {
							this.mBillingDebug = Boolean.parseBoolean(attr
									.getNodeValue());
						}
						attr = attrs
								.getNamedItem(TelvinixToolsConst.BILLING_VALIDATION);
						if (attr != null) {
							this.mBillingValidationEnabled = Boolean
									.parseBoolean(attr.getNodeValue());
						}
						attr = attrs.getNamedItem(TelvinixToolsConst.BILLING_NAME);
						if (attr != null) {
							this.mBillingName = attr.getNodeValue();
						}
					}

					if (name.equals(TelvinixToolsConst.OFFERS)) {
						// The offers element uses the same rules as billing. A name given as
						// "true" is kept as the literal string, while debug takes the boolean
						// parse.
						this.mOffers = true;

						NamedNodeMap attrs = n.getAttributes();
						Node attr = attrs
								.getNamedItem(TelvinixToolsConst.OFFERS_DEBUG);
						if (attr != null) {
							this.mOffersDebug = Boolean.parseBoolean(attr
									.getNodeValue());
						}
						attr = attrs.getNamedItem(TelvinixToolsConst.OFFERS_NAME);
						if (attr != null) {
							this.mOffersName = attr.getNodeValue();
						}
					}
				}
			}
		}
	}

	/**
	 * Decides by whether the package lookup returns. NameNotFoundException means false; any other
	 * exception is not caught and reaches the caller.
	 */
	public boolean isAppInstalled(String packageName) {
		PackageManager pm = mGameActivity.getActivity().getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
			Log.d(TAG, "App is installed: " + packageName);
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
			Log.d(TAG, "App is NOT installed: " + packageName);
		}
		return installed;
	}

	/**
	 * True when at least one activity can handle ACTION_VIEW for the parsed URL. Any exception
	 * thrown along the way gives false.
	 */
	public boolean canOpenURL(String url) {
		boolean ret = false;
		try {
			PackageManager pm = mGameActivity.getActivity()
					.getPackageManager();
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
			if (activities.size() > 0) {
				ret = true;
			}
		} catch (Exception e) {
		}
		return ret;
	}

	/**
	 * Any failure, including having no activity to handle the URL, is only logged at debug level
	 * and is not reported to the caller.
	 */
	public void openURL(String url) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			mGameActivity.getActivity().startActivity(i);
		} catch (Exception e) {
			Log.d(TAG, "Can't open URL");
		}
	}

	/**
	 * Joins Build.SERIAL and ANDROID_ID with a colon, using an empty string for a null part. With
	 * serial null and ANDROID_ID "abc" the result is ":abc"; with both null it is ":".
	 */
	public String getDeviceId() {
		String deviceUuid = null;
		String androidId = Settings.Secure.getString(mGameActivity
				.getActivity().getContentResolver(),
				Settings.Secure.ANDROID_ID);
		String serialID = android.os.Build.SERIAL;
		deviceUuid = (serialID != null ? serialID : "") + ":"
				+ (androidId != null ? androidId : "");
		Log.d(TAG, "Device id=" + deviceUuid);
		return deviceUuid;
	}

	public String generateUUID() {
		// Save this value in local storage of your application to make it
		// persist
		return android.os.Build.SERIAL;
	}

	/**
	 * Goes through openURL, so a device with no handler for the store link only logs the failure.
	 */
	public void openMarketPage() {
		String packageName = mGameActivity.getActivity().getPackageName();
		openURL("https://play.google.com/store/apps/details?id=" + packageName);
	}

	public boolean isWifiConnected() {
		ConnectivityManager connManager = (ConnectivityManager) mGameActivity
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Treats a Wi-Fi link that is still connecting the same as one that is established.
		NetworkInfo wifi = connManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		// null on devices without Wi-Fi
		return wifi != null && wifi.isConnectedOrConnecting();
	}

	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) mGameActivity
				.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

		// Checks the active network of any type. When no network is active, it reports false.
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info == null) {
			return false;
		}

		return info.isConnectedOrConnecting();
	}

	public boolean isHdDevice() {
		return Utils.isHdDevice(mGameActivity.getActivity());
	}

	/**
	 * Registers the cloud saves provider.
	 * 
	 * @param cloudSave
	 *            CloudSave
	 * 
	 */
	public void registerCloudSave(CloudSave cloudSave) {
		this.mCloud = cloudSave;
	}

	/**
	 * Initializes the cloud saves backend with the given save file names.
	 * Does nothing if no provider is registered.
	 * 
	 * @param filenames
	 *            names of the save files
	 * 
	 */
	public void initCloudSaves(List<String> filenames) {
		if (mCloud != null) {
			mCloud.initCloudSaves(filenames);
		}
	}

	/**
	 * Sends a request to load the savegames from the cloud.<br>
	 * The result is reported to the CloudCallback; without a registered
	 * provider the load is reported as successful right away.
	 * 
	 */
	public void cloudLoad() {
		Log.v(TAG, "cloudLoad()");
		if (mCloud != null) {
			mCloud.cloudLoad();
		} else {
			cloudOperationResult(CloudOperations.Load, true);
		}
	}

	/**
	 * Sends a request to save the savegames to the cloud.<br>
	 * The result is reported to the CloudCallback; without a registered
	 * provider the save is reported as successful right away.
	 * 
	 */
	public void cloudSave() {
		Log.v(TAG, "cloudSave()");
		if (mCloud != null) {
			mCloud.cloudSave();
		} else {
			cloudOperationResult(CloudOperations.Save, true);
		}
	}

	public void setCloudCallback(CloudCallback cloudCallback) {
		this.mCloudCallback = cloudCallback;
	}

	/**
	 * mCloudCallback is used without a null check, so setCloudCallback must run before any result
	 * is reported. That includes the immediate success that cloudLoad and cloudSave report when no
	 * provider is registered.
	 */
	public void cloudOperationResult(CloudOperations code, boolean result) {
		switch (code) {
		case Load:
			if (result) {
				mCloudCallback.cloudLoadSuccessful();
			} else {
				mCloudCallback.cloudLoadFailed();
			}
			break;
		case Save:
			if (result) {
				mCloudCallback.cloudSaveSuccessful();
			} else {
				mCloudCallback.cloudSaveFailed();
			}
			break;
		default:
			Log.e(TAG, "Unknown cloud operation");
			break;
		}
	}

	public static enum CloudOperations {
		Save, Load
	};

	public Map<Class<? extends TelvinixWrapper>, TelvinixWrapper> getWrappersMap() {
		return this.mWrappersMap;
	}

	/**
	 * Looks up by exact class, because each wrapper is stored under its own runtime class. Asking
	 * for a parent such as TelvinixWrapper.class therefore returns null. An absent class also
	 * gives null, which cast lets through.
	 */
	public <T extends TelvinixWrapper> T getWrapperInstance(Class<T> classT) {
		return classT.cast(this.mWrappersMap.get(classT));
	}

	/**
	 * Returns null for an id that has no registered instance.
	 */
	public static TelvinixTools getTelvinixToolsInstance(String id) {
		return mTelvinixToolsMap.get(id);
	}
	
	public static TelvinixTools getTelvinixToolsInstance() {
		return mTelvinixToolsMap.get("");
	}
	
	public String getId(){
		return this.mId;
	}
	
	/**
	 * The single-argument form sends an empty response map.
	 */
	public void onErrorResponse(String _code){
		this.onErrorResponse(_code, new HashMap<String, String>());
	}
	
	/**
	 * Hands the work to the game thread through the activity callback, so the native side is
	 * called there and not on the caller's thread. The id passed along is the key this instance is
	 * registered under in the static map.
	 */
	public void onErrorResponse(final String _code, final Map<String, String> _response){
		mGameActivity.getCallback()
				.postToGameThread(new Runnable() {

					@Override
					public void run() {
						onErrorResponseCallback(_code, _response, getId());
					}
				});
	}
	
	public void onSuccessResponse(String _code){
		this.onSuccessResponse(_code, new HashMap<String, String>());
	}
	
	public void onSuccessResponse(final String _code, final Map<String, String> _response){
		mGameActivity.getCallback()
				.postToGameThread(new Runnable() {

					@Override
					public void run() {
						onSuccessResponseCallback(_code, _response, getId());
					}
				});
	}
	
	/**
	 * Implemented in native code. In this class they are called only from the game-thread
	 * runnables above.
	 */
	private static native void onErrorResponseCallback(String _code, Map<String, String> _response, String _id);
	private static native void onSuccessResponseCallback(String _code, Map<String, String> _response, String _id);
}
