package com.amazon.inapp.purchasing;

import java.util.*;

public abstract class BasePurchasingObserver {
    public BasePurchasingObserver(android.content.Context p0) { }
    public void onSdkAvailable(boolean p0) { }
    public void onPurchaseResponse(com.amazon.inapp.purchasing.PurchaseResponse p0) { }
    public void onPurchaseUpdatesResponse(com.amazon.inapp.purchasing.PurchaseUpdatesResponse p0) { }
}
