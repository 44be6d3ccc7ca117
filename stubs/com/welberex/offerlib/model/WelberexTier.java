// Stand-in for a completed offer's tier (com.welberex.offerlib.model.WelberexTier): its id and title.
package com.welberex.offerlib.model;

public class WelberexTier {
    private final String mId;
    private final String mTitle;

    public WelberexTier(String id, String title) {
        mId = id;
        mTitle = title;
    }

    public String getId() { return mId; }
    public String getTitle() { return mTitle; }
}
