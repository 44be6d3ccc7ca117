package com.telvinix.purchase.googlev3;

import java.util.*;

public class IabResult {
    public IabResult() { }
    public boolean isSuccess() { return false; }
    public boolean isFailure() { return false; }
}
