package com.google.android.gms.plus;

import java.util.*;

public final class Plus {
    public Plus() { }

    public final static class PlusOptions {
        public PlusOptions() { }
        public static com.google.android.gms.plus.Plus.PlusOptions.Builder builder() { return null; }

        public final static class Builder {
            public Builder() { }
            public com.google.android.gms.plus.Plus.PlusOptions.Builder addActivityTypes(String... p0) { return null; }
            public com.google.android.gms.plus.Plus.PlusOptions build() { return null; }
        }
    }
}
