// Stand-in for the Facebook SDK 3 audience of a session (com.facebook.SessionDefaultAudience).
package com.facebook;

public enum SessionDefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE;
}
