// Stand-in for Amazon GameCircle's AmazonGamesStatus (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api;

public enum AmazonGamesStatus {
    NOT_AUTHENTICATED;
}
