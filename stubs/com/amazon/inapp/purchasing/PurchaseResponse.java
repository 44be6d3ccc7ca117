package com.amazon.inapp.purchasing;

/**
 * Stand-in for Amazon in-app purchasing v1: the answer to one purchase request.
 */
public final class PurchaseResponse {
    private final String mRequestId;
    private final PurchaseRequestStatus mStatus;
    private final Receipt mReceipt;

    public PurchaseResponse(String requestId, PurchaseRequestStatus status, Receipt receipt) {
        mRequestId = requestId;
        mStatus = status;
        mReceipt = receipt;
    }

    public PurchaseRequestStatus getPurchaseRequestStatus() {
        return mStatus;
    }

    public Receipt getReceipt() {
        return mReceipt;
    }

    public String getRequestId() {
        return mRequestId;
    }

    public enum PurchaseRequestStatus {
        SUCCESSFUL, FAILED, INVALID_SKU, ALREADY_ENTITLED;
    }
}
