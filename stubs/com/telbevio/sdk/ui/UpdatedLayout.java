package com.telbevio.sdk.ui;

import java.util.*;

public class UpdatedLayout extends android.widget.LinearLayout {
    public UpdatedLayout(android.content.Context p0) { super(p0); }
}
