package com.welberex.offerlib;

import java.util.*;

public class WelberexException extends Exception {
    public WelberexException(String p0) { super(p0); }
}
