/*
 * Connects the Amazon in-app purchasing client to the shared AndroidPurchase interface through one
 * static instance. init registers an observer, then asks for purchase updates starting from the
 * offset saved in the "PurchasingStates" preferences. unlock shows a wait screen and starts a
 * purchase request, and the observer records that request's ID against the SKU. Results come back
 * through the observer, which calls onSuccessfull or onFail here. init has to run before
 * isPurchased, consume or unlock, because all three use the observer it creates.
 */
package com.telvinix.purchase.amazon;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.amazon.inapp.purchasing.Offset;
import com.amazon.inapp.purchasing.PurchasingManager;
import com.telvinix.WaitActivity;
import com.telvinix.purchase.manager.AndroidPurchase;

import java.util.HashMap;
import java.util.Map;

public final class AmazonPurchase extends AndroidPurchase {
	private static final String PURCHASINGSTATES = "PurchasingStates";
	private static final String OFFSET = "offset";
	private static AmazonPurchaseObserver purchasingObserver;
	
	public static final AmazonPurchase instance = new AmazonPurchase();
	
	private AmazonPurchase()
	{
		
	}

	@Override
	public void init(Map<String, String> data) 
	{
		// Init
		initManager(sActivity);
		updatePurchase();
	}

	@Override
	public void resume() 
	{
		
	}

	@Override
	public void pause() 
	{
		
	}

	@Override
	public void dispose() 
	{
		
	}

	@Override
	public void unlock(Map<String, String> data) 
	{
		if (data == null)
			return;
		// The "purchaseId" entry is passed to Amazon as the SKU. purchaseCurrency also comes
		// through here, so consumable and entitlement purchases take the same path.
		String purchaseID = data.get("purchaseId");
		startPurchase(purchaseID);
	}

	@Override
	public void consume(String purchaseID) 
	{
		// purchaseID 의 상품을 PurchaseStatus 에서 삭제함
		clearPurchase(purchaseID);
	}

	@Override
	public void purchaseCurrency(Map<String, String> data) 
	{
		// data Map의 소비성 상품 항목을 이용하여 구매실행( actvity 전환 )
		unlock(data);
	}

	@Override
	public boolean isPurchased(String purchaseID) {
		return purchasingObserver.isPurchased(purchaseID);
	}

	@Override
	public void handleActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		
	}

	/**
	 * call when finish purchase
	 */
	public void onSuccessfull(String purchaseID)
	{
		super.onSuccessfull(purchaseID, new HashMap<String, String>());
	}

	/**
	 * call when fail purchase
	 */
	public void onFail(String purchaseID, int errorType)
	{
		super.onFail(purchaseID, errorType, new HashMap<String, String>());
	}
	
	
	private static void initManager(Activity activity)
	{
		// The observer is held statically, so the Amazon callbacks and the consume and isPurchased
		// calls all work on one instance and its preferences.
		purchasingObserver = new AmazonPurchaseObserver(activity);
		PurchasingManager.registerObserver(purchasingObserver);
	}
	
	private void startPurchase(String purchaseID)
	{
		// 빈화면
		Intent intent = new Intent(sActivity, WaitActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		sActivity.startActivity(intent);
		// purchase 실행
		String requestID = PurchasingManager.initiatePurchaseRequest(purchaseID);
        // The returned request ID is mapped to the SKU so the observer can find the SKU for
        // FAILED, ALREADY_ENTITLED or INVALID_SKU responses, which it reads without a receipt.
        purchasingObserver.storeRequestID(purchaseID, requestID);
	}
	
	private void updatePurchase()
	{
		SharedPreferences settings = sActivity.getSharedPreferences(
                PURCHASINGSTATES, Activity.MODE_PRIVATE);
        // When no offset has been stored yet, the request starts at Offset.BEGINNING, so Amazon
        // replays every receipt.
        Offset offset = Offset.fromString(settings.getString(OFFSET,
        		Offset.BEGINNING.toString()));
       PurchasingManager.initiatePurchaseUpdatesRequest(offset);
	}
	
	private static void clearPurchase(String purchaseID)
	{
		purchasingObserver.clearPurchase(purchaseID);
	}

}
