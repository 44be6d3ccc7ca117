package com.welberex.statwrapper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.welberex.properties.WelberexProperties;
import com.welberex.statistics.WelberexStat;
import com.flurry.android.FlurryAgent;
import com.kontagent.Kontagent;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static front for three backends: WelberexStat, Flurry and Kontagent. Each call reaches only the
 * backends whose keys are present and non-empty in the loaded properties, and the others are
 * skipped silently.
 */
public final class AlaStatWrapper {
	
	public static final String KEY_ST1 = "st1";
	public static final String KEY_ST2 = "st2";
	public static final String KEY_ST3 = "st3";
	public static final String KEY_L = "l";
	public static final String KEY_V = "v";
	public static final String KEY_DATA = "data";
	
	private static final String KEY_KONTAGENT_SENDER_ID = "kontagent_id";
	private static final String KEY_EVENT_HIERARCHY =  "eventHierarchy";
	private static final String KEY_EVENTNAME = "eventName";
	
	private static final String mFlurryApiKeyString = "flurry_api_key";
	private static final String mKontagentApiKeyString = "kontagent_api_key";
	private static final String mFacebookAppIdString = "facebook_app_id";

	private static final String mWelberexStatWrapperModeKeyString = "welberex_statwrapper_mode";
	private static final String KEY_FOR_WELBEREX_STAT_APP_ID = "welberex_stat_app_id";
	private static final String KEY_FOR_WELBEREX_STAT_APP_SECRET = "welberex_stat_app_secret";
	
	private static final String KONTAGENT_VERSION_KEY = "v_maj"; 
	
	/**
	 * Represents possible modes
	 */
	private enum Mode {
		TEST, PRODUCTION;
	}
	
	private static String TAG = "WelberexStatLib";
	
	/**
	 * Stays TEST until onStartSession reads the mode property. It controls printErrorLog output
	 * and the mode string given to Kontagent.
	 */
	private static Mode mMode = Mode.TEST;
	private static boolean mIsLoggingEnable = true;
	private static String userId = null;
	
	/**
	 * Holds application version for both Kontagent and Flurry
	 */
	private static String mVersionName = null;
	
	private static void setMode(Mode mode){
		mMode = mode;
	}
	
	private AlaStatWrapper(){}

	/**
	 * Loads the configuration properties.
	 * Should be invoked before any other methods of this class.
	 * @param context Android context used to load the properties
	 */
	public static void onApplicationStarted(Context context) {
	    // Load the properties before any other call, because every backend check reads them.
	    WelberexProperties.loadProperties(context);
	}
	
	/**
	 * Sets custom id used in all performed methods.
	 * Is used in both Flurry and Kontagent.
	 * @param newUserId Sets custom id to identified events
	 */
	public static void setUserId(String newUserId) {
		userId = newUserId;
	    // Flurry receives the id even when it is null.
	    if (isFlurryApiKeyExist()) {
	        FlurryAgent.setUserId(userId);
	    }
        if(isKontagentApiKeyExist()) {
            // Kontagent accepts only ids that parse as a long. "12345" passes, but "abc" or
            // "99999999999999999999" (beyond Long.MAX_VALUE) does not, and Kontagent then keeps
            // its own id.
            if( userId == null
            		|| !isLongInteger(userId) ) {
            	Log.w( TAG, "Provided userId is not valid for Kontagent, auto-generated userId will be used" );
            } else {
            	Kontagent.setSenderId(userId);
            }
	    }
        // WelberexStat is skipped for a null id, so it keeps any id set earlier.
        if(doesWelberexStatApiKeysExist() && (userId != null)) {
        	WelberexStat.setUserId(userId);
        }
	}
	
	/**
	 * Helper method to figure out if provided string is Long number or not
	 * @param someString - String that should be check for Long or not
	 * @return Boolean True in case if we can parse it as Long, False otherwise
	 */
	private static boolean isLongInteger(String someString){
		boolean result = true;
		try {
			// A null string also throws NumberFormatException here, so it gives false.
			Long.parseLong(someString);
		} catch (NumberFormatException nfe) {
			result = false;
		}
		
        return result;
	}
	
	/**
	 * Sets whether event logging is enabled or disabled.
	 * By default logging events is always enabled.
	 * In case if logging events is disabled, only session counts for Kontagent module.
	 * @param enableLogging Flag for logging events
	 */
	public static void setEventLoggingEnabled(boolean enableLogging) {
		// This flag gates logEvent and logError only; sessions and revenueTracking ignore it.
		mIsLoggingEnable = enableLogging;
		if (isFlurryApiKeyExist()) {
			FlurryAgent.setLogEvents(mIsLoggingEnable);
	    }
	}
	
	private static void printErrorLog(String string) {
		if (mMode == Mode.TEST) {
			Log.e(TAG, string);
		}
	}	
		
