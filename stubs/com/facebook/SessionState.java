package com.facebook;

import java.util.*;

public enum SessionState {
    CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED;
    public boolean isOpened() { return false; }
    public boolean isClosed() { return false; }
}
