package com.welberex.dragonisle;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean(null);
}
