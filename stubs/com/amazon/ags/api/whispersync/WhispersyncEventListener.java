package com.amazon.ags.api.whispersync;

import java.util.*;

public abstract class WhispersyncEventListener {
    public WhispersyncEventListener() { }
    public void onNewCloudData() { }
    public void onDataUploadedToCloud() { }
}
