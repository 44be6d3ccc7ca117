package com.amazon.inapp.purchasing;

/**
 * Stand-in for Amazon in-app purchasing v1: the kinds of item a receipt can be for.
 */
public final class Item {
    public enum ItemType {
        CONSUMABLE, ENTITLED, SUBSCRIPTION;
    }
}
