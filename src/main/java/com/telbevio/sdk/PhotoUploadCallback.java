/*
 * Runs after a confirmation result. When the result is true, it loads the photo at the stored Uri
 * scaled to 110 by 110, compresses it to JPEG at quality 100, Base64-encodes it and sends it
 * through ProfileManager with an AvatarUploadListener. Any exception during these steps shows the
 * toast_foto_not_found message.
 */
package com.telbevio.sdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import com.telbevio.sdk.activity.PersonalActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;

public final class PhotoUploadCallback implements Callback {
	final PersonalActivity activity;
	private final Uri photoUri;
	public PhotoUploadCallback(PersonalActivity activity, Uri photoUri) {
		this.activity = activity;
		this.photoUri = photoUri;
	}
	@Override
	public void onResult(Object result) {
		Boolean isConfirmed = (Boolean)result;
		if(isConfirmed) {
			Bitmap bm;
			try {
				bm = PersonalActivity.loadScaledBitmap(activity, photoUri, 110, 110);
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				bm.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
				bytes.flush();
				// The bitmap is recycled once its bytes are in the stream, so it must not be
				// touched after this line.
				bm.recycle();
				// The DEFAULT flag wraps the Base64 output with line breaks.
				String encodedData = Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
				ProfileManager.getInstance().sendCredentials("jpg", encodedData, new AvatarUploadListener(this));
			} catch (FileNotFoundException e) {
				Toast.makeText(activity.getApplicationContext(), SdkUtils.getStringResource(PersonalActivity.getResourceContext(activity), "toast_foto_not_found"), Toast.LENGTH_LONG).show();
			} catch (Exception e) {
				Toast.makeText(activity.getApplicationContext(), SdkUtils.getStringResource(PersonalActivity.getResourceContext(activity), "toast_foto_not_found"), Toast.LENGTH_LONG).show();
			}
		}
	}
}
