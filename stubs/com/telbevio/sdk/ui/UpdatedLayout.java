// Stand-in for the rewards SDK's bar (com.telbevio.sdk.ui.UpdatedLayout): an empty layout, since there
// is no rewards server to fill it from.
package com.telbevio.sdk.ui;

import android.content.Context;
import android.widget.LinearLayout;

public class UpdatedLayout extends LinearLayout {
    public UpdatedLayout(Context context) { super(context); }
}
