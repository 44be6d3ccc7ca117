/*
 * Runs an in-app purchase through an external billing library by launching a dedicated activity
 * and tracking each product id's state in shared preferences. unlock, and purchaseCurrency which
 * delegates to it, stores the product id in the shared static sPid, marks it PENDING and launches
 * TStoreActivity on the main thread. The library then calls back into the client listener, which
 * records PURCHASED and reports success, or records AVAILABLE and reports failure, for the id held
 * in sPid. Because every callback reads that one static field, only the most recently started
 * purchase is tracked.
 */
package com.telvinix.purchase.tstore;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.feelingk.iap.IAPLib;
import com.feelingk.iap.net.ItemAuth;
import com.feelingk.iap.net.ItemAuthInfo;
import com.feelingk.iap.net.ItemUse;
import com.telvinix.PostCallback;
import com.telvinix.diag.Log;
import com.telvinix.purchase.manager.AndroidPurchase;

import java.util.HashMap;

public class TStorePurchase extends AndroidPurchase {
	private static final String TAG = "TelvinixTStorePurchase";
	public static final TStorePurchase instance = new TStorePurchase();
	private static final String PURCHASINGSTATES = "PurchasingStates";
	/**
	 * Only the ordinal is stored, so AVAILABLE=0, PENDING=1, PURCHASED=2; reordering these
	 * constants would change the meaning of values already saved on the device.
	 */
	private enum mStates { AVAILABLE, PENDING, PURCHASED };
	
	private static final String PROPERTY_PURCHASE_ID = "purchaseId";
	private static final String PROPERTY_AID = "aid";
	private static final String PROPERTY_PURCHASE_TITLE = "purchaseTitle";
	private static final String PROPERTY_PURCHASE_MESSAGE = "purchaseMessage";
	private static final String PROPERTY_CANCEL_TITLE = "cancelTitle";
	private static final String PROPERTY_CANCEL_MESSAGE = "cancelMessage";
	
	/**
	 * Product id of the purchase in progress; set by init and by start(pid), and read by the
	 * listener callbacks, fail() and start().
	 */
	private static String sPid = null;
		
	/**
	 * Handed to TStoreActivity in init, so billing callbacks arrive here only after init has run.
	 */
	private IAPLib.OnClientListener sClientListener = new IAPLib.OnClientListener() {
		@Override
		public Boolean onItemQueryComplete() {
			Log.w(TAG, "onItemQueryComplete");
			
			return true;
		}

		@Override
		public void onItemPurchaseComplete() {
			Log.w(TAG, "Purchase complete");
			
			// Marks the current id PURCHASED so a later isPurchased on it returns true, closes the
			// purchase activity, then reports success with an empty extras map.
			SharedPreferences settings = sActivity.getSharedPreferences(PURCHASINGSTATES, 0);
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt(sPid, mStates.PURCHASED.ordinal());
			editor.commit();
		
			TStoreActivity.close();
	        
			instance.onSuccessfull(sPid, new HashMap<String, String>());
			
		}

		@Override
		public void onWholeQuery(ItemAuth[] itemAuths) {
			
		}
		
		@Override
		public void onItemAuthInfo(ItemAuthInfo itemAuth) {
			// The token is only logged, decoded with the platform default charset.
			if(itemAuth.pToken != null)
				Log.w(TAG, new String(itemAuth.pToken));
		}

		@Override
		public void onError(int errorCode, int subCode) {
			Log.w(TAG, String.format("onError(%d, %d)", errorCode, subCode));
			
			// Drops the id from PENDING back to AVAILABLE before reporting the failure, passing
			// the library's error code through unchanged.
			setAvailable(sPid);
			instance.onFail(sPid, errorCode, new HashMap<String, String>());
			
			switch(errorCode) {
				default: break;
			}
		}

		@Override
		public void onDlgError() {
			Log.w(TAG, "onDlgError");
			
			TStoreActivity.setAvailableAndClose();
		}

		@Override
		public void onDlgPurchaseCancel() {
			Log.w(TAG, "onDlgPurchaseCancel");
			
			// Each dialog cancellation opens the same cancel dialog and does not itself report
			// failure or change the stored state.
			TStoreActivity.showCancelPurchaseDialog();
		}

		@Override
		public void onJoinDialogCancel() {
			Log.w(TAG, "onJoinDialogCancel");
			
			TStoreActivity.showCancelPurchaseDialog();
		}

		@Override
		public void onDlgAutoPurchaseInfoCancel() {
			Log.w(TAG, "onDlgAutoPurchaseInfoCancel");
			
			TStoreActivity.showCancelPurchaseDialog();
		}

		@Override
		public void onPurchaseDismiss() {
			Log.w(TAG, "onPurchaseDismiss");
			
			TStoreActivity.showCancelPurchaseDialog();
		}

		@Override
		public void onItemUseQuery(ItemUse itemUse) {}
	};
	
