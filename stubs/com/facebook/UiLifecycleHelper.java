package com.facebook;

import java.util.*;

public class UiLifecycleHelper {
    public UiLifecycleHelper(android.app.Activity p0, com.facebook.Session.StatusCallback p1) { }
    public void onCreate(android.os.Bundle p0) { }
    public void onResume() { }
    public void onActivityResult(int p0, int p1, android.content.Intent p2) { }
    public void onSaveInstanceState(android.os.Bundle p0) { }
    public void onPause() { }
    public void onDestroy() { }
    public void trackPendingDialogCall(com.facebook.widget.FacebookDialog.PendingCall p0) { }
}
