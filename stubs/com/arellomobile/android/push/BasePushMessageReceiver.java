package com.arellomobile.android.push;

import java.util.*;

public abstract class BasePushMessageReceiver extends android.content.BroadcastReceiver {
    public BasePushMessageReceiver() { }
    public final void onReceive(android.content.Context p0, android.content.Intent p1) { }
}
