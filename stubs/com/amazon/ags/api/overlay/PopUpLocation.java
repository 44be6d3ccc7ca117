package com.amazon.ags.api.overlay;

import java.util.*;

public enum PopUpLocation {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT;
}
