package com.telvinix.purchase.googlev3;

/**
 * Stand-in for the billing helper's record of one purchase: its SKU, the purchase data JSON and
 * its signature.
 */
public class Purchase {
    private final String mSku;
    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String sku, String originalJson, String signature) {
        mSku = sku;
        mOriginalJson = originalJson;
        mSignature = signature;
    }

    public String getSku() {
        return mSku;
    }

    public String getOriginalJson() {
        return mOriginalJson;
    }

    public String getSignature() {
        return mSignature;
    }

    @Override
    public String toString() {
        return "PurchaseInfo:" + mOriginalJson;
    }
}
