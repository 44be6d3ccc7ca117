package com.amazon.inapp.purchasing;

/**
 * Stand-in for Amazon in-app purchasing v1: the position in the receipt history from which an
 * updates request reads; kept by the app as its text.
 */
public final class Offset {
    public static final Offset BEGINNING = new Offset("BEGINNING");

    private final String mValue;

    private Offset(String value) {
        mValue = value;
    }

    public static Offset fromString(String value) {
        return BEGINNING.mValue.equals(value) ? BEGINNING : new Offset(value);
    }

    @Override
    public String toString() {
        return mValue;
    }
}
