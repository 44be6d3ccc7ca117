package com.welberex.offerlib.model;

import java.util.*;

public class WelberexSession {
    public WelberexSession() { }
}
