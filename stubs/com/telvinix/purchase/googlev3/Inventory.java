package com.telvinix.purchase.googlev3;

import java.util.*;

public class Inventory {
    Map<String, com.telvinix.purchase.googlev3.SkuDetails> mSkuMap;
    Map<String, com.telvinix.purchase.googlev3.Purchase> mPurchaseMap;
    public Inventory() { }
    public boolean hasPurchase(String p0) { return false; }
    public List<com.telvinix.purchase.googlev3.SkuDetails> getAllSkus() { return null; }
}
