/*
 * Context wrapper that supplies localized resources and a localizing layout inflater. getResources
 * asks LocaleManager for the current locale id and returns the Resources that
 * LocalizedResourcesCache holds for that locale, built from the base resources. getSystemService
 * only changes LayoutInflater results that have no factory. If the inflater's context is already
 * localized, the base context's activity is installed as its factory. Otherwise InflaterFactory
 * supplies a new inflater in its place. Other services, and inflaters that already have a factory,
 * are returned unchanged.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;

import com.telbevio.sdk.locale.InflaterFactory;
import com.telbevio.sdk.locale.LocalizedActivity;

public final class LocalizedContextWrapper extends ContextWrapper {
    public LocalizedContextWrapper(Context context) {
        super(context);
    }

    @Override
    public final Resources getResources() {
        LocaleManager instance = LocaleManager.getInstance();
        int locale = instance.getCurrentLocaleId();
        LocalizedResourcesCache cache = LocalizedResourcesCache.getInstance();
        // Resolved on every call, so a locale change takes effect on the next lookup.
        return cache.getLocalizedResources(super.getResources(), locale);
    }

    @Override
    public final Object getSystemService(String service) {
        Object result = super.getSystemService(service);
        if (result instanceof LayoutInflater) {
            LayoutInflater inflater = (LayoutInflater) result;
            // LayoutInflater.setFactory throws IllegalStateException when a factory is already
            // set, so only factory-less inflaters are touched.
            if (inflater.getFactory() == null) {
                Context context = inflater.getContext();
                if ((context instanceof LocalizedContextWrapper) || (context instanceof LocalizedActivity)) {
                    inflater.setFactory(SdkUtils.getActivity(getBaseContext()));
                } else {
                    result = InflaterFactory.createInflater(getBaseContext());
                }
            }
        }
        return result;
    }
}
