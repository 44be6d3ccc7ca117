// Stand-in for the Facebook SDK 3 native share dialog (com.facebook.widget.FacebookDialog): it needs
// the Facebook app (com.facebook.katana), so it can be presented only where that is installed;
// presenting it opens that app.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.List;

public class FacebookDialog {
    /**
     * The features are ignored, so installation alone decides, while the SDK also checks that the
     * app's version supports them.
     */
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        try {
            return context.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    private final Activity mActivity;

    private FacebookDialog(Activity activity) { mActivity = activity; }

    public PendingCall present() {
        mActivity.startActivityForResult(new Intent(Intent.ACTION_SEND).setPackage("com.facebook.katana"), 0);
        return new PendingCall();
    }

    public static class PendingCall {
    }

    public static class ShareDialogBuilder {
        private final Activity mActivity;

        public ShareDialogBuilder(Activity activity) { mActivity = activity; }
        /**
         * Each setter drops its value, so nothing shared reaches the intent.
         */
        public ShareDialogBuilder setCaption(String caption) { return this; }
        public ShareDialogBuilder setDescription(String description) { return this; }
        public ShareDialogBuilder setName(String name) { return this; }
        public ShareDialogBuilder setPicture(String picture) { return this; }
        public ShareDialogBuilder setFriends(List<String> friends) { return this; }
        public ShareDialogBuilder setLink(String link) { return this; }
        public FacebookDialog build() { return new FacebookDialog(mActivity); }
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG, PHOTOS;
    }
}
