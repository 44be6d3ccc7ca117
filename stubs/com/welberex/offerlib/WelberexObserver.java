// Stand-in for the offers framework's observer (com.welberex.offerlib.WelberexObserver).
package com.welberex.offerlib;

import com.welberex.offerlib.model.WelberexAnchor;
import com.welberex.offerlib.model.WelberexCompletedOffer;
import com.welberex.offerlib.model.WelberexSession;

public interface WelberexObserver {
    void onSessionStarted(WelberexSession session);
    void onAnchorShown(String anchorId, WelberexAnchor anchor);
    void onAnchorCompleted(String anchorId, WelberexAnchor anchor);
    boolean onOfferCompleted(WelberexCompletedOffer offer);
    void onError(WelberexException exception);
}
