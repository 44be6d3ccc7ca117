/*
 * Receives Amazon purchasing callbacks and records ownership as boolean flags keyed by SKU in the
 * "PurchasingStates" preferences, which AmazonPurchase reads and clears. storeRequestID maps each
 * outgoing request ID to its SKU and marks that SKU pending. Purchase responses are handled on a
 * background task that sets the flag, updates the in-memory state and calls back
 * AmazonPurchase.instance. Update responses clear revoked SKUs, flag entitled ones, save the new
 * offset, and request the next page while more results remain.
 */
package com.telvinix.purchase.amazon;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.AsyncTask;

import com.amazon.inapp.purchasing.BasePurchasingObserver;
import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchaseResponse;
import com.amazon.inapp.purchasing.PurchaseUpdatesResponse;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.amazon.inapp.purchasing.Receipt;
import com.telvinix.WaitActivity;

import java.util.HashMap;
import java.util.Map;

public class AmazonPurchaseObserver extends BasePurchasingObserver {
    private Activity activity;
    
    private static final String PURCHASINGSTATES = "PurchasingStates";
	private static final String OFFSET = "offset";
    
    /**
     * Static maps shared by every observer instance: one maps request ID to SKU, the other maps
     * SKU to a state, where this class writes 0 for pending, 1 for purchased and 2 for failed.
     */
    private static Map<String, String> requestIDs;
    private static Map<String, Integer> purchasingStates;

	static {
		requestIDs = new HashMap<String, String>();
		purchasingStates = new HashMap<String, Integer>();
	}
	
    public AmazonPurchaseObserver(Activity activity) {
        super(activity);
        this.activity = activity;
    }
    
    public Boolean isPurchased(String sku)
    {
    	SharedPreferences settings = this.activity.getSharedPreferences(
                PURCHASINGSTATES, Activity.MODE_PRIVATE);
        // A SKU that has never been flagged reads as false.
        return settings.getBoolean(sku, false);
    }

    public int getPurchaseState(String sku) {
        return purchasingStates.get(sku);
    }
    
    public void clearPurchase(String sku)
    {
    	SharedPreferences settings = this.activity.getSharedPreferences(
                PURCHASINGSTATES, Activity.MODE_PRIVATE);
    	Editor editor = settings.edit();
        editor.putBoolean(sku, false);
        editor.commit();
    }
    
    public void storeRequestID(String sku, String requestID) {
    	AmazonPurchaseObserver.requestIDs.put(requestID, sku);
    	purchasingStates.remove(sku);
    	purchasingStates.put(sku, 0);
    }
    
    @Override
    public void onSdkAvailable(boolean isSandboxMode) {
        
    }
    
    @Override
    public void onPurchaseResponse(PurchaseResponse purchaseResponse) {
    	// The wait screen opened by AmazonPurchase.startPurchase is closed as soon as any purchase
    	// response arrives, before its status is processed.
    	WaitActivity.close();
        new PurchaseAsyncTask().execute(purchaseResponse);
    }
    
    @Override
    public void onPurchaseUpdatesResponse(PurchaseUpdatesResponse purchaseUpdatesResponse) {
    	new PurchaseUpdatesAsyncTask().execute(purchaseUpdatesResponse);
    }

