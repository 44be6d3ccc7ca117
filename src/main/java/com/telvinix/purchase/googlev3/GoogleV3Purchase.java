/*
 * Connects in-app billing through IabHelper to the AndroidPurchase manager, with all state held
 * statically behind one instance. init creates the helper with a public key; once setup succeeds,
 * the inventory is queried and each owned sku is reported as a successful purchase. unlock
 * launches a purchase flow, and the result listener records a per-sku state in SharedPreferences
 * and reports through optional server validation. Price requests are queued in sQueryList and sent
 * in batches, one query at a time while the helper is free. Helper calls that throw are retried
 * after a delay on the main thread, and in debug mode the test sku goes to the store while the
 * real skus are kept in order in sSkus.
 */
package com.telvinix.purchase.googlev3;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.telvinix.diag.Log;
import com.telvinix.purchase.manager.AndroidPurchase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.regex.Pattern;

/**
 * Singleton: the constructor is private, so only instance exists, and every listener reports back
 * through it.
 */
public final class GoogleV3Purchase extends AndroidPurchase {

    public static final GoogleV3Purchase instance = new GoogleV3Purchase();
    private static final String TEST_SKU = "android.test.purchased";
    /**
     * Request code passed to launchPurchaseFlow; the activity result for the flow reaches the
     * helper through handleActivityResult.
     */
    static final int RC_REQUEST = 12379;
    /**
     * Milliseconds. A busy helper is retried after the full 5000 ms, and a throwing operation
     * after 5000 * 3 / 5 = 3000 ms.
     */
    private static final int REQUEST_WAIT_TIME = 5000;
    private final static String PARAMETER_PUBLIC_KEY = "public_key";
    private static final String TAG = "StargazeBillingV3Wrapper";
    /**
     * Name of the preferences file that maps each sku id to the ordinal of its PurchaseStates
     * value.
     */
    private static final String PURCHASING_STATES = "PurchasingStates";
    /**
     * Null until init and again after dispose; most methods dereference it without a check, so
     * init must come first.
     */
    private static IabHelper sHelper;
    private static String sEntryUrl = "http://services.example/entry.php";
    private static String sPublicKey, sGuid;
    /**
     * Latest Purchase per sku. An inventory query replaces the whole map and a finished purchase
     * adds one entry; consume looks its purchase up here.
     */
    private static Map<String, Purchase> sPurchases = new HashMap<String, Purchase>();
    /**
     * Sku ids waiting for price details. Access is synchronized on the queue itself, and
     * queryPurchaseInfo keeps out duplicates.
     */
    private static Queue<String> sQueryList = new LinkedList<String>();
    /**
     * Debug-mode FIFO of real sku ids: startPurchase appends one, and each success or failure
     * result polls one, so results pair with requests in order.
     */
    private static LinkedList<String> sSkus = new LinkedList<String>();
    /**
     * Walks the keys of the sku map, not the purchase map, and reports only the skus that also
     * have a purchase; each report marks the sku PURCHASED and starts validation.
     */
    private static IabHelper.QueryInventoryFinishedListener sGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {

        @Override
        public void onQueryInventoryFinished(IabResult result,
                Inventory inventory) {
            Log.d(TAG, "Query inventory finished.");
            // On a null or failed result, sPurchases and the stored states are left unchanged.
            if(result == null || inventory == null || result.isFailure()){
                Log.e(TAG, "Failed to query inventory: " + result);
                return;
            }
            
            Log.d(TAG, "Query inventory was successful.");
            sPurchases.clear();
            sPurchases.putAll(inventory.mPurchaseMap);
            
            Set<String> keys = inventory.mSkuMap.keySet();
            for (String key : keys) 
            {
                if (inventory.hasPurchase(key))
                {
                    Purchase purchase = sPurchases.get(key);
                    if (purchase != null) {
                        instance.purchaseSuccessfull(key, purchase.getOriginalJson(), purchase.getSignature());
                    }
                }
            }
            
            Log.d(TAG, "Initial inventory query finished.");

        }
    };
    /**
     * Receives the outcome of launchPurchaseFlow.
     */
    private static IabHelper.OnIabPurchaseFinishedListener sPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {

        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(TAG, "Purchase finished: " + result + ", purchase: " + purchase);

            // A failure is reported with an empty sku id; in debug mode purchaseFailed replaces it
            // with the test sku and pops the real one from sSkus.
            if (result.isFailure()) {
                Log.e(TAG, "Error purchasing: " + result);
                instance.purchaseFailed("");
                return;
            }
            if (result.isSuccess()) {
                Log.d(TAG, "Purchase successful.");

                String sku = purchase.getSku();
                // The purchase is stored before reporting so that a later consume can find it.
                sPurchases.put(sku, purchase);

                instance.purchaseSuccessfull(sku, purchase.getOriginalJson(), purchase.getSignature());
            }
        }
    };
    /**
     * Only a successful consumption resets the state to AVAILABLE, which lets the item be bought
     * again and makes isPurchased false; otherwise the state stays PURCHASED.
     */
    private static IabHelper.OnConsumeFinishedListener sConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {

        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (result.isSuccess()) {
                instance.changePurchaseState(purchase.getSku(), PurchaseStates.AVAILABLE.ordinal());
            }
            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * doTry runs at once on the caller's thread; doCatch runs once on the main thread after a
     * delay, and only if doTry threw.
     */
    private interface BillingAsyncOperation {
        void doTry();
        void doCatch();
    }
    
    @Override
    public void unlock(Map<String, String> params) {
        if (params != null) {
            sGuid = params.get("guid");
            sEntryUrl = params.get("entryUrl");
            startPurchase(params.get("purchaseId"));
        }
        
    }

    @Override
    public void purchaseCurrency(Map<String, String> params) {
        unlock(params);
    }

    @Override
    public boolean isPurchased(String skuId) {
        if (sIsDebug) {
            skuId = TEST_SKU;
        }
        
        return (readPurchaseState(skuId) == (PurchaseStates.PURCHASED.ordinal()));
    }

    @Override
    public void consume(String skuId) {
        if (sIsDebug) {
            skuId = TEST_SKU;
        }
        
        // skuId is reassigned above, so it is not effectively final and can't be captured by the
        // anonymous class; this copy can.
        final String usedSku = skuId; 
        final Purchase purchase = sPurchases.get(skuId);
        if (purchase == null || readPurchaseState(skuId) != PurchaseStates.PURCHASED.ordinal()) {
            return;
        }
        
        startBillingAsyncOperation(new BillingAsyncOperation() {

            @Override
            public void doTry()
            {
                sHelper.consumeAsync(purchase, sConsumeFinishedListener);
                
            }

            @Override
            public void doCatch()
            {
                instance.consume(usedSku);
            }
        });
    }

    /**
     * Turns each SkuDetails in the query result into a string map for responseProductInfo. It runs
     * under the sQueryList lock, so queueing waits until the batch has been reported.
     */
    private void processResoponsePurchaseInfo(IabResult result,
            Inventory inv) 
    {
        synchronized(sQueryList)
        {
            Log.d(TAG, "Result: " + result.toString());
            if (inv == null) {
                 Log.d(TAG, "Inventory is null!");
            } 
            else
            {
                List<SkuDetails> detailsList = inv.getAllSkus();
                                
                for (SkuDetails details : detailsList) 
                {
                    if (details == null) {
                        continue;
                    }
                    
                    String skuId = details.getSku();

                    String price = details.getPrice();
                    Pattern p = Pattern.compile("([^0-9]*)([0-9\\s]+[\\.,]*[0-9\\s]*)(.*)");
                    price = p.matcher(price).replaceAll("$2").replaceAll("[^0-9.,]", "");

                    // price amount is reported in micro-units
                    Double priceValue;
                    try {
                        // For example, "2500000" becomes 2.5; a value that cannot be parsed gives
                        // 0.0.
                        priceValue = Double.parseDouble(details.getPriceAmount()) / 1000000;
                    } catch (Exception e) {
                        priceValue = 0.0;
                    }

                    // The amount is joined directly to the currency code, for example "2.5USD".
                    String priceAmount = priceValue.toString() + details.getPriceCurrencyCode();
                    
                    Map<String,String> productInfo = new HashMap<String, String>();
                    productInfo.put("purchaseId", skuId);
                    
                    try {
                        // The display price is turned into bytes in the platform default charset,
                        // and those bytes are read back as ISO-8859-1, one character per byte.
                        productInfo.put("price", new String(details.getPrice().getBytes(), "ISO-8859-1"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    
                    productInfo.put("priceAmount", priceAmount);
                    
                    // Hundredths of the amount as a double string: 2.5 gives "250.0", and a parse
                    // failure gives "0.0".
                    productInfo.put("priceCents", Double.valueOf(priceValue*100).toString());
                    productInfo.put("currencyCode", details.getPriceCurrencyCode());
                    
                    
                    instance.responseProductInfo(skuId, productInfo);
                }
            }
        }
    }
    
    /**
     * Sends the queued skus as one batch. An empty queue or an unfinished setup returns without
     * scheduling anything, so queued ids wait for a later call.
     */
    private void asyncRequestPurchaseInfo() 
    {
        if (sQueryList.size() == 0 )
        {
            return;
        }
        if (!sHelper.mSetupDone)
        {
            return; 
        }
        
        // While another async operation is in progress, a background thread sleeps 5000 ms and
        // posts this method back to the main thread, repeating until the helper is free.
        if (sHelper.mAsyncInProgress) 
        {
            Log.d(TAG, "sHelper is busy or broken, wait for a while ");
            
            new Thread(new Runnable()
            {

                @Override
                public void run()
                {
                    try
                    {
                        Log.d(TAG, "sHelper is busy, time to try again ");
                        Thread.sleep(REQUEST_WAIT_TIME);
                        sPostCallback.postToMainThread(new Runnable()
                        {
                            
                            @Override
                            public void run()
                            {
                                asyncRequestPurchaseInfo();
                            }
                        });
                    }
                    catch (InterruptedException e)
                    {
                        Log.d(TAG, "Can't repeat async request!");
                        e.printStackTrace();
                    }
                    
                }
            }).start();
        } 
        else 
        {
            Log.d(TAG, "sHelper is free, try to make request");
            List<String> skus;
            synchronized (sQueryList)
            {
                // Snapshot of the whole queue as one batch; ids added during the query stay queued
                // for the next round.
                skus =new ArrayList<String>(sQueryList);
            }
            startBillingAsyncOperation(new BillingAsyncOperation()
            {

                @Override
                public void doTry()
                {
                    
                    // Queries details for exactly the batch skus; the callback handles both the
                    // result and draining the queue.
                    sHelper.queryInventoryAsync(true, skus, new IabHelper.QueryInventoryFinishedListener() {
                        
                        @Override
                        public void onQueryInventoryFinished(IabResult result, Inventory inv)
                        {
                            processResoponsePurchaseInfo(result, inv);

                            // Removes only the ids that were sent, then recurses; an empty queue
                            // ends the chain.
                            synchronized(sQueryList)
                            {
                                for (String sku : skus)
                                {
                                    sQueryList.remove(sku);
                                }
                            }
                            asyncRequestPurchaseInfo();
                        }
                    });
                }
                
                // Nothing is retried if the query throws, so the batch stays in sQueryList.
                @Override
                public void doCatch()
                {
                }
            }); 
            
        }

    }
    
    @Override
    public void queryPurchaseInfo(String purchaseId) 
    {
        Log.d(TAG, "New purchase info request: " + purchaseId);
        int changedSize = -1;
        synchronized (sQueryList)
        {
            if (sQueryList.contains(purchaseId))
            {
                return;
            }
            changedSize = sQueryList.size();
            sQueryList.add(purchaseId);
        }
        if (changedSize==0)
        {
            Log.d(TAG, "Start async request.");
            asyncRequestPurchaseInfo();
        }
    }

    @Override
    public void init(Map<String, String> params) {
        if (params != null) {
            init(sActivity, findParameter(params, PARAMETER_PUBLIC_KEY));
        }

        
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void dispose() {
        if (sHelper != null) {
            sHelper.dispose();
        }
        sHelper = null;
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        sHelper.handleActivityResult(requestCode, resultCode, data);
    }
    
    /**
     * Reports a new purchase. With validation on, the validator's verdict decides: validated adds
     * the transactionId and succeeds, error and invalidated both fail with the validation code,
     * and duplicate is reported as already purchased.
     */
    private void validateSuccessfulPurchase(final String sku, final String purchaseData, final String purchaseSignature)
    {
        final Map<String, String> info = new HashMap<String, String>();
        info.put("purchaseData", purchaseData);
        info.put("purchaseSignature", purchaseSignature);
        
        if (sIsValidationEnabled)
        {
            PurchaseValidator.validatePurchase(sActivity, purchaseData, purchaseSignature, sGuid, sEntryUrl, new PurchaseValidator.PurchaseValidatorDelegate()
            {
                
                @Override
                public void onPurchaseValidated(String purchaseData, String purchaseSignature, String transactionData)
                {
                    info.put("transactionId", transactionData);
                    instance.onSuccessfull(sku,  info);
                }
                
                @Override
                public void onPurchaseValidationError(String purchaseData, Exception exc)
                {
                    instance.onFail(sku,  AndroidPurchase.PurchaseError.PurchaseErrorValidation.getValue());
                }
                
                @Override
                public void onPurchaseInvalidated(String purchaseData, String purchaseSignature, String transactionData)
                {
                    instance.onFail(sku,  AndroidPurchase.PurchaseError.PurchaseErrorValidation.getValue());
                }
                
                @Override
                public void onPurchaseValidationDuplicate(String purchaseData, Exception exc)
                {
                    onAlreadyPurchased(sku,  info);
                }
            });
        }
        else
        {
            onSuccessfull(sku,  info);
        }
    }
    
    /**
     * Same as the success path, except that a validated purchase is also reported as already
     * purchased.
     */
    private void validateAlreadyPurchased(final String sku, final String purchaseData, final String purchaseSignature)
    {
        final Map<String, String> info = new HashMap<String, String>();
        info.put("purchaseData", purchaseData);
        info.put("purchaseSignature", purchaseSignature);
        
        if (sIsValidationEnabled)
        {
            PurchaseValidator.validatePurchase(sActivity, purchaseData, purchaseSignature, sGuid, sEntryUrl, new PurchaseValidator.PurchaseValidatorDelegate()
            {
                
                @Override
                public void onPurchaseValidated(String purchaseData, String purchaseSignature, String transactionData)
                {
                    info.put("transactionId", transactionData);
                    onAlreadyPurchased(sku,  info);
                }
                
                @Override
                public void onPurchaseValidationError(String purchaseData, Exception exc)
                {
                    instance.onFail(sku,  AndroidPurchase.PurchaseError.PurchaseErrorValidation.getValue());
                }
                
                @Override
                public void onPurchaseInvalidated(String purchaseData, String purchaseSignature, String transactionData)
                {
                    instance.onFail(sku,  AndroidPurchase.PurchaseError.PurchaseErrorValidation.getValue());

                }
                
                @Override
                public void onPurchaseValidationDuplicate(String purchaseData, Exception exc)
                {
                    onAlreadyPurchased(sku,  info);
                }
            });
        }
        else
        {
            onAlreadyPurchased(sku,  info);
        }
    }
    
    /**
     * Reports a failure with an empty extra-info map.
     */
    public void onFail(String purchaseId, int error) 
    {
        Map<String, String> extraInfo = new HashMap<String, String>();
        super.onFail(purchaseId, error, extraInfo);
    }

    private GoogleV3Purchase() {
    }

    /**
     * doTry and doCatch issue the same inventory query, so a throwing first attempt is tried once
     * more after 3000 ms. A failed setup only logs, which leaves mSetupDone unset and price
     * requests queued.
     */
    private void init(Activity activity, String publicKey) {
        sActivity = activity;
        sPublicKey = publicKey;
        
        sHelper = new IabHelper(sActivity, sPublicKey);
        sHelper.enableDebugLogging(true);

        sHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                Log.d(TAG, "Setup finished.");

                if (!result.isSuccess()) {
                    Log.e(TAG, "Problem setting up in-app billing: " + result);
                    return;
                }

                Log.d(TAG, "Setup successful. Querying inventory.");
                startBillingAsyncOperation(new BillingAsyncOperation() {
                    
                    @Override
                    public void doTry()
                    {
                        sHelper.queryInventoryAsync(sGotInventoryListener);
                    }
                    
                    @Override
                    public void doCatch()
                    {
                        sHelper.queryInventoryAsync(sGotInventoryListener);
                    }
                });
            }
        });
    }

    /**
     * Marks the sku PENDING before launching. In debug mode the state is kept under the test sku,
     * and the real id is queued for the result to pick up.
     */
    private void startPurchase(String skuId) {
        String usedSkuId = skuId;
        if (sIsDebug) {
            usedSkuId = TEST_SKU;
        }

        changePurchaseState(usedSkuId, PurchaseStates.PENDING.ordinal());
        if (sIsDebug) {
            // remember the real sku, the test sku is what goes to the store
            sSkus.addLast(skuId);
        }
        sHelper.launchPurchaseFlow(sActivity, usedSkuId, RC_REQUEST, sPurchaseFinishedListener);
    }

    /**
     * commit writes synchronously. Ordinals are stored, so reordering PurchaseStates would change
     * the meaning of saved values.
     */
    private void changePurchaseState(String skuId, int state) {
        SharedPreferences settings = sActivity.getSharedPreferences(PURCHASING_STATES, 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(skuId, state);
        editor.commit();
    }

    /**
     * A sku with no stored entry reads as AVAILABLE.
     */
    private int readPurchaseState(String skuId) {
        SharedPreferences settings = sActivity.getSharedPreferences(PURCHASING_STATES, 0);
        return settings.getInt(skuId, PurchaseStates.AVAILABLE.ordinal());
    }

    /**
     * Example in debug mode: startPurchase("gems") queued "gems", so this marks
     * "android.test.purchased" PURCHASED and validates under "gems". An empty sSkus yields a null
     * real id.
     */
    void purchaseSuccessfull(String skuId, String originalJson, String signature) {
        String debugSkuId = skuId;
        String realSkuId = skuId;
        if (sIsDebug) {
            debugSkuId = TEST_SKU;
            realSkuId = sSkus.poll();
            Log.d(TAG, "[Debug mode] Real sku is: " + realSkuId);
        }
        changePurchaseState(debugSkuId, PurchaseStates.PURCHASED.ordinal());
        instance.validateSuccessfulPurchase(realSkuId, originalJson, signature);
    }

    /**
     * Same path as purchaseSuccessfull, but it reports through the already-purchased validation.
     */
    void alreadyPurchased(String skuId, String originalJson, String signature) {
        String debugSkuId = skuId;
        String realSkuId = skuId;
        if (sIsDebug) {
            debugSkuId = TEST_SKU;
            realSkuId = sSkus.poll();
            Log.d(TAG, "[Debug mode] Real sku is: " + realSkuId);
        }
        changePurchaseState(debugSkuId, PurchaseStates.PURCHASED.ordinal());
        instance.validateAlreadyPurchased(realSkuId, originalJson, signature);
    }

    /**
     * Resets the state to AVAILABLE and reports a cancelled payment. In debug mode the failure
     * goes out under the next real id from sSkus.
     */
    void purchaseFailed(String skuId) {
        if (sIsDebug) {
            skuId = TEST_SKU;
        }
        changePurchaseState(skuId, PurchaseStates.AVAILABLE.ordinal()); // set
                                                                        // available
                                                                        // status

        if (sIsDebug) {
            String realSkuId = sSkus.poll();
            instance.onFail(realSkuId, AndroidPurchase.PurchaseError.PurchaseErrorPaymentCancelled.getValue());
            return;
        }

        instance.onFail(skuId, AndroidPurchase.PurchaseError.PurchaseErrorPaymentCancelled.getValue());
    }

    /**
     * Exceptions from doTry are caught here. The retry thread waits 3000 ms, ignoring
     * interruption, then posts doCatch to the main thread, where any exception it throws is
     * swallowed.
     */
    private void startBillingAsyncOperation(final BillingAsyncOperation billingOperation) {
        try {
            billingOperation.doTry();
        } catch (Exception e) {
            new Thread(new Runnable() {
                
                @Override
                public void run() {
                    try {
                        Thread.sleep(REQUEST_WAIT_TIME * 3 / 5);
                    } catch (InterruptedException e) {
                    }
                    
                    sPostCallback.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                billingOperation.doCatch();
                            } catch (Exception e1) {
                            }
                        }
                    });
                }
            }).start();
        }
    }

    /**
     * Persisted by ordinal: AVAILABLE is 0, PENDING is 1 and PURCHASED is 2.
     */
    private enum PurchaseStates {
        AVAILABLE, PENDING, PURCHASED,
    };

}
