// Stand-in for Google+ (com.google.android.gms.plus.Plus): only the options the sign-in helper takes.
package com.google.android.gms.plus;

public final class Plus {
    public final static class PlusOptions {
        public static Builder builder() { return new Builder(); }

        public final static class Builder {
            /**
             * The activity types are dropped here.
             */
            public Builder addActivityTypes(String... types) { return this; }
            public PlusOptions build() { return new PlusOptions(); }
        }
    }
}
