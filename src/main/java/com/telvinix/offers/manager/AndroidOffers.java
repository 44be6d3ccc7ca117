/*
 * Defines the base class that each offer tool extends so that OffersManager can drive it. A tool
 * registers itself by name. OffersManager then picks one by that name and hands it the activity
 * and post callback through init. After that, OffersManager forwards lifecycle events, activity
 * results, availability checks and catalog opens to the chosen tool. Subclasses read their
 * settings with findParameter and report earned credits with offerInstalled. The debug flag is
 * written by OffersManager and read by subclasses through isDebugMode.
 */
package com.telvinix.offers.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.telvinix.PostCallback;
import com.telvinix.Utils;

import java.util.Map;

/**
*	Абстракция над оффер тулзом для Android
*/
public abstract class AndroidOffers {
	
	protected Activity sActivity;
	
	protected PostCallback sPostCallback;
	
	protected abstract void init(Map<String, String> parameters);
	
	/** Инициализация абстрактных данных */
	public void init(Activity activity, PostCallback callback, Map<String, String> parameters) {
		// The activity and callback are stored before the abstract init runs, so a subclass can
		// already call findParameter and offerInstalled there.
		sActivity = activity;
		sPostCallback = callback;
		init(parameters);
	}
	
	public abstract void onCreate(Bundle savedInstanceState);
	
	public abstract void onResume();
	
	public abstract void onPause();
	
	public abstract void onStart();
	
	public abstract void onStop();
	
	public abstract void onDestroy();
	
	public abstract void onRestart();
	
	/** Передача результата OnActivityResult() тулзу */
	public abstract void handleActivityResult(int requestCode, int responseCode,
			Intent intent);
	
	
	/** Проверить возможность показывание офферов */
	public abstract boolean isAvailable(Map<String, String> parameters);
	
	/** Открытие офферов */
	public abstract void openCatalog(Map<String, String> parameters);
	
	/**
	 * A second tool registered under the same name replaces the first in the manager's map.
	 */
	protected void register(String offerName) {
		OffersManager.addOffersInstance(offerName, this);
	}
	
	/**
	 * The call hops to the game thread here, and OffersManager.offerInstalled posts to the game
	 * thread again before calling native code.
	 */
	protected void offerInstalled(final String appId, final double creditsCount) {
		sPostCallback.postToGameThread(new Runnable() {			
			@Override
			public void run() {
				OffersManager.offerInstalled(appId, creditsCount);				
			}
		});
	}
	
	/**
	 * The map value wins; an absent or empty value falls back to a string resource with the same
	 * name. If both are missing or empty, this throws instead of returning.
	 */
	protected String findParameter(Map<String, String> parameters, String parameterName) {
		String result = parameters.get(parameterName);
		if (result == null || result.length() == 0) {
			result = Utils.getStringResource(sActivity, parameterName);
		}
		if (result == null || result.length() == 0) {
			throw new IllegalStateException(
					"Coudn't find proper offer parameter. Parameter name: " + parameterName);
		}
		return result;
	}
	
	
	private boolean mDebugMode = false;
	protected void toggleDebugOffers(boolean value) {
		mDebugMode = value;
	}
	
	protected boolean isDebugMode() {
		return mDebugMode;
	}	
}
