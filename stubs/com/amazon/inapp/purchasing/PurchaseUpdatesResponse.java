package com.amazon.inapp.purchasing;

import java.util.Set;

/**
 * Stand-in for Amazon in-app purchasing v1: the answer to one updates request, with the
 * receipts and revoked SKUs since the offset asked from, the offset to ask from next, and
 * whether more remain.
 */
public final class PurchaseUpdatesResponse {
    private final PurchaseUpdatesRequestStatus mStatus;
    private final Set<Receipt> mReceipts;
    private final Set<String> mRevokedSkus;
    private final Offset mOffset;
    private final boolean mIsMore;

    public PurchaseUpdatesResponse(PurchaseUpdatesRequestStatus status, Set<Receipt> receipts,
            Set<String> revokedSkus, Offset offset, boolean isMore) {
        mStatus = status;
        mReceipts = receipts;
        mRevokedSkus = revokedSkus;
        mOffset = offset;
        mIsMore = isMore;
    }

    public PurchaseUpdatesRequestStatus getPurchaseUpdatesRequestStatus() {
        return mStatus;
    }

    public Set<Receipt> getReceipts() {
        return mReceipts;
    }

    public Set<String> getRevokedSkus() {
        return mRevokedSkus;
    }

    public Offset getOffset() {
        return mOffset;
    }

    public boolean isMore() {
        return mIsMore;
    }

    public enum PurchaseUpdatesRequestStatus {
        SUCCESSFUL, FAILED;
    }
}
