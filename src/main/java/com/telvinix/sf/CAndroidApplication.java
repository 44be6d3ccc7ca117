/*
 * Declares the static native entry points through which Java passes build queries, buttons, keys,
 * text and touches to the game library, which must be loaded before any call.
 */
package com.telvinix.sf;

/**
 * The calls that the Java layer makes into the native game library.
 */
public class CAndroidApplication
{
    public static native boolean isDebugAssembly();

    public static native String getArchName();

    public static native void onBackButton();

    public static native void onMenuButton();

    public static native void onSearchButton();

    public static native void onKeyDown(int key);

    public static native void onKeyUp(int key);

    public static native void onChar(int unicodeChar);

    public static native void onTextEdited(int result);

    public static native void onPinch(float x, float y, float scale, float velocity, int phase);

    /**
     * Both touch handlers call these three from work posted to the game thread, and single touch
     * always uses pointer id 0.
     */
    public static native void onTouchBegin(int pointerId, float x, float y);

    public static native void onTouchMove(int pointerId, float x, float y);

    public static native void onTouchEnd(int pointerId, float x, float y);
}
