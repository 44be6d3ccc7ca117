/*
 * On success, passes the banners from the gallery response to the fragment's showBanners, together
 * with the gallery view and the scroll handler. On failure, shows the server error only while the
 * fragment is attached to an activity.
 */
package com.telbevio.sdk;

import android.support.v4.app.FragmentActivity;

import com.telbevio.sdk.fragment.ZeeGalleryFragment;

public final class GalleryLoadCallback implements RequestCallback {
	private ZeeGalleryFragment fragment;
	
    public GalleryLoadCallback(ZeeGalleryFragment frag) {
		this.fragment = frag;
	}

	@Override
	public final void onSuccess(BaseResponse response) {
        // The cast requires the request to have produced a BannerResponse.
        BannerResponse galleryResponse = (BannerResponse) response;
        ZeeGalleryFragment.showBanners(this.fragment, galleryResponse.getBanners(), ZeeGalleryFragment.getGallery(this.fragment),
                ZeeGalleryFragment.getScrollHandler(this.fragment));
	}
	
	@Override
	public final void onFailure(BaseResponse resp) {
        FragmentActivity activity = this.fragment.getActivity();
        // getActivity returns null after detach, and then no error is shown.
        if (activity != null) {
	        ErrorMessages.showError(resp.getErrorCode(), resp.getErrorText(), activity);
        }
	}
}