	public static void loadConfigFromPropertiesFile(File file) {
	    WelberexProperties.loadPropertiesFromFile(file);
	}
	
	/**
	 * Checks API key for provided module existence in properties file 
	 * @param String appropriateApiKeyForAnalytics - string with key for API key value
	 * @return True in case if API key exists, False otherwise
	 */
	private static boolean isApiKeyExist(String appropriateApiKeyForAnalytics  ) {
	    String apiValue = getApiValue(appropriateApiKeyForAnalytics);
	    // A missing value and an empty value both mean the backend is not configured.
	    return (apiValue != null && !apiValue.isEmpty());
	}
	
	private static String getApiValue(String appropriateApiKeyForAnalytics) {
	   return WelberexProperties.getProperty(appropriateApiKeyForAnalytics);
	}
	
	private static boolean isWelberexStatWrapperModeKeyExist(){
		return isApiKeyExist(mWelberexStatWrapperModeKeyString);
	}
	
	/**
	 * WelberexStat needs both its id and its secret.
	 */
	private static boolean doesWelberexStatApiKeysExist() {
		return isApiKeyExist(KEY_FOR_WELBEREX_STAT_APP_ID) 
				&& isApiKeyExist(KEY_FOR_WELBEREX_STAT_APP_SECRET);
	}
	
	private static boolean isFlurryApiKeyExist() {
		return isApiKeyExist(mFlurryApiKeyString);
	}
	
	private static boolean isKontagentApiKeyExist() {
		return isApiKeyExist(mKontagentApiKeyString);
	}
	
	private static boolean isFacebookAppIdExist() {
        return isApiKeyExist(mFacebookAppIdString);
    }	
	
    /**
     * Returns current version name from manifest file, for example: 8.3.4.
     * Can return null if something went wrong
     * @param Context context - Android context
     * @return String - current version name, or null in case of error
     */
	private static String getVersionName(Context context){
		String versionName = null;
		// A non-empty value from setAppVersion wins. Otherwise the manifest is read on every call
		// and the result is not stored. Returns null when the package lookup fails.
		if(mVersionName == null || mVersionName.length() == 0){
			 try {
				 PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				 versionName = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				Log.e(TAG, "Android Error: Could not get self package info!");
				e.printStackTrace();
			}	
		} else {
			versionName = mVersionName;
		}
		
		return versionName;
	}
	
	/**
	 * Starts a new session.
	 * Must be called in onStart() method of your "main"(first) activity.
	 * @param activity Activity to send this stats from
	 */
	public static void onStartSession(Activity activity) {
		// Welberex service
		if(doesWelberexStatApiKeysExist()) {
			// WelberexStat and Flurry start before the mode is read, so only Kontagent uses this
			// session's mode.
			WelberexStat.startSession( activity, 
									 getApiValue(KEY_FOR_WELBEREX_STAT_APP_ID), 
									 getApiValue(KEY_FOR_WELBEREX_STAT_APP_SECRET) );
		}
		// Flurry
	    if(isFlurryApiKeyExist()) {
	        FlurryAgent.onStartSession(activity, getApiValue(mFlurryApiKeyString));
	    }
	    // check mode
	    if( isWelberexStatWrapperModeKeyExist()
	    		&& getApiValue(mWelberexStatWrapperModeKeyString).equalsIgnoreCase(Mode.PRODUCTION.toString()) ){
	    	// Any value other than "production", in any letter case, falls back to TEST.
	    	setMode(Mode.PRODUCTION);
	    } else {
	    	setMode(Mode.TEST);
	    }
	    Log.d(TAG, "RRR: Mode set to: " + mMode.toString());
	    
	    // KonTagent
	    if(isKontagentApiKeyExist()) {
	        // Both calls pass the lower-cased mode, "test" or "production". The Facebook app id is
	        // added only when present.
	        if(isFacebookAppIdExist()) {
	            Kontagent.startSession(getApiValue(mKontagentApiKeyString), activity, mMode.toString().toLowerCase(), true, null, getApiValue(mFacebookAppIdString));
	        } else {
	            Kontagent.startSession(getApiValue(mKontagentApiKeyString), activity, mMode.toString().toLowerCase(), true);
	        }
	    	String versionName = getVersionName(activity);
	    	
	    	if(versionName != null){
		    	// sending version
		        Map<String, String> map = new HashMap<String, String>();
		        map.put(KONTAGENT_VERSION_KEY, versionName);
		        Kontagent.sendDeviceInformation(map);
	    	} else {
	    		// Device information is sent either way, just without the version when it is
	    		// unknown.
	    		Kontagent.sendDeviceInformation(null);
	    	}
	     }
	}
	
	
	/**
	 * Ends the session.
	 * @param activity Activity to send this stats from
	 */
	public static void onEndSession(Activity activity) {
        // Stops the backends whose keys are present now, the same check onStartSession used.
        if(doesWelberexStatApiKeysExist()) {
        	WelberexStat.stopSession();
        }
	    if(isFlurryApiKeyExist()) {
	        FlurryAgent.onEndSession(activity);
	    }
	    if(isKontagentApiKeyExist()) {
	        Kontagent.stopSession();
	    }
	}
	
