/*
 * The public key is ignored and no signature is checked; unlike Google's helper, nothing here
 * throws when setup has not finished first.
 */
package com.telvinix.purchase.googlev3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for Google's in-app billing helper (v3) and the Play billing service behind it. Setup
 * succeeds; the store knows only the products a test adds with addTestProduct; nothing is owned
 * and every purchase flow ends unpaid (user cancelled) unless a test calls setTestPaid(true).
 * A paid purchase is owned until consumed. Answers are posted to the main looper.
 */
public class IabHelper {
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;

    private static final Map<String, SkuDetails> sProducts = new HashMap<String, SkuDetails>();
    private static final Map<String, Purchase> sOwned = new HashMap<String, Purchase>();
    private static boolean sPaid = false;

    boolean mSetupDone;
    boolean mAsyncInProgress;
    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public IabHelper(Context context, String base64PublicKey) {
        mContext = context.getApplicationContext();
    }

    /** Test-only: whether the following purchase flows end paid. */
    public static synchronized void setTestPaid(boolean paid) {
        sPaid = paid;
        if (!paid) {
            sOwned.clear();
        }
    }

    /** Test-only: adds a product to the store's catalog. */
    public static synchronized void addTestProduct(String sku, String price, long priceMicros, String currencyCode) {
        sProducts.put(sku, new SkuDetails(sku, price, Long.toString(priceMicros), currencyCode));
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSetupDone = true;
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Setup successful."));
            }
        });
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        queryInventoryAsync(true, null, listener);
    }

    public void queryInventoryAsync(final boolean querySkuDetails, final List<String> moreSkus,
            final QueryInventoryFinishedListener listener) {
        flagStartAsync();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Inventory inventory = new Inventory();
                synchronized (IabHelper.class) {
                    inventory.mPurchaseMap.putAll(sOwned);
                    if (querySkuDetails) {
                        for (String sku : sOwned.keySet()) {
                            addDetails(inventory, sku);
                        }
                        if (moreSkus != null) {
                            for (String sku : moreSkus) {
                                addDetails(inventory, sku);
                            }
                        }
                    }
                }
                mAsyncInProgress = false;
                listener.onQueryInventoryFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Inventory refresh successful."), inventory);
            }
        });
    }

    /**
     * Unlike Google's helper, no purchase screen is started, so activity and requestCode go unused
     * and the answer comes without any activity result.
     */
    public void launchPurchaseFlow(Activity activity, final String sku, int requestCode,
            final OnIabPurchaseFinishedListener listener) {
        flagStartAsync();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAsyncInProgress = false;
                Purchase purchase = null;
                synchronized (IabHelper.class) {
                    if (sPaid) {
                        String token = UUID.randomUUID().toString();
                        String json = "{\"orderId\":\"" + token + "\",\"packageName\":\"" + mContext.getPackageName()
                                + "\",\"productId\":\"" + sku + "\",\"purchaseTime\":" + System.currentTimeMillis()
                                + ",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\"}";
                        purchase = new Purchase(sku, json, "");
                        sOwned.put(sku, purchase);
                    }
                }
                if (purchase != null) {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_OK, "Success"), purchase);
                } else {
                    listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_USER_CANCELED, "User canceled."), null);
                }
            }
        });
    }

    /**
     * Any purchase is consumed by SKU with an OK result, even one not owned or with no purchase
     * token, where Google's helper reports a failure.
     */
    public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
        flagStartAsync();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (IabHelper.class) {
                    sOwned.remove(purchase.getSku());
                }
                mAsyncInProgress = false;
                listener.onConsumeFinished(purchase, new IabResult(BILLING_RESPONSE_RESULT_OK, "Successful consume of sku " + purchase.getSku()));
            }
        });
    }

    /** No purchase screen is started, so no activity result belongs to the helper. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Google's helper returns true here for the purchase flow's request code.
        return false;
    }

    /**
     * Google's helper also unbinds the billing service here.
     */
    public void dispose() {
        mSetupDone = false;
    }

    private void flagStartAsync() {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation because another async operation is in progress.");
        }
        mAsyncInProgress = true;
    }

    private static void addDetails(Inventory inventory, String sku) {
        SkuDetails details = sProducts.get(sku);
        if (details != null) {
            inventory.mSkuMap.put(sku, details);
        }
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }
}
