package com.amazon.inapp.purchasing;

import java.util.*;

public final class PurchaseResponse {
    public PurchaseResponse() { }
    public com.amazon.inapp.purchasing.PurchaseResponse.PurchaseRequestStatus getPurchaseRequestStatus() { return null; }
    public com.amazon.inapp.purchasing.Receipt getReceipt() { return null; }
    public String getRequestId() { return null; }

    public enum PurchaseRequestStatus {
        SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED;
    }
}
