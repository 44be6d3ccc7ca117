package com.amazon.inapp.purchasing;

import java.util.*;

public final class PurchasingManager {
    public PurchasingManager() { }
    public static void registerObserver(com.amazon.inapp.purchasing.BasePurchasingObserver p0) { }
    public static String initiatePurchaseRequest(String p0) { return null; }
    public static String initiatePurchaseUpdatesRequest(com.amazon.inapp.purchasing.Offset p0) { return null; }
}
