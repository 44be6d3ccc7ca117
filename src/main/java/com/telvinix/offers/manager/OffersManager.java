/*
 * Keeps one selected offer tool, picked by name in init from a registry filled by
 * addOffersInstance. Every lifecycle, availability and catalog call goes to that tool, or does
 * nothing when no tool is selected. In debug mode, openCatalog and handleActivityResult bypass the
 * tool. Instead, openFakeCatalog records the pending item and starts TestOfferActivity, whose
 * result becomes a credit amount for offerInstalled. Rewards reach native OnOfferInstalled on the
 * game thread, and UI work is posted to the main thread. Tools must register before init, and init
 * must run before anything that posts, because it sets sPostCallback.
 */
package com.telvinix.offers.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.telvinix.PostCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Менеджер тулзов для офферов, передающий вызовы выбранному тулзу
 */
public final class OffersManager {

	/**
	 * Copied into the selected tool by init and by toggleDebugOffers.
	 */
	private static boolean mDebugMode = false;
	/**
	 * Holds the appId or itemId chosen by openFakeCatalog until the debug result grants it; null or
	 * empty suppresses the reward.
	 */
	public static String mDebugItem;
	
	/**
	 * Must equal TestOfferActivity.DEBUG_RESULT_CODE, because the amount is read back under this
	 * key.
	 */
	public static final String DEBUG_RESULT_CODE = "com.telvinix.offers.manager.TestOfferActivity.DEBUG_RESULT_CODE";
	
		
	private static Activity sActivity;
	private static PostCallback sPostCallback;

	/** Указатель на конкретный экземпляр класса для оффер тулзов */
	private static AndroidOffers sOffers;
	/** Мэп всех тулзов, по наименованию (ключ) */
	private static Map<String, AndroidOffers> sOffersMap = new HashMap<String, AndroidOffers>();

	private OffersManager() {
	}

	/** Выполняется инициализация SDK->Платежка/окферы->Абстрактный класс */
	public static void init(final Activity activity, final PostCallback callback, String offerTool,
			final Map<String, String> parameters) {
		sActivity = activity;
		sPostCallback = callback;
		// An unknown name leaves sOffers null. All forwards then become no-ops, and isAvailable
		// returns false.
		sOffers = sOffersMap.get(offerTool);
		if (sOffers != null) {
			// The flag is pushed before init, so the tool's own init already sees the right
			// isDebugMode.
			sOffers.toggleDebugOffers(mDebugMode);
			sOffers.init(sActivity, sPostCallback, parameters);
		}		
	}

	@Deprecated
	public static void resume() {
		if (sOffers != null) {
			sOffers.onResume();
		}
	}

	@Deprecated
	public static void dispose() {
		if (sOffers != null) {
			sOffers.onDestroy();
		}
	}

	public static void onCreate(Bundle savedInstanceState) {
		if (sOffers != null) {
			sOffers.onCreate(savedInstanceState);
		}
	}

	public static void onResume() {
		if (sOffers != null) {
			sOffers.onResume();
		}
	}

	public static void onPause() {
		if (sOffers != null) {
			sOffers.onPause();
		}
	}

	public static void onStart() {
		if (sOffers != null) {
			sOffers.onStart();
		}
	}

	public static void onStop() {
		if (sOffers != null) {
			sOffers.onStop();
		}
	}

	public static void onDestroy() {
		if (sOffers != null) {
			sOffers.onDestroy();
		}
	}

	public static void onRestart() {
		if (sOffers != null) {
			sOffers.onRestart();
		}
	}

	/**
	 * В отладочном режиме результат берётся из TestOfferActivity,
	 * иначе передаётся текущему тулзу
	 */
	public static void handleActivityResult(int requestCode, int responseCode,
			Intent intent) {
		if (mDebugMode) {
			
			// Only RESULT_OK with an intent and a pending item grants anything. The request code
			// is ignored in debug mode.
			if (responseCode != Activity.RESULT_CANCELED && intent != null && 
					responseCode == Activity.RESULT_OK && mDebugItem != null && mDebugItem.length() > 0)
			{
				String value = intent.getStringExtra(DEBUG_RESULT_CODE);
				// Granted once: a later result finds no pending item.
				final String item = mDebugItem;
				mDebugItem = null;
				sPostCallback.postToMainThread(new Runnable() {
					@Override
					public void run() {
						
						Toast toast = Toast.makeText(OffersManager.sActivity, "Getting '" + item + "'", Toast.LENGTH_LONG);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
				// An unparsable or absent value grants 0.0. For example, "250" gives 250.0 and
				// "abc" gives 0.0.
				double resValue = 0.0;
				try {
					resValue = Double.parseDouble(value);
				} catch (Exception ex) {
				}
				offerInstalled(item, resValue);				
			}			
		} else {
			if (sOffers != null) {		
				sOffers.handleActivityResult(requestCode, responseCode, intent);		
			}
		}
	}

	/**
	 * A tool registered after init is not used until init selects it by name.
	 */
	public static void addOffersInstance(String offerTool, AndroidOffers offer) {
		sOffersMap.put(offerTool, offer);
	}

	public static void offerInstalled(final String appId, final double creditsCount) {
		sPostCallback.postToGameThread(new Runnable() {
			@Override
			public void run() {
				OnOfferInstalled(appId, creditsCount);
			}
		});
	}
	
	public static boolean isAvailable(Map<String, String> parameters) {
		if (sOffers != null) {
			return sOffers.isAvailable(parameters);
		} else {
			return false;
		}
	}

	public static void openCatalog(final Map<String, String> parameters) {
		if (mDebugMode) {
			openFakeCatalog(parameters);
		} else {
			// The tool is read when the runnable runs, so a later init swaps in the new tool.
			// Locking on the tool keeps catalog opens on the same instance from overlapping.
			sPostCallback.postToMainThread(new Runnable() {
				@Override
				public void run() {
					AndroidOffers offers = sOffers;
					if (offers != null) {
						synchronized (offers) {
							offers.openCatalog(parameters);
						}
					}
				}
			});
		}
	}
	
	public static void openFakeCatalog(final Map<String, String> parameters) {		
		// This is true only for the exact, case-sensitive string "true". For example, "TRUE"
		// selects itemId.
		boolean isGetCurrency = !(parameters.get("isCurrency") == null 
				|| parameters.get("isCurrency").compareTo("true") != 0);
		
		// If the chosen key is missing, nothing is launched and any earlier pending item is
		// cleared.
		mDebugItem = isGetCurrency ? parameters.get("appId") : parameters.get("itemId");
		
		if (mDebugItem != null) {
			final boolean currency = isGetCurrency;
			sPostCallback.postToMainThread(new Runnable() {
				@Override
				public void run() {					
					Intent responseIntent = new Intent(sActivity, TestOfferActivity.class);
					// Tells TestOfferActivity which buttons to show.
					responseIntent.putExtra("isCurrency", currency);
					sActivity.startActivityForResult(responseIntent, 0);				
				}
	        });
		}
	}

	/**
	 * Also updates the currently selected tool. Tools selected later receive the flag through
	 * init.
	 */
	public static void toggleDebugOffers(boolean value) {
		mDebugMode = value;
		if (sOffers != null) {
			sOffers.toggleDebugOffers(value);		
		}
	}
	
	private static native void OnOfferInstalled(String appId, double creditsCount);

}
