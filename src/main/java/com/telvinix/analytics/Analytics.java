/*
 * Connects game events to the AlaStatWrapper statistics library. init reads the show_toasts and
 * debug attributes from its XML node, then writes a properties file of keys taken from string
 * resources. onCreate loads that same file into the library, onStart opens a session tagged with
 * the app version and the device ANDROID_ID, and onStop ends it. Every public event method builds
 * a map whose "name" entry is the event name and passes it to onEvent(Map), which may show a toast
 * and then logs the event.
 */
package com.telvinix.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.welberex.statwrapper.AlaStatWrapper;
import com.telvinix.PostCallback;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public final class Analytics extends TelvinixWrapper
{
	private final static String TAG = "TelvinixAnalytics";
	
	/**
	 * Attribute names that init looks up on its root node.
	 */
	private final static String SHOW_TOASTS = "show_toasts";
	private final static String DEBUG = "debug";

	/**
	 * String resource names that createConfigFile reads to fill the CONFIG slots.
	 */
	private final static String FLURRY_API_KEY = "flurry_api_key";
	private final static String KONTAGENT_API_KEY = "kontagent_api_key";
	private final static String WELBEREX_STAT_APP_ID = "welberex_stat_app_id";
	private final static String WELBEREX_STAT_APP_SECRET = "welberex_stat_app_secret";
	
	private final static String CONFIG_FILE_NAME = "analytics.properties";
	/**
	 * Five %s slots, filled in order: mode, Flurry key, Kontagent key, Welberex app id, Welberex
	 * secret. facebook_app_id is always written empty. Lines end in CRLF.
	 */
	private final static String CONFIG = "welberex_statwrapper_mode=%s\r\n"
										+"flurry_api_key=%s\r\n"
										+"kontagent_api_key=%s\r\n"
										+"facebook_app_id=\r\n"
										+"welberex_stat_app_id=%s\r\n"
										+"welberex_stat_app_secret=%s";
	
	/**
	 * Both stay false unless init finds the attribute. Boolean.parseBoolean yields true only for
	 * "true" in any case, so "yes" or "1" leave them false.
	 */
	private boolean mShowToasts = false; 
	private boolean mDebug = false;
	
	/**
	 * Taken at construction and used to post toasts to the main thread.
	 */
	private PostCallback mCallback;
	
	public Analytics(IGameActivity gameActivity, TelvinixTools marketingTools)
	{
		super(gameActivity, marketingTools);
		mCallback = gameActivity.getCallback();
	}

	@Override
	public void load() throws TelvinixException
	{
		
	}

	@Override
	public void init(Node rootNode) throws TelvinixException
	{
		NamedNodeMap attrs = rootNode.getAttributes();
		
		Node n = attrs.getNamedItem(SHOW_TOASTS);
		if(n != null)
			mShowToasts = Boolean.parseBoolean(n.getNodeValue());
		
		n = attrs.getNamedItem(DEBUG);
		if(n != null)
			mDebug = Boolean.parseBoolean(n.getNodeValue());
		
		// Runs after the flags are read, so mDebug picks the mode: true writes
		// "welberex_statwrapper_mode=test", false writes "production".
		createConfigFile();
	}
	
	/**
	 * Replaces any existing file by deleting and recreating it. If createNewFile throws, the
	 * method returns and writes nothing. Write errors are swallowed, which can leave an empty file
	 * behind.
	 */
	private void createConfigFile()
	{
		File config = getConfigFile();
		if (config != null && config.exists()) {
			config.delete();
		}
		try {
			config.createNewFile();
		} catch (IOException e) {
			return;
		}
		Context context = getGameActivity().getActivity();
		String fileData = String.format(CONFIG, (mDebug ? "test" : "production"), 
				Utils.getStringResource(context, FLURRY_API_KEY),
				Utils.getStringResource(context, KONTAGENT_API_KEY),
				Utils.getStringResource(context, WELBEREX_STAT_APP_ID),
				Utils.getStringResource(context, WELBEREX_STAT_APP_SECRET));
		try {
			DataOutputStream dos = new DataOutputStream(new FileOutputStream(config));
			// getBytes with ISO-8859-1 turns each character outside Latin-1 into '?' in the
			// written file.
			dos.write(fileData.getBytes("ISO-8859-1"));
			dos.close();
		} catch (Exception e) {			
		}
	}
	
	/**
	 * Internal files directory path, shared by createConfigFile and onCreate.
	 */
	private File getConfigFile() {
		return new File(getGameActivity().getActivity().getFilesDir().getAbsolutePath()+"/"+CONFIG_FILE_NAME);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
        AlaStatWrapper.onApplicationStarted(getGameActivity().getActivity());
        // Reads the file that init's createConfigFile wrote.
        AlaStatWrapper.loadConfigFromPropertiesFile(getConfigFile());
	}

	@Override
	public void onStart()
	{
		super.onStart();

        // May receive null when getVersionName cannot find the package.
        AlaStatWrapper.setAppVersion(getVersionName());
        AlaStatWrapper.setEventLoggingEnabled(true);
        AlaStatWrapper.onStartSession(getGameActivity().getActivity());
		// The device ANDROID_ID serves as the user id for the session.
		AlaStatWrapper.setUserId(Settings.Secure.getString(getGameActivity().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID));
	}

	/**
	 * Looks up this app's own package. On NameNotFoundException it logs the error and returns
	 * null.
	 */
	private String getVersionName()
	{
		Context context = getGameActivity().getActivity();
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "Can't get the package's version name", e);
			return null;
		}
	}

	@Override
	public void onStop()
	{
		super.onStop();

        // Closes the session that onStart opened.
        AlaStatWrapper.onEndSession(getGameActivity().getActivity());
	}
	
	/**
	 * The toast text is "Analytic" followed by ":value" for each map value, in the map's iteration
	 * order. For example, {name=Level_3_Start} gives "Analytic:Level_3_Start". The "name" entry is
	 * then removed from the caller's own map, and the remaining entries go to logEvent as
	 * parameters. A map with no "name" can still show a toast but logs nothing.
	 */
	public void onEvent(Map<String, String> args)
	{
		if(mShowToasts)
        {
        	StringBuilder messageBuilder = new StringBuilder();
        	
        	messageBuilder.append("Analytic");
        	for(String value:args.values())
        		messageBuilder.append(":").append(value);
        	
            if (mShowToasts) {
                mCallback.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getGameActivity().getActivity(),
                                messageBuilder.toString(), Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
		
		String eventName = args.get("name");
		if(eventName != null)
		{
			// Removed so that the event name is not sent a second time as a parameter.
			args.remove("name");
	        AlaStatWrapper.logEvent(eventName, args);
		}		
	}
	
	public void revenueTracking(String currencyCode, float amount)
	{
		// Passes the currency code and amount straight through; this is not logged as an event.
		AlaStatWrapper.revenueTracking(currencyCode, amount);
	}
	
	public void onMoreGames()
	{
		onEvent("MoreGames_Tap");
	}
	
	public void onNewsletter()
	{
		onEvent("Subscribe_Tap");
	}
	
	public void onRateIt()
	{
		onEvent("RateIT_Yes");
	}
	
	public void onRemindMeLater()
	{
		onEvent("RateIT_Later");
	}
	
	public void onNoThanks()
	{
		onEvent("RateIT_No");
	}
	
	public void onPurchaseButton()
	{
		onEvent("IAPCatalog_Open");		
	}
	
	public void onStartUnlock(String unlockName)
	{
		// Event names are built by concatenation. For example, onStartUnlock("Sword") logs
		// "Unlock_Sword_Buy".
		onEvent("Unlock_"+unlockName+"_Buy");
	}
	
	public void onUnlockCompleted(String unlockName)
	{
		onEvent("Unlock_"+unlockName+"_Success");
	}
	
	public void onUnlockScreenClose(String unlockName)
	{
		onEvent("Unlock_"+unlockName+"_Close");
	}
	
	public void onStartPurchase(String purchaseName)
	{
		onEvent("IAP_"+purchaseName+"_Buy");
	}
	
	public void onPurchaseCompleted(String purchaseName)
	{
		onEvent("IAP_"+purchaseName+"_Success");
	}
	
	public void onPurchaseScreenClose(String purchaseName)
	{
		onEvent("IAP_"+purchaseName+"_Close");
	}
	
	public void onCustomEvent(String eventName)
	{
		onEvent(eventName);
	}
	
	/**
	 * Logs eventName with a single parameter "arg". The toast shows both values in HashMap order.
	 */
	public void onCustomEvent(String eventName, String argument)
	{
		Map<String, String> args = new HashMap<String, String>();
		args.put("name", eventName);
		args.put("arg", argument);
		
		onEvent(args);
	}
	
	public void onButtonTellAFriend()
	{
		onEvent("InviteFriend_Tap");
	}
	
	public void onLevelStart(String levelName)
	{
		onEvent("Level_"+levelName+"_Start");
	}
	
	public void onLevelComplete(String levelName)
	{
		onEvent("Level_"+levelName+"_Complete");
	}
	
	public void onFacebookButton()
	{
		onEvent("Facebook_Tap");
	}
	
	public void onTwitterButton()
	{
		onEvent("Twitter_Tap");
	}
	
	public void onFacebookSend()
	{
		onEvent("Facebook_Send");
	}
	
	public void onFacebookCancel()
	{
		onEvent("Facebook_Cancel");
	}
	
	/**
	 * Wraps the name in a fresh map, so the removal inside onEvent touches only this map.
	 */
	private void onEvent(String name)
	{
		Map<String, String> args = new HashMap<String, String>();
		args.put("name", name);
		onEvent(args);
	}
}
