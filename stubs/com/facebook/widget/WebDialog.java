// Stand-in for the Facebook SDK 3 web dialogs (com.facebook.widget.WebDialog): the feed and requests
// pages live on Facebook's web site, which cannot be reached, so a dialog that is shown closes
// again, posted to the main looper, and tells its listener that it failed.
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

public class WebDialog extends Dialog {
    private final OnCompleteListener mListener;

    private WebDialog(Context context, OnCompleteListener listener) {
        super(context);
        mListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                if (mListener != null) {
                    mListener.onComplete(null, new FacebookException("The web dialog cannot reach Facebook"));
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Context mContext;
        private OnCompleteListener mListener;

        public FeedDialogBuilder(Context context, Session session, Bundle parameters) { mContext = context; }
        public FeedDialogBuilder setFrom(String id) { return this; }
        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) { mListener = listener; return this; }
        public WebDialog build() { return new WebDialog(mContext, mListener); }
    }

    public static class RequestsDialogBuilder {
        private final Context mContext;
        private OnCompleteListener mListener;

        public RequestsDialogBuilder(Context context, Session session) { mContext = context; }
        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) { mListener = listener; return this; }
        public RequestsDialogBuilder setTitle(String title) { return this; }
        public RequestsDialogBuilder setMessage(String message) { return this; }
        public WebDialog build() { return new WebDialog(mContext, mListener); }
    }
}
