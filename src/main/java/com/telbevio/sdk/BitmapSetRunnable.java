/*
 * Runs on the main looper and wraps a decoded bitmap in a BitmapDrawable, built with the load
 * task's resources, then sets it as the gallery's background.
 */
package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.telbevio.sdk.ui.ZeeGallery;

final class BitmapSetRunnable implements Runnable {
    private final Bitmap bitmap;
    private final ZeeGallery gallery;
    /**
     * Kept only so run can read the task's resources, which give the drawable its target density.
     */
    private BitmapLoadTask task;

        BitmapSetRunnable(BitmapLoadTask task, ZeeGallery gallery, Bitmap bitmap) {
            this.task = task;
            this.gallery = gallery;
            this.bitmap = bitmap;
        }

        @Override
        public final void run() {
            Drawable drawable = new BitmapDrawable(this.task.resources, this.bitmap);

            this.gallery.setBackgroundDrawable(drawable);
        }
    }
