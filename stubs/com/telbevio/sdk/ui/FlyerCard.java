package com.telbevio.sdk.ui;

import java.util.*;

public class FlyerCard extends android.view.View {
    public FlyerCard(android.content.Context p0, android.view.ViewGroup p1) { super(p0); }
    public void load() { }
}
