/*
 * Click handler that calls reload() on the value returned by the browser class's static method c
 * for the held browser.
 */
package com.telbevio.sdk;

import android.view.View;

import com.telbevio.external.common.MoPubBrowser;

public final class ReloadClickListener implements View.OnClickListener {

    private MoPubBrowser browser;

    public ReloadClickListener(MoPubBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onClick(View view) {
        MoPubBrowser.c(browser).reload();
    }
}
