/*
 * Decodes a drawable resource into a bitmap scaled to a requested width and height on a background
 * thread, then gives that bitmap to a gallery as its background. The bitmap is decoded by
 * PersonDetail.decodeScaledTo with FIT_CENTER, and one Options object is reused for every decode
 * this task does. The gallery is held through a weak reference, so the task does not keep it
 * alive. If the gallery is gone or decoding returned null, nothing is set. The drawable is set by
 * a BitmapSetRunnable posted to the main looper.
 */
package com.telbevio.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.telbevio.sdk.ui.ZeeGallery;

import java.lang.ref.WeakReference;

public final class BitmapLoadTask extends AsyncTask {
        private final WeakReference<ZeeGallery> galleryRef;
        /**
         * Package-private because BitmapSetRunnable reads it to build the drawable.
         */
        Resources resources;

        private BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();


        @Override
        protected final Object doInBackground(Object... args) {
            // The cast requires an Integer array in the order resource id, width, height; fewer
            // than three entries throws ArrayIndexOutOfBoundsException.
            Integer[] params = (Integer[]) args;
            Thread.currentThread().setName("BitmapWorkerTask");
            int resId = params[0];
            int w = params[1];
            int h = params[2];
            // scale bitmaps down during decoding
            return PersonDetail.decodeScaledTo(this.resources, w, h, resId, this.bitmapOptions,
                    ImageView.ScaleType.FIT_CENTER);
        }

        @Override
        protected final void onPostExecute(Object value)
        {
            Bitmap result = (Bitmap) value;
            if ((galleryRef != null) && (result != null))
            {
                ZeeGallery gallery = galleryRef.get();
                if (gallery != null)
                {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new BitmapSetRunnable(this, gallery, result));
                }
            }
        }

        public BitmapLoadTask(Resources resources, ZeeGallery gallery)
        {
            this.resources = resources;
            this.galleryRef = new WeakReference<>(gallery);
        }
    }
