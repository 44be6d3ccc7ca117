package com.arellomobile.android.push.utils;

import java.util.*;

public abstract class RegisterBroadcastReceiver extends android.content.BroadcastReceiver {
    public RegisterBroadcastReceiver() { }
    public final void onReceive(android.content.Context p0, android.content.Intent p1) { }
    public abstract void onRegisterActionReceive(android.content.Context p0, android.content.Intent p1);
}
