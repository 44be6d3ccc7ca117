package com.welberex.offerlib;

import java.util.*;

public interface WelberexObserver {
    void onSessionStarted(com.welberex.offerlib.model.WelberexSession p0);
    void onAnchorShown(String p0, com.welberex.offerlib.model.WelberexAnchor p1);
    void onAnchorCompleted(String p0, com.welberex.offerlib.model.WelberexAnchor p1);
    boolean onOfferCompleted(com.welberex.offerlib.model.WelberexCompletedOffer p0);
    void onError(com.welberex.offerlib.WelberexException p0);
}
