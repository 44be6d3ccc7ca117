package com.welberex.offerlib.model;

import java.util.*;

public class WelberexTier {
    public WelberexTier() { }
    public String getId() { return null; }
    public String getTitle() { return null; }
}
