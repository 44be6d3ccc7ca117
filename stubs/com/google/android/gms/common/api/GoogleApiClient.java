package com.google.android.gms.common.api;

import java.util.*;

public interface GoogleApiClient {
}
