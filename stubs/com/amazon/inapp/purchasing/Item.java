package com.amazon.inapp.purchasing;

import java.util.*;

public final class Item {
    public Item() { }

    public enum ItemType {
        CONSUMABLE, ENTITLED, SUBSCRIPTION;
    }
}
