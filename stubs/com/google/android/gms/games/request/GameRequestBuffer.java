package com.google.android.gms.games.request;

import java.util.*;

public class GameRequestBuffer {
    public GameRequestBuffer() { }
    public int getCount() { return 0; }
}
