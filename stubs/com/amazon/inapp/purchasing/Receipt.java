package com.amazon.inapp.purchasing;

import java.util.*;

public final class Receipt {
    public Receipt() { }
    public String getSku() { return null; }
    public com.amazon.inapp.purchasing.Item.ItemType getItemType() { return null; }
}
