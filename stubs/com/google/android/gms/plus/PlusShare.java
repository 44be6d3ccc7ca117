// Stand-in for Google+ sharing (PlusShare): the builder gives a plain ACTION_SEND intent with the
// text, type, stream and content URL it was given.
package com.google.android.gms.plus;

import android.content.Intent;
import android.net.Uri;

public final class PlusShare {
    public static class Builder {
        private final Intent mIntent = new Intent(Intent.ACTION_SEND);

        public Builder(android.app.Activity activity) { }
        public Builder setType(String type) { mIntent.setType(type); return this; }
        public Builder setText(CharSequence text) { mIntent.putExtra(Intent.EXTRA_TEXT, text); return this; }
        public Builder setContentUrl(Uri uri) { mIntent.putExtra("content_url", uri.toString()); return this; }
        public Builder addStream(Uri uri) { mIntent.putExtra(Intent.EXTRA_STREAM, uri); return this; }
        public Intent getIntent() { return mIntent; }
    }
}
