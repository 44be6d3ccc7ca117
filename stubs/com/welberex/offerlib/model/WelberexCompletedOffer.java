// Stand-in for a completed offer (com.welberex.offerlib.model.WelberexCompletedOffer): its id and tier.
package com.welberex.offerlib.model;

public class WelberexCompletedOffer {
    private final String mId;
    private final WelberexTier mTier;

    public WelberexCompletedOffer(String id, WelberexTier tier) {
        mId = id;
        mTier = tier;
    }

    public String getId() { return mId; }
    public WelberexTier getTier() { return mTier; }
}
