/*
 * Declares a nested permission class holding one constant permission string.
 */
package com.welberex.dragonisle;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.welberex.dragonisle.permission.C2D_MESSAGE";
    }
}
