// Stand-in for the Facebook SDK 3 web dialogs (com.facebook.widget.WebDialog): the feed and requests
// pages live on Facebook's web site, which cannot be reached, so a dialog that is shown closes
// again, posted to the main looper, and tells its listener that it failed; when the server refuses
// the open session's token, it fails with the server's error (FacebookServiceException).
package com.facebook.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.FacebookServiceException;
import com.facebook.Request;
import com.facebook.Session;

public class WebDialog extends Dialog {
    private final Session mSession;
    private final OnCompleteListener mListener;

    private WebDialog(Context context, Session session, OnCompleteListener listener) {
        super(context);
        mSession = session;
        mListener = listener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                dismiss();
                FacebookRequestError refused = mSession != null && mSession.isOpened()
                        ? Request.newMeRequest(mSession, null).executeAndWait().getError() : null;
                if (mListener != null) {
                    mListener.onComplete(null, refused != null
                            && refused.getCategory() == FacebookRequestError.Category.AUTHENTICATION_REOPEN_SESSION
                            ? new FacebookServiceException(refused, "The session's token is refused")
                            : new FacebookException("The web dialog cannot reach Facebook"));
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class FeedDialogBuilder {
        private final Context mContext;
        private final Session mSession;
        private OnCompleteListener mListener;

        /**
         * The parameters bundle and setFrom, like the requests builder's setTitle and setMessage,
         * are dropped; the SDK's builders send them to the dialog's page.
         */
        public FeedDialogBuilder(Context context, Session session, Bundle parameters) { mContext = context; mSession = session; }
        public FeedDialogBuilder setFrom(String id) { return this; }
        public FeedDialogBuilder setOnCompleteListener(OnCompleteListener listener) { mListener = listener; return this; }
        public WebDialog build() { return new WebDialog(mContext, mSession, mListener); }
    }

    public static class RequestsDialogBuilder {
        private final Context mContext;
        private final Session mSession;
        private OnCompleteListener mListener;

        public RequestsDialogBuilder(Context context, Session session) { mContext = context; mSession = session; }
        public RequestsDialogBuilder setOnCompleteListener(OnCompleteListener listener) { mListener = listener; return this; }
        public RequestsDialogBuilder setTitle(String title) { return this; }
        public RequestsDialogBuilder setMessage(String message) { return this; }
        public WebDialog build() { return new WebDialog(mContext, mSession, mListener); }
    }
}
