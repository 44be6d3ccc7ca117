// Stand-in for Amazon GameCircle's AmazonGamesFeature (the AmazonGamesClient stand-in answers through it).
package com.amazon.ags.api;

public enum AmazonGamesFeature {
    Achievements, Leaderboards, Whispersync;
}
