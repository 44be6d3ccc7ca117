/*
 * Declares two start-screen constants with no fields or behavior.
 */
package com.telbevio.sdk;

public enum StartScreen {
    WELCOME, NON_LOGINED
}
