package com.amazon.inapp.purchasing;

/**
 * Stand-in for Amazon in-app purchasing v1: the receipt for one bought item.
 */
public final class Receipt {
    private final String mSku;
    private final Item.ItemType mItemType;

    public Receipt(String sku, Item.ItemType itemType) {
        mSku = sku;
        mItemType = itemType;
    }

    public String getSku() {
        return mSku;
    }

    public Item.ItemType getItemType() {
        return mItemType;
    }
}
