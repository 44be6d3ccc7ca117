package com.telvinix.purchase.googlev3;

import android.content.Context;
import android.os.Looper;

import com.welberex.f2p.common.BackgroundExecutor;
import com.welberex.f2p.data.RequestData;
import com.welberex.f2p.network.JsonResponseProcessor;
import com.welberex.f2p.network.LibException;
import com.welberex.f2p.network.RequestProcessor;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseValidator {


	private final static String SERVER_REQUEST_PLATFORM_ANDROID = "Android";
	private final static String SERVER_REQUEST_TAG_PLATFORM = "platform";
	private final static String SERVER_REQUEST_TAG_PACKAGE = "package";
	private final static String SERVER_REQUEST_TAG_RESPONSE_DATA = "responseData";
	private final static String SERVER_REQUEST_TAG_SIGNATURE = "signature";

	private final static String SERVER_RESPONSE_TAG = "Response";
	private final static String SERVER_RESPONSE_TAG_STATUS = "status";
	private final static String SERVER_RESPONSE_TAG_IS_VALID = "isValid";
	private final static String SERVER_RESPONSE_TAG_MESSAGE = "message";
	private final static String SERVER_RESPONSE_TAG_TRANSACTION_ID = "transactionId";

	private static String sServerApiParams = "?action=inapp-validation&appid=dragon&platform=android&guid=";
	
	private static final int SERVER_RESPONSE_STATUS_OK = 1;
	private static final int SERVER_RESPONSE_STATUS_DUPLICATE = 2;

	/**
	 * Shared by every call; each validate call replaces it, so a response from an earlier request
	 * is reported to whichever delegate was set last.
	 */
	private static PurchaseValidatorDelegate pvDelegate;

	/**
	 * Validates purchase on the server side. The request is sent from a
	 * background thread when called from the main thread.
	 * 
	 * @param inAppPurchaseData
	 * @param inAppDataSignature
	 * @param guid
	 * @param entryUrl
	 * @param purchaseValidatoDelegate
	 * @see #validatePurchaseSyncronously(Context, String, String, String,
	 *      String, PurchaseValidatorDelegate)
	 */
	public static void validatePurchase(final Context context, final String inAppPurchaseData,
			final String inAppDataSignature, final String guid, final String entryUrl,
			PurchaseValidatorDelegate purchaseValidatoDelegate) {
		
		pvDelegate = purchaseValidatoDelegate;
		
		runOnBackgroundThread(new Runnable() {

			@Override
			public void run() {
				String packageName = context.getApplicationContext().getPackageName();

				// The query string carries the guid and an MD5 hash of the fixed action, app id,
				// guid, platform and key; the purchase data and signature go in the POST body.
				PurchaseValidatorRequestData requestData = new PurchaseValidatorRequestData(entryUrl
						+ sServerApiParams + guid + "&hash=" + getHash(guid), packageName,
						inAppPurchaseData, inAppDataSignature);

				try {
					JSONObject response = RequestProcessor.sendRequest(context, requestData);
					processResponse(inAppPurchaseData, inAppDataSignature, response);

				} catch (LibException ex) {
					notifyDelegateWithError("Could not send validation request", ex);
				}
			}
		});
	}
	
	/**
	 * Same request as validatePurchase, but always on the calling thread, which blocks until the
	 * server answers or the send fails.
	 */
	public static void validatePurchaseSyncronously(Context context, String inAppPurchaseData,
					String inAppDataSignature, String guid, String entryUrl,
					PurchaseValidatorDelegate purchaseValidatoDelegate) {

		pvDelegate = purchaseValidatoDelegate;
		
		String packageName = context.getApplicationContext().getPackageName();

		PurchaseValidatorRequestData requestData = new PurchaseValidatorRequestData(entryUrl
				+ sServerApiParams + guid + "&hash=" + getHash(guid), packageName,
				inAppPurchaseData, inAppDataSignature);

		try {
			JSONObject response = RequestProcessor.sendRequest(context, requestData);
			processResponse(inAppPurchaseData, inAppDataSignature, response);

		} catch (LibException ex) {
			notifyDelegateWithError("Could not send validation request", ex);
		}
	}

	private static class PurchaseValidatorRequestData extends RequestData<JSONObject, JSONObject> {

		/**
		 * If building the JSON or URL fails, setData is never called and the error is reported to
		 * the delegate from inside the constructor.
		 */
		private PurchaseValidatorRequestData(String url, String packageName,
				String purchaseData, String purchaseDataSignature) {

			JSONObject requestParams = new JSONObject();
			try {
				requestParams.putOpt(SERVER_REQUEST_TAG_PLATFORM, SERVER_REQUEST_PLATFORM_ANDROID);
				requestParams.putOpt(SERVER_REQUEST_TAG_PACKAGE, packageName);
				requestParams.putOpt(SERVER_REQUEST_TAG_RESPONSE_DATA, purchaseData);
				requestParams.putOpt(SERVER_REQUEST_TAG_SIGNATURE, purchaseDataSignature);

				setData(new URL(url), requestParams.toString(),
						RequestData.Method.POST, new JsonResponseProcessor(), true);

			} catch (JSONException ex) {
				notifyDelegateWithError("Could not start validation request", ex);
			} catch (MalformedURLException ex) {
				notifyDelegateWithError("Could not start validation request", ex);
			}

		}

		@Override
		public JSONObject getResult(JSONObject responseObject) throws LibException {
			return responseObject;
		}

	}

	/**
	 * Processes server response. After processing this class will notify
	 * {@link #pvDelegate delegate} about the result.
	 * 
	 * @param inAppPurchaseData
	 * @param inAppDataSignature
	 * @param response
	 */
	private static void processResponse(String inAppPurchaseData, String inAppDataSignature,
			JSONObject response) {

		// With no delegate the response is not parsed at all, since nobody would receive the
		// outcome.
		if (pvDelegate != null) {
			try {
				JSONObject resp = response.getJSONObject(SERVER_RESPONSE_TAG);
				// All of status, message and transactionId must be present for every status; a
				// missing field ends in the JSONException branch as an error.
				int responseStatus = resp.getInt(SERVER_RESPONSE_TAG_STATUS);
				String message = resp.getString(SERVER_RESPONSE_TAG_MESSAGE);
				String transactionId = resp.getString(SERVER_RESPONSE_TAG_TRANSACTION_ID);
				switch (responseStatus) {
				// Only status 1 reads isValid, so a valid flag on any other status is ignored.
				case SERVER_RESPONSE_STATUS_OK:
					notifyDelegateWithResult(inAppPurchaseData, inAppDataSignature,
							resp.getBoolean(SERVER_RESPONSE_TAG_IS_VALID),
							resp.getString(SERVER_RESPONSE_TAG_MESSAGE), transactionId);
					break;
				case SERVER_RESPONSE_STATUS_DUPLICATE:
					notifyDelegateDuplication(message, new Exception(message));
					break;

				// Any status other than 1 or 2 is reported as an error carrying the server
				// message.
				default:
					notifyDelegateWithError(message,
							new Exception(message));
					break;
				}
			} catch (JSONException ex) {
				notifyDelegateWithError("Could not process server response", ex);
			}
		}

	}

	private static void notifyDelegateWithResult(final String inAppPurchaseData,
			final String inAppDataSignature, final boolean isValidPurchase,
			final String message, final String transactionId) {

		if (pvDelegate != null) {
			if (isValidPurchase) {
				
				pvDelegate.onPurchaseValidated(inAppPurchaseData, inAppDataSignature,
						transactionId);
			} else {
				pvDelegate.onPurchaseInvalidated(inAppPurchaseData, inAppDataSignature,
						message);
			}
		}
	}

	private static void notifyDelegateWithError(final String errorMessage, final Exception exception) {

		if (pvDelegate != null) {
			pvDelegate.onPurchaseValidationError(errorMessage, exception);
		}
	}
	
	private static void notifyDelegateDuplication(final String errorMessage, final Exception exception) {

		if(pvDelegate != null) {
			pvDelegate.onPurchaseValidationDuplicate(errorMessage, exception);
		}
	}
	
	private static void runOnBackgroundThread(Runnable backgroundRunnable) {

		// Network work is moved off the main thread only when called from it; any other thread
		// runs the request inline and blocks.
		if (Thread.currentThread() == Looper.getMainLooper().getThread()) {

			BackgroundExecutor.execute(backgroundRunnable);
		} else {
			//We are not in main UI thread, just run the local implementation
			backgroundRunnable.run();
		}
	}
	
	/**
	 * The order of the parts matters: the digest covers their UTF-8 bytes joined with no
	 * separator, so reordering changes the hash.
	 */
	private static String getHash(String guid) {

		ArrayList<String> keys = new ArrayList<String>();
		keys.add("inapp-validation");
		keys.add("dragon");
		keys.add(guid);
		keys.add("android");
		keys.add("HASH_SECRET_KEY_PLACEHOLDER");

		String res = new String();
		MessageDigest md;
		try {
			md = MessageDigest.getInstance("MD5");
			for (int i = 0; i < keys.size(); i++) {
				byte[] bytes = keys.get(i).getBytes("UTF-8");
				md.update(bytes, 0, bytes.length);
			}

			byte[] hash = md.digest();
			BigInteger temp = new BigInteger(1, hash);
			// toString(16) drops leading zero digits, so the result can be shorter than 32 hex
			// characters.
			res = temp.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}
	
	/**
	 * This interface is responsible for passing the response 
	 * of {@link PurchaseValidator#validatePurchase(Context, String, String, String, String, PurchaseValidatorDelegate)}
	 */
	public interface PurchaseValidatorDelegate {
		
		/**
		 * This mean that we have a response from the server that
		 * purchase was validated correctly.
		 * 
		 * @param inAppPurchaseData
		 * @param inAppDataSignature
		 * @param transactionId Transaction id returned by the server
		 */
		void onPurchaseValidated(String inAppPurchaseData, String inAppDataSignature, String transactionId);
		
		/**
		 * This means that we have a response from the server that there 
		 * was no connection errors but purchase test failed.
		 * 
		 * @param inAppPurchaseData
		 * @param inAppDataSignature
		 * @param message A server message
		 */
		void onPurchaseInvalidated(String inAppPurchaseData, String inAppDataSignature, String message);
		
		/**
		 * 
		 * This means that we have a response from the server that
		 * test was unsuccessfull because of an error. Maybe there was
		 * some connection or protocol problem.
		 * 
		 * @param errorMessage A message that came from server or error message if there was exception on the device
		 * @param exception Exception that can be caused by a connection problems
		 */
		void onPurchaseValidationError(String errorMessage, Exception exception);
		
		/**
		 * This means that a duplicate of the request was caught.
		 * 
		 * @param message A server message
		 * @param exception Exception carrying the server message
		 */
		void onPurchaseValidationDuplicate(String message, Exception exception);
	}
}
