/*
 * Declares five screen-state constants with no fields or behavior.
 */
package com.telbevio.sdk;

public enum ScreenState {
        ENTRY,
        LOGINED,
        FILTER,
        PERSONAL,
        NO_POINTS
}
