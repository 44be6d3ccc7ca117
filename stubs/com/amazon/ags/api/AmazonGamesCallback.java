package com.amazon.ags.api;

import java.util.*;

public interface AmazonGamesCallback {
    void onServiceReady(com.amazon.ags.api.AmazonGamesClient p0);
    void onServiceNotReady(com.amazon.ags.api.AmazonGamesStatus p0);
}
