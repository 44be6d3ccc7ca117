/*
 * Connects the game activity to the PushWoosh push service and logs push and registration events.
 * load reads the app and sender ids from string resources and rejects empty ones, init initializes
 * the push manager with them, and onCreate registers the receivers, starts the manager on the main
 * thread and registers for notifications. Two broadcast receivers are registered on resume and
 * unregistered on pause; push payloads are logged directly, while registration broadcasts, the
 * launch intent and new intents go through checkMessage, which logs the event and strips it from
 * the activity's intent. load must run first, since init and onCreate use the context it stores.
 */
package com.telvinix.pushwoosh;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.arellomobile.android.push.BasePushMessageReceiver;
import com.arellomobile.android.push.PushManager;
import com.arellomobile.android.push.utils.RegisterBroadcastReceiver;
import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import org.w3c.dom.Node;

public class PushWooshWrapper extends TelvinixWrapper {

	/**
	 * Names of string resources to look up, not the ids themselves.
	 */
	private static final String PUSH_WOOSH_APP_ID = "push_woosh_app_id";
	private static final String PUSH_WOOSH_SENDER_ID = "push_woosh_sender_id";

	private static final String TAG = "TelvinixPushWooshWrapper";

	private String mAppId;
	private String mSenderId;
	
	/**
	 * Set by load; registerReceivers, init and onCreate dereference it, so they need load to have
	 * run first.
	 */
	private Context mContext = null;
	private PushManager mPushManager = null;
	
	public PushWooshWrapper(IGameActivity gameActivity, TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
	}

	//Registration receiver
	BroadcastReceiver mBroadcastReceiver = new RegisterBroadcastReceiver() {
		@Override
		public void onRegisterActionReceive(Context context, Intent intent) {
			checkMessage(intent);
		}
	};

	/**
	 * 
	 * Push message receiver
	 * 
	 */
	private BroadcastReceiver mReceiver = new BasePushMessageReceiver() {
		@Override
		protected void onMessageReceive(Intent intent) {
			// Logs the JSON payload extra carried by each push message broadcast.
			Log.i(TAG, "push message is " + intent.getExtras().getString("pw_data_json_string"));
		};
	};

	public void registerReceivers() {
		// Both action names are built from the app package name, and each receiver gets its own
		// filter.
		IntentFilter intentFilter = new IntentFilter(mContext.getPackageName() + ".action.PUSH_MESSAGE_RECEIVE");

		mContext.registerReceiver(mReceiver, intentFilter);

		mContext.registerReceiver(mBroadcastReceiver, new IntentFilter(mContext.getPackageName()
				+ ".com.arellomobile.android.push.REGISTER_BROAD_CAST_ACTION"));
	}

	public void unregisterReceivers() {
		//Unregister receivers on pause
		try {
			// Each unregister is wrapped separately, so a failure on the first does not skip the
			// second.
			mContext.unregisterReceiver(mReceiver);
		} catch (Exception e) {
			// pass. Throws exception if receiver has not been registered or already unregistered.
		}

		try {
			mContext.unregisterReceiver(mBroadcastReceiver);
		} catch (Exception e) {
			// pass. Throws exception if receiver has not been registered or already unregistered.
		}
	}

	public void onResume() {
		super.onResume();
		// Registers again on each resume to pair with the unregister in onPause.
		registerReceivers();
	}

	public void onPause() {
		super.onPause();
		unregisterReceivers();
	}

	@Override
	public void load() throws TelvinixException {
		mContext = getGameActivity().getActivity();
		mAppId = Utils.getStringResource(mContext, PUSH_WOOSH_APP_ID);
		mSenderId = Utils.getStringResource(mContext, PUSH_WOOSH_SENDER_ID);
		
		// Either resource resolving to an empty string aborts loading with TelvinixException.
		if(mAppId.length() == 0 || mSenderId.length() == 0) {
			throw new TelvinixException();
		}
	}
	
	@Override
	public void init(Node configuration) throws TelvinixException {
		PushManager.initializePushManager(mContext, mAppId, mSenderId);
	}
	
	public void onCreate(Bundle savedInstanceState) {
		registerReceivers();

		// The manager is fetched here and used both in the posted startup runnable and by the
		// registration call below.
		mPushManager = PushManager.getInstance(mContext);

		// onStartup runs later on the main thread and any exception from it is ignored; the
		// registration below is requested without waiting for it.
		getGameActivity().getCallback().postToMainThread(new Runnable() {			
			@Override
			public void run() {
				// Start push manager
				try {
					mPushManager.onStartup(mContext);
				} catch (Exception e) {
					// ignored
				}
			}
		});
		
		// Register for push!
		mPushManager.registerForPushNotifications();

		
		// Handle push data carried by the launch intent
		checkMessage(getGameActivity().getActivity().getIntent());
	}

	public void onNewIntent(Intent intent) {
		// Checking if new intent contains a push message
		checkMessage(intent);
	}

	//Checks if new intent has a push message
	private void checkMessage(Intent intent) {

		if (intent != null) {
			// Only the first matching extra in this fixed order is logged.
			if (intent.hasExtra("PUSH_RECEIVE_EVENT")) {
				Log.i(TAG, "push message is " + intent.getExtras().getString("PUSH_RECEIVE_EVENT"));
			} else if (intent.hasExtra("REGISTER_EVENT")) {
				Log.i(TAG, "register");
			} else if (intent.hasExtra("UNREGISTER_EVENT")) {
				Log.i(TAG, "unregister");
			} else if (intent.hasExtra("REGISTER_ERROR_EVENT")) {
				Log.i(TAG, "register error");
			} else if (intent.hasExtra("UNREGISTER_ERROR_EVENT")) {
				Log.i(TAG, "unregister error");
			}

			// Runs for every non-null intent, even one without any push extra.
			resetIntentValues();
		}
	}

	/**
	 * Will check main Activity intent and if it contains any PushWoosh data, will clear it
	 */
	private void resetIntentValues() {
		Intent mainAppIntent = getGameActivity().getActivity().getIntent();

		// Removes only the first of these extras found, in the same order as checkMessage, and
		// always edits the activity's current intent rather than the one passed to checkMessage.
		if (mainAppIntent.hasExtra("PUSH_RECEIVE_EVENT")) {
			mainAppIntent.removeExtra("PUSH_RECEIVE_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_EVENT");
		} else if (mainAppIntent.hasExtra("REGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("REGISTER_ERROR_EVENT");
		} else if (mainAppIntent.hasExtra("UNREGISTER_ERROR_EVENT")) {
			mainAppIntent.removeExtra("UNREGISTER_ERROR_EVENT");
		}

		// Stores the edited intent back so later getIntent calls see it without the removed extra.
		getGameActivity().getActivity().setIntent(mainAppIntent);
	}

	String GetPushToken() {
		// Reads the push token from the push library using the context stored by load.
		return PushManager.getPushToken(mContext);
	}
}
