package com.amazon.ags.api;

import java.util.*;

public enum AmazonGamesFeature {
    Achievements, Leaderboards, Whispersync;
}
