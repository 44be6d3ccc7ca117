/*
 * Advances a gallery one item every 5 seconds and wraps to the first item after the last. Each run
 * reposts itself on the handler, so it repeats until removed from that handler.
 */
package com.telbevio.sdk;

import android.os.Handler;

import com.telbevio.sdk.ui.ZeeGallery;

public final class GalleryAutoScroll implements Runnable {
	private ZeeGallery gallery;
	private Handler handler;
	
    private GalleryAutoScroll(ZeeGallery gallery, Handler handler) {
		this.gallery = gallery;
		this.handler = handler;
	}

	public GalleryAutoScroll(ZeeGallery gallery, Handler handler, byte unused) {
		this(gallery, handler);
	}

	@Override
	public final void run() {
        // For example, with 4 items and position 3 selected, index is 4, which is not below 4, so
        // position 0 is selected.
        int index = this.gallery.getSelectedItemPosition() + 1;
        if (index < this.gallery.getAdapter().getCount()) {
            this.gallery.setSelection(index, true);
        } else {
            this.gallery.setSelection(0, true);
        }
        // Reposting this same instance means removeCallbacks on the handler with this object is
        // needed to stop the cycle.
        handler.postDelayed(this, 5000L);
    }
}