	/**
	 * Logs event with provided String eventName.
	 * @param String eventName String representing event name
	 */
	public static void logEvent(String eventName){
		if (!mIsLoggingEnable) {
			return;
		}
		if(doesWelberexStatApiKeysExist()){
			WelberexStat.logEvent(eventName);
		}
		if (isFlurryApiKeyExist()) {
			FlurryAgent.logEvent(eventName);
		}
        if(isKontagentApiKeyExist()) {
            Kontagent.customEvent(eventName,null);
        }
	}
	
	/**
	 * Logs event with provided String eventName and 
	 * parameters
	 * @param String eventName String representing event name
	 * @param Map<String,String> eventParams map with data for event
	 */
	public static void logEvent(String eventName, Map<String, String> eventParams){
		// eventParams must not be null, because every backend branch reads it directly. Each
		// backend gets its own map, so no branch sees another's changes.
		if (!mIsLoggingEnable) {
			return;
		}
		if(doesWelberexStatApiKeysExist()){
			initWithDictionaryWelberexStat(eventName, eventParams);
		}
		if (isFlurryApiKeyExist()) {
			initWithDictionaryFlurry(eventName, eventParams);
		}
        if(isKontagentApiKeyExist()) {
        	initWithDictionaryKontagent(eventName, eventParams);
        }		
	}
	
