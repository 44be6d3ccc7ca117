package com.amazon.inapp.purchasing;

import java.util.*;

public final class Offset {
    public static final com.amazon.inapp.purchasing.Offset BEGINNING = null;
    public Offset() { }
    public static com.amazon.inapp.purchasing.Offset fromString(String p0) { return null; }
}
