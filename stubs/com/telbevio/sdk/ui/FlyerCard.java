// Stand-in for the rewards SDK's flyer card (com.telbevio.sdk.ui.FlyerCard): an empty view, since there
// is no rewards server to load a flyer from.
package com.telbevio.sdk.ui;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

public class FlyerCard extends View {
    public FlyerCard(Context context, ViewGroup parent) { super(context); }

    public void load() {
        Log.w("FlyerCard", "no rewards server: no flyer to load");
    }
}
