package com.welberex.offerlib.model;

import java.util.*;

public class WelberexCompletedOffer {
    public WelberexCompletedOffer() { }
    public String getId() { return null; }
    public com.welberex.offerlib.model.WelberexTier getTier() { return null; }
}
