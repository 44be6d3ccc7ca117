package com.telvinix.purchase.googlev3;

import java.util.*;

public class Purchase {
    public Purchase() { }
    public String getSku() { return null; }
    public String getOriginalJson() { return null; }
    public String getSignature() { return null; }
}
