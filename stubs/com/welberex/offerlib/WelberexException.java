// Stand-in for the offers framework's error (com.welberex.offerlib.WelberexException).
package com.welberex.offerlib;

public class WelberexException extends Exception {
    public WelberexException(String message) { super(message); }
}
