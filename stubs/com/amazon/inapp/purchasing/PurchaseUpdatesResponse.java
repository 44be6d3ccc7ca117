package com.amazon.inapp.purchasing;

import java.util.*;

public final class PurchaseUpdatesResponse {
    public PurchaseUpdatesResponse() { }
    public com.amazon.inapp.purchasing.PurchaseUpdatesResponse.PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() { return null; }
    public Set<com.amazon.inapp.purchasing.Receipt> getReceipts() { return null; }
    public Set<String> getRevokedSkus() { return null; }
    public com.amazon.inapp.purchasing.Offset getOffset() { return null; }
    public boolean isMore() { return false; }

    public enum PurchaseUpdatesRequestStatus {
        SUCCESSFUL, FAILED;
    }
}
