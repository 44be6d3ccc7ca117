package com.welberex.offerlib.model;

import java.util.*;

public class WelberexAnchor {
    public WelberexAnchor() { }
}
