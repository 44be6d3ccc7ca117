/*
 * Static front for the billing backend that init picks by name from a map filled when the class
 * loads. Game requests such as unlock, restore and consume are posted to the main thread. Backend
 * results come back through the on... methods, which post them to the game thread and then call
 * the matching native method. Until init finds a backend, every forwarding call does nothing and
 * isPurchased returns false.
 */
package com.telvinix.purchase.manager;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.PostCallback;
import com.telvinix.purchase.amazon.AmazonPurchase;
import com.telvinix.purchase.googlev3.GoogleV3Purchase;
import com.telvinix.purchase.wizq.WizQPurchase;

import java.util.HashMap;
import java.util.Map;

public final class PurchaseManager {

	private static Activity sActivity;
	private static PostCallback sPostCallback;
	private static AndroidPurchase sPurchase;
	private static Map<String, AndroidPurchase> sPurchaseMap = new HashMap<String, AndroidPurchase>();

	static {

		// Each backend registers at class load, either itself or its overrided replacement, so the
		// map is full before any init lookup.
		AmazonPurchase.instance.register("Amazon");
		GoogleV3Purchase.instance.register("GooglePlay");
		WizQPurchase.instance.register("WizQ");
	}

	private PurchaseManager() {
		// empty constructor
	}

	public static void init(Activity activity, PostCallback postCallback, String billing,
			Map<String, String> parameters) {

		sActivity = activity;
		sPostCallback = postCallback;
		// A billing name missing from the map leaves sPurchase null, which makes every later call
		// a no-op, and the backend's own init runs only on a match.
		sPurchase = sPurchaseMap.get(billing);

		if (sPurchase != null) {
			sPurchase.init(sActivity, sPostCallback, parameters);
		}
	}

	public static void resume() {

		if (sPurchase != null) {
			sPurchase.resume();
		}
	}

	public static void pause() {

		if (sPurchase != null) {
			sPurchase.pause();
		}
	}

	public static void dispose() {

		if (sPurchase != null) {
			sPurchase.dispose();
		}
	}

	public static void handleActivityResult(int request, int response, Intent data) {

		if (sPurchase != null) {
			sPurchase.handleActivityResult(request, response, data);
		}
	}

	/**
	 * A second registration under the same name replaces the first, as with any HashMap put.
	 */
	public static void addPurchaseInstance(String billingName, AndroidPurchase billingInstance) {

		sPurchaseMap.put(billingName, billingInstance);
	}

	public static void onSuccessfull(final String productId,
			final Map<String, String> additionalInfo) {

		// sPostCallback is set only by init, so these result callbacks need init to have run
		// first.
		sPostCallback.postToGameThread(new Runnable() {

			@Override
			public void run() {

				OnSuccessfull(productId, additionalInfo);
			}
		});
	}

	public static void onFail(final String productId, final int error,
			final Map<String, String> additionalInfo) {

		sPostCallback.postToGameThread(new Runnable() {

			@Override
			public void run() {

				OnFail(productId, error, additionalInfo);
			}
		});
	}

	public static void onAlreadyPurchased(final String productId,
			final Map<String, String> additionalInfo) {

		sPostCallback.postToGameThread(new Runnable() {

			@Override
			public void run() {

				OnAlreadyPurchased(productId, additionalInfo);
			}
		});
	}

	public static void responseProductInfo(final String productId,
			final Map<String, String> purchaseInfo) {

		sPostCallback.postToGameThread(new Runnable() {

			@Override
			public void run() {

				ResponseProductInfo(productId, purchaseInfo);
			}
		});
	}

	public static void queryPurchaseInfo(final String productId) {

		if (sPurchase != null) {
			// sPurchase is read again when the runnable runs, so a backend swapped in by a later
			// init receives the request.
			sPostCallback.postToMainThread(new Runnable() {

				@Override
				public void run() {

					sPurchase.queryPurchaseInfo(productId);
				}
			});
		}
	}

	public static void unlock(final Map<String, String> parameters) {

		if (sPurchase != null) {
			sPostCallback.postToMainThread(new Runnable() {

				@Override
				public void run() {

					sPurchase.unlock(parameters);
				}
			});
		}
	}

	public static void restore(final Map<String, String> parameters) {

		if (sPurchase != null) {
			sPostCallback.postToMainThread(new Runnable() {

				@Override
				public void run() {

					sPurchase.restore(parameters);
				}
			});
		}
	}

	public static void purchaseCurrency(final Map<String, String> parameters) {

		if (sPurchase != null) {
			sPostCallback.postToMainThread(new Runnable() {

				@Override
				public void run() {

					sPurchase.purchaseCurrency(parameters);
				}
			});
		}
	}

	public static boolean isPurchased(String productId) {

		// Runs on the calling thread, unlike the request methods that post to the main thread.
		return (sPurchase != null) ? sPurchase.isPurchased(productId) : false; 
	}

	public static void consume(final String productId) {

		if (sPurchase != null) {
			sPostCallback.postToMainThread(new Runnable() {

				@Override
				public void run() {

					sPurchase.consume(productId);
				}
			});
		}
	}

	/*
	 * This is a debug option only.
	 */
	public static void toggleDebugPurchase(boolean isDebug) {

		if (sPurchase != null) {
			sPurchase.toggleDebugPurchase(isDebug);
		}
	}

	/**
	 * The backend keeps validation off if its debug flag is already on, so toggleDebugPurchase
	 * should come before this.
	 */
	public static void enableValidation() {

		if (sPurchase != null) {
			sPurchase.enableValidation();
		}
	}

	/**
	 * These native counterparts are called only from the runnables posted to the game thread
	 * above.
	 */
	private static native void OnSuccessfull(String productId, Map<String, String> additionalInfo);

	private static native void OnFail(String productId, int error, Map<String, String> additionalInfo);

	private static native void OnAlreadyPurchased(String productId, Map<String, String> additionalInfo);

	private static native void ResponseProductInfo(String productId, Map<String, String> purchaseInfo);
}
