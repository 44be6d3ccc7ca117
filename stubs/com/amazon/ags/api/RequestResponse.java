package com.amazon.ags.api;

import java.util.*;

public interface RequestResponse {
    boolean isError();
}
