/*
 * ProfileRequest sends the ordinal, so reordering changes the codes: female 0, male 1, other 2.
 */
package com.telbevio.sdk;

public enum Gender {
    female, male, other
}
