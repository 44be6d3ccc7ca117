package com.telbevio.sdk;

/**
 * A closed set of three modes; code that reads a TruncateMode picks the behavior for each.
 */
public enum TruncateMode {
    NORMAL,
    TRUNCATED,
    DISABLED
}
