package com.facebook;

import java.util.*;

public class FacebookException extends RuntimeException {
    public FacebookException() { }
    public FacebookException(String p0) { super(p0); }
}
