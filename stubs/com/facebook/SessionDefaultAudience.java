package com.facebook;

import java.util.*;

public enum SessionDefaultAudience {
    NONE, ONLY_ME, FRIENDS, EVERYONE;
}
