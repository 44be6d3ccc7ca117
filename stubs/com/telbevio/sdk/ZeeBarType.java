package com.telbevio.sdk;

import java.util.*;

public enum ZeeBarType {
    TOP, BOTTOM, LEVEL;
}
