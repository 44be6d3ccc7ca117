package com.telvinix.purchase.googlev3;

/**
 * Stand-in for the billing helper's product details: SKU, formatted price, price in micro-units
 * and currency code.
 */
public class SkuDetails {
    private final String mSku;
    private final String mPrice;
    private final String mPriceAmount;
    private final String mPriceCurrencyCode;

    public SkuDetails(String sku, String price, String priceAmount, String priceCurrencyCode) {
        mSku = sku;
        mPrice = price;
        mPriceAmount = priceAmount;
        mPriceCurrencyCode = priceCurrencyCode;
    }

    public String getSku() {
        return mSku;
    }

    public String getPrice() {
        return mPrice;
    }

    public String getPriceAmount() {
        return mPriceAmount;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }
}
