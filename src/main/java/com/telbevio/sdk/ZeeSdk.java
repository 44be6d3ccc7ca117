package com.telbevio.sdk;

import android.content.Context;

/**
 * Entry point of the SDK: session state and cached profile and configuration data.<br>
 * Fetch user's profile with:<br>
 * <code>ZeeSdk.fetchProfile(context, callback);</code><br>
 * and the configuration with:<br>
 * <code>ZeeSdk.fetchConfig(context, callback);</code><br>
 * Results are cached and handed out again on later calls.
 */
public final class ZeeSdk {

    /**
     * Holds the last profile items received; null until the first successful profile fetch.
     */
    static StringArrayCollection<CategoryGroup> profileCache;
    
    /**
     * Holds the last configuration items received; null until the first successful config fetch,
     * and never cleared here.
     */
    static StringArrayCollection<Item> configCache;
    
    /**
     * Locale id the profile cache was fetched for; fetchProfile compares it to the current locale
     * id to decide whether to refetch.
     */
    static int profileLocaleId = 1;
    
    /**
     * Returns if current session exists.
     * @return if current session exists.
     */
    public static boolean hasSession() {
    	return ProfileManager.getInstance().hasUserId();
    }

    /**
     * Performs logout.
     */
    public static void endSession() {
    	ProfileManager.getInstance().logout();
    }

    /**
     * Fetches profile's data from the server, unless it is cached for the current locale.
     *
     * @param context    application's context
     * @param callback the callback to receive result, may be null
     */
    public static void fetchProfile(final Context context, final Callback<StringArrayCollection<CategoryGroup>> callback) {
    	// The current locale id is captured before dispatch so the callback stores the locale that
    	// was asked for, even if the locale changes meanwhile.
    	int requiredLocaleId = LocaleManager.getInstance().getCurrentLocaleId();
    	// Refetch when nothing is cached or the cached profile belongs to another locale.
    	if (profileCache == null || profileLocaleId != requiredLocaleId) {
	    	ClientConfigRequest request = new ClientConfigRequest();
	    	request.addListener(new ProfileCacheCallback(requiredLocaleId, callback, context));
	    	RequestManager.getInstance().dispatch(request);
    	} else {
    		if (callback != null)
    			callback.onResult(profileCache);
    	}
    }
    
    /**
     * Fetches configuration data from the server, unless it is already cached.
     * @param context context
     * @param callback callback to receive configuration object, may be null
     */
    public static void fetchConfig(final Context context, final Callback<StringArrayCollection<Item>> callback) {
    	// Unlike fetchProfile, the config cache has no locale key, so once filled it is handed out
    	// for every later call.
    	if (configCache == null) {
	    	ConfigRequest request = new ConfigRequest();
	    	request.addListener(new ConfigCallback(callback, context));
	    	RequestManager.getInstance().dispatch(request);
    	} else {
    		if (callback != null) {
    			callback.onResult(configCache);
    		}
    	}
    }
    
}
