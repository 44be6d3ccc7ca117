package com.telvinix.purchase.googlev3;

import java.util.*;

public class IabHelper {
     boolean mSetupDone;
     boolean mAsyncInProgress;
    public IabHelper(android.content.Context p0, String p1) { }
    public void enableDebugLogging(boolean p0) { }
    public void startSetup(com.telvinix.purchase.googlev3.IabHelper.OnIabSetupFinishedListener p0) { }
    public void queryInventoryAsync(com.telvinix.purchase.googlev3.IabHelper.QueryInventoryFinishedListener p0) { }
    public void queryInventoryAsync(boolean p0, List<String> p1, com.telvinix.purchase.googlev3.IabHelper.QueryInventoryFinishedListener p2) { }
    public void launchPurchaseFlow(android.app.Activity p0, String p1, int p2, com.telvinix.purchase.googlev3.IabHelper.OnIabPurchaseFinishedListener p3) { }
    public void consumeAsync(com.telvinix.purchase.googlev3.Purchase p0, com.telvinix.purchase.googlev3.IabHelper.OnConsumeFinishedListener p1) { }
    public boolean handleActivityResult(int p0, int p1, android.content.Intent p2) { return false; }
    public void dispose() { }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(com.telvinix.purchase.googlev3.Purchase p0, com.telvinix.purchase.googlev3.IabResult p1);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(com.telvinix.purchase.googlev3.IabResult p0, com.telvinix.purchase.googlev3.Purchase p1);
    }

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(com.telvinix.purchase.googlev3.IabResult p0);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(com.telvinix.purchase.googlev3.IabResult p0, com.telvinix.purchase.googlev3.Inventory p1);
    }
}
