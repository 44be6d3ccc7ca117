package com.kontagent;

import java.util.*;

public final class Kontagent {
    public Kontagent() { }
    public static void setSenderId(String p0) { }
    public static void startSession(String p0, android.content.Context p1, String p2, boolean p3) { }
    public static void startSession(String p0, android.content.Context p1, String p2, boolean p3, String p4, String p5) { }
    public static void sendDeviceInformation(Map<String, String> p0) { }
    public static void stopSession() { }
    public static void customEvent(String p0, Map<String, String> p1) { }
    public static void revenueTracking(int p0, Map<String, String> p1) { }
    public static String getSenderId(String p0) { return null; }
}
