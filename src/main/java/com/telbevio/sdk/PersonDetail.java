/*
 * Holds the name and image parts of a Google profile reply, bound by Gson, and also hosts bitmap
 * helpers. A resource is decoded twice: once for its bounds and once downsampled. The result is
 * then cropped to exactly the requested size, with the ScaleType choosing which edges are kept.
 * getScaleTypeMap turns a ScaleType into the switch case number used for that choice.
 */
package com.telbevio.sdk;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.widget.ImageView.ScaleType;

import com.google.gson.annotations.SerializedName;


public class PersonDetail {

	@SerializedName("givenName")
	String			given;

	@SerializedName("familyName")
	String			surname;

	@SerializedName("url")
	String			url;

	/**
	 * Takes the smaller of the two rounded ratios of image size to requested size and caps it at
	 * 3. Example: an image 1000 wide and 800 high asked at 200x200 gives 5 and 4, so 4, which is
	 * capped to 3. An image within both limits gives 1.
	 */
	public static int calculateInSampleSize(final BitmapFactory.Options options,
			final int reqWidth, final int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		int scaledWt;
		int scaledHt;

		if (height > reqHeight || width > reqWidth) {
			scaledHt = Math.round((float) height / (float) reqHeight);
			scaledWt = Math.round((float) width / (float) reqWidth);
			inSampleSize = (scaledHt < scaledWt) ? scaledHt : scaledWt;
		}
		return (inSampleSize > 3) ? 3 : inSampleSize;
	}

	public static Bitmap decodeScaled(final Resources res, final int minWidth, final int minHeight,
			final int resId, final BitmapFactory.Options options) {
		return decodeScaledTo(res, minWidth, minHeight, resId, options, ScaleType.FIT_START);
	}

	public static Bitmap decodeScaledTo(final Resources res, final int minWidth,
			final int minHeight, final int resId, BitmapFactory.Options options,
			final ScaleType scaleType) {
		// A caller's options object is changed in place.
		if (options == null) {
			options = new BitmapFactory.Options();
		}
		// Resetting the sample size before a bounds-only decode fills outWidth and outHeight at
		// full size without allocating pixels, so a reused options object cannot shrink the
		// reported size.
		options.inSampleSize = 0;
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, resId, options);

		options.inSampleSize = PersonDetail.calculateInSampleSize(
			options,
			minWidth,
			minHeight);
		options.inJustDecodeBounds = false;

		final Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);
		final Bitmap crop = Bitmap.createBitmap(minWidth, minHeight, Config.ARGB_8888);
		final Canvas canvas = new Canvas(crop);

		final float nativeWd = bitmap.getWidth();
		final float nativeHt = bitmap.getHeight();
		// ratio is the larger scale factor, so the source region mapped onto the target fills it
		// completely; the rest of the source is slack. Example: a 200x100 source into 50x50 gives
		// ratio 0.5, a 100x100 region, 50 of slack on the width and 0 on the height.
		final float rwd = minWidth / nativeWd;
		final float rht = minHeight / nativeHt;
		final float ratio = Math.max(rwd, rht);
		final float cropWd = minWidth / ratio;
		final float cropHt = minHeight / ratio;
		final float slackWd = nativeWd * .5f - cropWd * .5f;
		final float slackHt = nativeHt * .5f - cropHt * .5f;
		// Amounts trimmed from the right and bottom edges of the source.
		int trimRight = (int) slackWd;
		int trimBottom = (int) slackHt;
		final Rect src;
		final int left;
		final int top;

		switch (getScaleTypeMap()[scaleType.ordinal()]) {
		// FIT_START keeps the left and top edges: all slack comes off the right and bottom.
		case 6: {
			// Each half slack is cut to an int before doubling, so an odd total slack can leave
			// one source pixel outside the crop.
			trimRight *= 2;
			trimBottom *= 2;
			left = 0;
			top = 0;
			break;
		}
		case 5: {
			// FIT_END keeps the right and bottom edges: all slack comes off the left and top.
			left = trimRight * 2;
			top = trimBottom * 2;
			trimBottom = 0;
			trimRight = 0;
			break;
		}
		default:
			// Every other ScaleType, and any slot of the table left at 0, keeps the centre.
			left = trimRight;
			top = trimBottom;
			break;
		}

		// For the 200x100 example, FIT_START takes 0,0 to 100,100, FIT_END takes 100,0 to 200,100,
		// and the default takes 50,0 to 150,100.
		src = new Rect(left, top, bitmap.getWidth() - trimRight, bitmap.getHeight() - trimBottom);

		final Rect dst = new Rect(0, 0, minWidth, minHeight);
		// drawBitmap scales the source region into the full target rectangle.
		canvas.drawBitmap(bitmap, src, dst, null);
		// The intermediate decode is recycled here; the caller owns the returned crop.
		bitmap.recycle();
		return crop;
	}

	/**
	 * Cached table, null until the first getScaleTypeMap call.
	 */
	public static int[]	scaleTypeMap;

	// Lazily built lookup from ScaleType ordinal to switch case number.
	public static int[] getScaleTypeMap() {
		// Not synchronized: concurrent first calls may each build a table, all with the same
		// contents.
		int[] local = PersonDetail.scaleTypeMap;
		if (local == null) {
			local = new int[ScaleType.values().length];
			// Each slot is filled in its own try, so a ScaleType constant missing at run time
			// leaves only that slot at 0, and the switch sends it to its default case.
			try {
				local[ScaleType.CENTER.ordinal()] = 1;
			} catch (final NoSuchFieldError e) {
			}
			try {
				local[ScaleType.CENTER_CROP.ordinal()] = 2;
			} catch (final NoSuchFieldError e) {
			}
			try {
				local[ScaleType.CENTER_INSIDE.ordinal()] = 3;
			} catch (final NoSuchFieldError e) {
			}
			try {
				local[ScaleType.FIT_CENTER.ordinal()] = 4;
			} catch (final NoSuchFieldError e) {
			}
			try {
				local[ScaleType.FIT_END.ordinal()] = 5;
			} catch (final NoSuchFieldError e) {
			}
			try {
				local[ScaleType.FIT_START.ordinal()] = 6;
			} catch (final NoSuchFieldError e) {
			}
			try {
				local[ScaleType.FIT_XY.ordinal()] = 7;
			} catch (final NoSuchFieldError e) {
			}
			try {
				local[ScaleType.MATRIX.ordinal()] = 8;
			} catch (final NoSuchFieldError e) {
			}
			PersonDetail.scaleTypeMap = local;
		}
		return local;
	}
}
