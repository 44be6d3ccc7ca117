/*
 * Click handler that closes the given browser by calling finish on it when the view is clicked.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.external.common.MoPubBrowser;

public final class CloseClickListener implements View.OnClickListener {

    private MoPubBrowser browser;

    public CloseClickListener(MoPubBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        browser.finish();
    }
}
