package com.google.android.gms.games;

import java.util.*;

public interface Player {
    String getPlayerId();
    String getDisplayName();
}