	/**
	 * Special event function to track money spent.
	 * For Kontagent only amounts in USD are taken into account, other currencies are sent as 0.
	 * @param String  currencyCode code of the currency in which price was showed. Should comply with ISO 4217 
	 * http://en.wikipedia.org/wiki/ISO_4217#Active_codes
	 * @param float amount amount of money in given currency
	 */
	public static void revenueTracking(String currencyCode, float amount){
		// Not gated by setEventLoggingEnabled. currencyCode must not be null when Kontagent is
		// configured.
		if(doesWelberexStatApiKeysExist()){
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("CurrencyCode", currencyCode);
			paramsMap.put("Amount", String.valueOf(amount));
			WelberexStat.logEvent("REVENUE", paramsMap);
		}
		if (isFlurryApiKeyExist()) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("CurrencyCode", currencyCode);
			paramsMap.put("Amount", String.valueOf(amount));
			FlurryAgent.logEvent("REVENUE", paramsMap);
		}
        if(isKontagentApiKeyExist()) {
        	Map<String, String> paramsMap = new HashMap<String, String>();
        	paramsMap.put("CurrencyCode", currencyCode);
			paramsMap.put("Amount", String.valueOf(amount));
        	// Non-USD currencies send 0 cents, and "usd" matches too. For example, 4.99 USD gives
        	// 499 cents, and amounts above 21474836.47 USD clamp to Integer.MAX_VALUE cents.
        	int amountInUSDCents = 0;
        	if(currencyCode.equalsIgnoreCase("USD")){
        		amountInUSDCents = Math.round(amount * 100);
        	}
        	Kontagent.revenueTracking(amountInUSDCents, paramsMap);
        }	
	}
	
	private static void initWithDictionaryWelberexStat(String eventName, Map<String, String> eventParams){
		// The copy keeps the caller's map unchanged when kontagent_id is added. A kontagent_id
		// supplied by the caller is overwritten.
		Map<String, String> eventParamsCopy = new HashMap<String, String>();
		eventParamsCopy.putAll(eventParams);
		if(isKontagentApiKeyExist()) { // Filling Kontagent ID
			eventParamsCopy.put(KEY_KONTAGENT_SENDER_ID, Kontagent.getSenderId(getApiValue(mKontagentApiKeyString)));
		}
		WelberexStat.logEvent(eventName, eventParamsCopy);
	}
	
	private static void initWithDictionaryKontagent( String eventName,  Map<String, String> eventParams) {
		Map<String, String> tempMap = new HashMap<String, String>();
		// A valid hierarchy is sent as-is. Otherwise all params go as one JSON string under
		// "data", so {st2:"a"} alone becomes data = {"st2":"a"}.
		if (kontagentCategoriesAreValid(eventParams)) {
			tempMap.putAll(eventParams);
		} else {
			JSONObject jsonObj = JSONFactory.getJSON(eventParams);
			tempMap.put(KEY_DATA,jsonObj.toString());
		}
		Kontagent.customEvent(eventName, tempMap);
	}
	
	private static boolean kontagentCategoriesAreValid(Map<String, String> eventParams) {
		// st3 needs st2, and st2 needs st1; st1 alone, or no levels at all, is valid. Only key
		// presence is checked, so a null value still counts. && binds tighter than ||.
		if (eventParams.containsKey(KEY_ST3) && !eventParams.containsKey(KEY_ST2)
				|| eventParams.containsKey(KEY_ST2) && !eventParams.containsKey(KEY_ST1)) {
			return false;
		}
		return true;
	}

	private static void initWithDictionaryFlurry(String eventName,
			Map<String, String> eventParams) {
		Map<String, String> tempMap = new HashMap<String, String>();
		// Only l, v and data are copied; other keys are dropped, and absent ones are stored with
		// null values.
		tempMap.put(KEY_L, eventParams.get(KEY_L));
		tempMap.put(KEY_V, eventParams.get(KEY_V));
		tempMap.put(KEY_DATA, eventParams.get(KEY_DATA));
		// putOpt skips null values, so missing levels are left out of eventHierarchy.
		JSONObject jsonObj = new JSONObject();
		
		try {
			jsonObj.putOpt(KEY_ST1, eventParams.get(KEY_ST1));
			jsonObj.putOpt(KEY_ST2, eventParams.get(KEY_ST2));
			jsonObj.putOpt(KEY_ST3, eventParams.get(KEY_ST3));
			jsonObj.putOpt(KEY_EVENTNAME, eventName);
		} catch (JSONException e) {
			Log.w(TAG, "Could not create event hierarchy");
			e.printStackTrace();
		}
		tempMap.put(KEY_EVENT_HIERARCHY, jsonObj.toString());
		if (isKontagentApiKeyExist()) {
			tempMap.put(KEY_KONTAGENT_SENDER_ID,
					Kontagent.getSenderId(getApiValue(mKontagentApiKeyString)));
		}
		
		// When st1 is present it becomes the Flurry event name, and eventName survives only inside
		// eventHierarchy.
		if(eventParams.get(KEY_ST1) != null){
			FlurryAgent.logEvent(eventParams.get(KEY_ST1), tempMap);
		} else {
			FlurryAgent.logEvent(eventName, tempMap);
		}
	}

	/**
	 * Sets version name which will be used in all subsequent
	 * logEvent() or onStartSession() calls.
	 * By default gets version name from Android Manifest file.
	 * @param String newVersionName - appropriate version name
	 */
	public static void setAppVersion(String newVersionName){
		mVersionName = newVersionName;
		// Flurry gets the version now. Kontagent reads it through getVersionName at the next
		// onStartSession, where an empty value falls back to the manifest.
		if (isFlurryApiKeyExist()) {
			FlurryAgent.setVersionName(newVersionName);
	    }		
	}

	/**
	 * Log an error that occurred during execution.
	 * Logs are accumulated and sent with all submitted events. 
	 * @param errorId The name or ID of the error that occurred.
	 * CANNOT be null or empty or longer than 255 characters. 
	 * Log once to create an error and then resubmit to update until it is closed.
	 * An error must be marked as closed so that future instances will create a new entry.
	 * An automatic error log can be sent using null for both the message and errorId.
	 * @param message Optional message that clarifies error.
	 * MUST be null or less than 255 characters.
	 * Unique messages create new logs. Messages that exceed 255 characters will be truncated.
	 * @param errorClass The error class or null if not available.
	 * This will create a new log entry even if logged once with the same class object.
	 *  An error must be marked as closed so that future instances will create a new entry.
	 */
	public static void logError(String errorId, String message, String errorClass){
		if (!mIsLoggingEnable) {
			return;
		}
		// Errors go to Flurry only, and not at all while logging is disabled.
		if (isFlurryApiKeyExist()) {
			  FlurryAgent.onError(errorId, message, errorClass);
		}
	}
	
	/**
	 * Log an error that occurred during execution.
	 * Logs are accumulated and sent with all submitted events. 
	 * @param errorId The name or ID of the error that occurred.
	 * CANNOT be null or empty or longer than 255 characters. 
	 * Log once to create an error and then resubmit to update until it is closed.
	 * An error must be marked as closed so that future instances will create a new entry.
	 * An automatic error log can be sent using null for both the message and errorId.
	 * @param message Optional message that clarifies error.
	 * MUST be null or less than 255 characters.
	 * Unique messages create new logs. Messages that exceed 255 characters will be truncated.
	 * @param throwable The Throwable instace that occurs during execution.
	 * This will create a new log entry even if logged once with the same throwable object.
	 * An error must be marked as closed so that future instances will create a new entry.
	 */
	public static void logError(String errorId, String message, Throwable throwable){
		if (!mIsLoggingEnable) {
			return;
		}
		if (isFlurryApiKeyExist()) {
			FlurryAgent.onError(errorId, message, throwable);
		}
	}
		
}