	private class PurchaseAsyncTask extends
			AsyncTask<PurchaseResponse, Void, Boolean> {
		@Override
		protected Boolean doInBackground(PurchaseResponse... params) {
			Boolean result = false;
			PurchaseResponse purchaseResponse = (PurchaseResponse) params[0];

			SharedPreferences settings = activity.getSharedPreferences(
					PURCHASINGSTATES, Activity.MODE_PRIVATE);
			Editor editor = settings.edit();

			switch (purchaseResponse.getPurchaseRequestStatus()) {
			case SUCCESSFUL:
				Receipt receipt = purchaseResponse.getReceipt();
				// On success the SKU is taken from the receipt, so the stored request ID is used
				// here only for removal.
				String purchaseID = receipt.getSku();
				editor.putBoolean(purchaseID, true);
				editor.commit();
				result = true;
				AmazonPurchaseObserver.purchasingStates.remove(purchaseID);
				AmazonPurchaseObserver.purchasingStates.put(purchaseID, 1);

				printReceipt(receipt);
				AmazonPurchaseObserver.requestIDs.remove(purchaseResponse.getRequestId());
				
				AmazonPurchase.instance.onSuccessfull(purchaseID);
				break;
			case FAILED:
				// For this status the SKU is recovered from the request ID that was stored when
				// the purchase started.
				purchaseID = AmazonPurchaseObserver.requestIDs.get(purchaseResponse.getRequestId());
				
				AmazonPurchaseObserver.purchasingStates.remove(purchaseID);
				AmazonPurchaseObserver.purchasingStates.put(purchaseID, 2);
				
				AmazonPurchase.instance.onFail(purchaseID, -1);
				break;
			case ALREADY_ENTITLED:
				// ALREADY_ENTITLED is treated as a success: the flag is set and onSuccessfull
				// fires, so buying an item that is already owned unlocks it again.
				purchaseID = AmazonPurchaseObserver.requestIDs.get(purchaseResponse.getRequestId());
				editor.putBoolean(purchaseID, true);
				editor.commit();
				result = true;
				AmazonPurchaseObserver.purchasingStates.remove(purchaseID);
				AmazonPurchaseObserver.purchasingStates.put(purchaseID, 1);

				AmazonPurchaseObserver.requestIDs.remove(purchaseResponse.getRequestId());
				AmazonPurchase.instance.onSuccessfull(purchaseID);
				break;
			case INVALID_SKU:
				purchaseID = AmazonPurchaseObserver.requestIDs.get(purchaseResponse.getRequestId());
				
				AmazonPurchaseObserver.purchasingStates.remove(purchaseID);
				AmazonPurchaseObserver.purchasingStates.put(purchaseID, 2);
				
				AmazonPurchase.instance.onFail(purchaseID, -1);
			}

			return result;
		}
	}

	private void printReceipt(Receipt receipt) {
	}
	
	private class PurchaseUpdatesAsyncTask extends
			AsyncTask<PurchaseUpdatesResponse, Void, Boolean> {
		@Override
		protected Boolean doInBackground(PurchaseUpdatesResponse... params) {
			Boolean result = false;
			PurchaseUpdatesResponse purchaseUpdatesResponse = (PurchaseUpdatesResponse) params[0];

			SharedPreferences settings = activity.getSharedPreferences(
					PURCHASINGSTATES, Activity.MODE_PRIVATE);
			Editor editor = settings.edit();

			// Revoked SKUs are cleared before the status is checked, so revocations take effect
			// even when the request reports FAILED.
			for (String sku : purchaseUpdatesResponse.getRevokedSkus()) {
				editor.putBoolean(sku, false);
				editor.commit();
			}

			switch (purchaseUpdatesResponse.getPurchaseUpdatesRequestStatus()) {
			case SUCCESSFUL:
				for (Receipt receipt : purchaseUpdatesResponse.getReceipts()) {
					String sku = receipt.getSku();
					switch (receipt.getItemType()) {
					// Only ENTITLED receipts set the flag and trigger onSuccessfull; receipts of
					// other types are only passed to printReceipt.
					case ENTITLED:
						editor.putBoolean(sku, true);
						editor.commit();
						AmazonPurchase.instance.onSuccessfull(sku);
						break;
					}

					printReceipt(receipt);
				}
				Offset newOffset = purchaseUpdatesResponse.getOffset();
				// Saving the offset lets the next init resume from this point instead of replaying
				// every receipt.
				editor.putString(OFFSET, newOffset.toString());
				editor.commit();

				// While isMore is true, a follow-up request with the new offset pages through the
				// remaining receipts, and its response returns through onPurchaseUpdatesResponse.
				if (purchaseUpdatesResponse.isMore())
					PurchasingManager.initiatePurchaseUpdatesRequest(newOffset);

				result = true;
				break;
			case FAILED:
				break;
			}

			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (result) {
			}
		}
	}
}
