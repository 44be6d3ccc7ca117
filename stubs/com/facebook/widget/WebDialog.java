package com.facebook.widget;

import java.util.*;

public class WebDialog extends android.app.Dialog {
    public WebDialog(android.content.Context p0) { }

    public static class FeedDialogBuilder {
        public FeedDialogBuilder(android.content.Context p0, com.facebook.Session p1, android.os.Bundle p2) { }
        public com.facebook.widget.WebDialog.FeedDialogBuilder setFrom(String p0) { return null; }
        public com.facebook.widget.WebDialog.FeedDialogBuilder setOnCompleteListener(com.facebook.widget.WebDialog.OnCompleteListener p0) { return null; }
        public com.facebook.widget.WebDialog build() { return null; }
    }

    public interface OnCompleteListener {
        void onComplete(android.os.Bundle p0, com.facebook.FacebookException p1);
    }

    public static class RequestsDialogBuilder {
        public RequestsDialogBuilder(android.content.Context p0, com.facebook.Session p1) { }
        public com.facebook.widget.WebDialog.RequestsDialogBuilder setOnCompleteListener(com.facebook.widget.WebDialog.OnCompleteListener p0) { return null; }
        public com.facebook.widget.WebDialog.RequestsDialogBuilder setTitle(String p0) { return null; }
        public com.facebook.widget.WebDialog.RequestsDialogBuilder setMessage(String p0) { return null; }
        public com.facebook.widget.WebDialog build() { return null; }
    }
}
