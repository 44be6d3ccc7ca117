package com.facebook.widget;

import java.util.*;

public class FacebookDialog {
    public FacebookDialog() { }
    public static boolean canPresentShareDialog(android.content.Context p0, com.facebook.widget.FacebookDialog.ShareDialogFeature... p1) { return false; }
    public com.facebook.widget.FacebookDialog.PendingCall present() { return null; }

    public static class PendingCall {
        public PendingCall() { }
    }

    public static class ShareDialogBuilder {
        public ShareDialogBuilder(android.app.Activity p0) { }
        public com.facebook.widget.FacebookDialog.ShareDialogBuilder setCaption(String p0) { return null; }
        public com.facebook.widget.FacebookDialog.ShareDialogBuilder setDescription(String p0) { return null; }
        public com.facebook.widget.FacebookDialog.ShareDialogBuilder setName(String p0) { return null; }
        public com.facebook.widget.FacebookDialog.ShareDialogBuilder setPicture(String p0) { return null; }
        public com.facebook.widget.FacebookDialog.ShareDialogBuilder setFriends(List<String> p0) { return null; }
        public com.facebook.widget.FacebookDialog.ShareDialogBuilder setLink(String p0) { return null; }
        public com.facebook.widget.FacebookDialog build() { return null; }
    }

    public enum ShareDialogFeature {
        SHARE_DIALOG, PHOTOS;
    }
}