	@Override
	public void init(final java.util.Map<String, String> parameters) {
		if(parameters != null) {
			// Reads the billing app id, default product id and dialog texts from the parameters,
			// and passes the activity and callback already held by the base class.
			init(findParameter(parameters, PROPERTY_AID), 
			findParameter(parameters, PROPERTY_PURCHASE_ID), 
			sActivity, 
			sPostCallback, 
			findParameter(parameters, PROPERTY_PURCHASE_TITLE), 
			findParameter(parameters, PROPERTY_PURCHASE_MESSAGE), 
			findParameter(parameters, PROPERTY_CANCEL_TITLE), 
			findParameter(parameters, PROPERTY_CANCEL_MESSAGE));
		}
	}

	@Override
	public void unlock(final java.util.Map<String, String> parameters) {
		if(parameters != null) {
			// Only the purchase texts are replaced here; the cancel texts set at init stay as they
			// were.
			setPurchaseMessages(parameters.get(PROPERTY_PURCHASE_TITLE), parameters.get(PROPERTY_PURCHASE_MESSAGE));
			start(parameters.get(PROPERTY_PURCHASE_ID));
		}
	}

	@Override
	public void purchaseCurrency(final java.util.Map<String, String> parameters) {
		// Currency purchases follow exactly the same path as unlocks.
		unlock(parameters);
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void dispose() {
		
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public boolean isPurchased(String sku) {
		SharedPreferences settings = sActivity.getSharedPreferences(PURCHASINGSTATES, 0);
		// An id never written reads as AVAILABLE, and a PENDING id also yields false, so only a
		// completed purchase counts. Example: after start and then onError the stored value is 0
		// and this returns false.
		return settings.getInt(sku, mStates.AVAILABLE.ordinal()) == mStates.PURCHASED.ordinal();
	}

	@Override
	public void consume(String sku) {
		// Writing AVAILABLE lets the same id be bought again.
		setAvailable(sku);		
	}
	
	public static void fail() {
		// Reports failure for the current id with code -1 without changing its stored state.
		instance.onFail(sPid, -1, new HashMap<String, String>());
	}
	
	private void init(String aid, String pid, Activity activity, PostCallback postCallback, String purchase_title, String purchase_message, String cancel_title, String cancel_message) {
		sPid = pid; 
		TStoreActivity.initSettings(aid, sClientListener);
		setMessages(purchase_title, purchase_message, cancel_title, cancel_message);

		// A null or empty id leaves TStoreActivity's id unset, while sPid still takes the given
		// value.
		if(pid != null && pid.length() > 0) {
			TStoreActivity.setPid(pid);
		}
	}
	
	private static void setMessages(String purchase_title, String purchase_message, String cancel_title, String cancel_message) {
		TStoreActivity.setMessages(purchase_title, purchase_message, cancel_title, cancel_message);
	}
	
	private static void setPurchaseMessages(String purchase_title, String purchase_message) {
		TStoreActivity.setPurchaseMessages(purchase_title, purchase_message);
	}
	
	private void start() {
		// Without an activity or callback nothing is stored or launched, and the id keeps its
		// previous state.
		if(sActivity != null && sPostCallback != null) {
			SharedPreferences settings = sActivity.getSharedPreferences(PURCHASINGSTATES, 0);
			SharedPreferences.Editor editor = settings.edit();
			// PENDING is committed on the calling thread before the launch is posted, so the state
			// is already recorded when the activity starts.
			editor.putInt(sPid, mStates.PENDING.ordinal());
			editor.commit();
			
			// startActivity runs later on the main thread through the posted runnable.
			sPostCallback.postToMainThread(new Runnable() {					
				@Override
				public void run() {
	
					Intent intent = new Intent(sActivity, TStoreActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					sActivity.startActivity(intent);
			
				}
			});
			
		} else {
			Log.w(TAG, "can't start");
		}
	}
	
	private static void setPid(String pid) {
		sPid = pid;
		TStoreActivity.setPid(pid);
	}
	
	private void start(String pid) {
	
		// Rejects a null or empty id before any state changes, so sPid and the stored states keep
		// their previous values.
		if(pid == null || pid.length() == 0) {
			Log.e(TAG, "start(pid) : pid is empty");
			return;
		}
		
		setPid(pid);
		start();
	}
	
	private void setAvailable(String pid) {
		// Uses the same preference file and ordinal encoding as start and isPurchased; commit
		// writes synchronously.
		SharedPreferences settings = sActivity.getSharedPreferences(PURCHASINGSTATES, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(pid, mStates.AVAILABLE.ordinal());
		editor.commit();	
	}
}
