package com.google.android.gms.plus;

import java.util.*;

public final class PlusShare {
    public PlusShare() { }

    public static class Builder {
        public Builder(android.app.Activity p0) { }
        public com.google.android.gms.plus.PlusShare.Builder setType(String p0) { return null; }
        public com.google.android.gms.plus.PlusShare.Builder setText(CharSequence p0) { return null; }
        public com.google.android.gms.plus.PlusShare.Builder setContentUrl(android.net.Uri p0) { return null; }
        public com.google.android.gms.plus.PlusShare.Builder addStream(android.net.Uri p0) { return null; }
        public android.content.Intent getIntent() { return null; }
    }
}
