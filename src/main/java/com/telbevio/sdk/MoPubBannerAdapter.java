/*
 * Banner adapter whose only change to BaseBannerAdapter is to supply a MoPubSessionManager built
 * from the context and the MoPubView.
 */
package com.telbevio.sdk;

import android.content.Context;

import com.telbevio.external.mobileads.MoPubView;

/**
 * Адаптер для отображения баннеров MoPub.
 */
public final class MoPubBannerAdapter extends BaseBannerAdapter {

    @Override
    protected final SessionManager createSessionManager(Context context, MoPubView moPubView) {
        return new MoPubSessionManager(context, moPubView);
    }
}
