// Stand-in for the Facebook SDK 3 native share dialog (com.facebook.widget.FacebookDialog): it needs
// the Facebook app (com.facebook.katana), so it can be presented only where that is installed;
// presenting it opens nothing.
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class FacebookDialog {
    public static boolean canPresentShareDialog(Context context, ShareDialogFeature... features) {
        try {
            return context.getPackageManager().getPackageInfo("com.facebook.katana", 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    public PendingCall present() { return new PendingCall(); }

    public static class PendingCall {
    }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(Activity activity) { }
        public ShareDialogBuilder setCaption(String caption) { return this; }
        public ShareDialogBuilder setDescription(String description) { return this; }
        public ShareDialogBuilder setName(String name) { return this; }
        public ShareDialogBuilder setPicture(String picture) { return this; }
        public ShareDialogBuilder setFriends(List<String> friends) { return this; }
        public ShareDialogBuilder setLink(String link) { return this; }
        public FacebookDialog build() { return new FacebookDialog(); }
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG, PHOTOS;
    }
}
