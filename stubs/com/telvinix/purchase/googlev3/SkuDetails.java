package com.telvinix.purchase.googlev3;

import java.util.*;

public class SkuDetails {
    public SkuDetails() { }
    public String getSku() { return null; }
    public String getPrice() { return null; }
    public String getPriceAmount() { return null; }
    public String getPriceCurrencyCode() { return null; }
}
