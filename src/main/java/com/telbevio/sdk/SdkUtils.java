package com.telbevio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.telbevio.sdk.activity.EulaActivity;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Static helpers for resources, streams, dialogs, location and HTTP headers, plus an instance
 * refresh of the session.
 */
public class SdkUtils {
    public final SessionManager sessionManager;

    public SdkUtils(final SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * Returns 0 when no resource of that name and type exists in the package.
     */
    public static int getResourceIdInPackage(final Context context, final String s, final String s2, final String s3) {
        return context.getResources().getIdentifier(s3, s2, s);
    }

    public static void startRequestThread(final HttpClient httpClient) {
        new Thread(new HttpRequestTask(httpClient)).start();
    }

    /**
     * The link text falls back to the URL when no label is given.
     */
    public static CharSequence makeHtmlLink(final String s, final String s2) {
        String string;
        if (s2 != null) {
            if (s != null) {
                string = String.format("<a href='%s'>%s</a>", new Object[]{s2, s});
            } else {
                string = String.format("<a href='%s'>%s</a>", new Object[]{s2, s2});
            }
        } else {
            // A null URL reaches Html.fromHtml as null.
            string = null;
        }
        return Html.fromHtml(string);
    }

    public static void logDebug(final String s) {
        Log.d("MoPub Native", s, null);
    }

    public static int getAppResourceId(final Context context, final String s, final String s2) {
        return getResourceIdInPackage(context, context.getPackageName(), s, s2);
    }

    public static Animation createSlideDownAnimation() {
        // All values relative to self: starts one full height above and slides into place.
        final var translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        translateAnimation.setDuration(500L);
        // Keeps the view where it ends instead of snapping back.
        translateAnimation.setFillAfter(true);
        translateAnimation.setZAdjustment(1);
        return translateAnimation;
    }

    public static int getSystemResourceId(final Context context, final String s, final String s2) {
        return getResourceIdInPackage(context, "android", s, s2);
    }

    /**
     * Also unwraps one ContextWrapper level; any other context throws instead of returning null.
     */
    public static Activity getActivity(final Context context) {
        Activity activity = null;
        if (context instanceof Activity) {
            activity = (Activity) context;
        } else if (context instanceof ContextWrapper) {
            final var baseContext = ((ContextWrapper) context).getBaseContext();
            if (baseContext instanceof Activity) {
                activity = (Activity) baseContext;
            }
        }
        if (activity != null) {
            return activity;
        }
        throw new IllegalArgumentException("Context should be an Activity instance");
    }

    public static int getIdResourceId(final Context context, final String s) {
        return getAppResourceId(context, "id", s);
    }

    /**
     * A failed copy is logged and skipped, so the other names are still tried.
     */
    public static void copyRawResources(final Context context, final String[] array) {
        final var resources = context.getResources();
        for (final var s : array) {
            final var openRawResource = resources.openRawResource(getAppResourceId(context, "raw", s));
            // Both streams are closed when the copy ends or fails.
            try (openRawResource; final var fileOutputStream = new FileOutputStream(getRawFilePath(context, s))) {
                copyStreamSimple(openRawResource, fileOutputStream);
            } catch (IOException ex) {
                Log.e("RawResourcesManager", "Unable to copy resource: " + s + ", exception: " + ex.toString());
            }
        }
    }

    public static int getSystemIdResource(final Context context, final String s) {
        return getSystemResourceId(context, "id", s);
    }

    public static Animation createSlideUpAnimation() {
        // Moves from in place to one full height up, with no fill-after, unlike the slide-down.
        final var translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setZAdjustment(1);
        return translateAnimation;
    }

    public static boolean canResolveIntent(final Context context, final Intent intent) {
        var b = false;
        try {
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                b = true;
            }
        } catch (NullPointerException ex) {

        }
        return b;
    }

    /**
     * n is the number of decimal places kept when truncating; DISABLED always returns null.
     */
    public static Location getLastKnownLocation(final Context context, final int n, final TruncateMode truncateMode) {
        Location location = null;
        if (truncateMode != TruncateMode.DISABLED) {
            final var locationManager = (LocationManager) context.getSystemService("location");
            Location lastKnownLocation = null;
            try {
                lastKnownLocation = locationManager.getLastKnownLocation("gps");
            } catch (SecurityException e) {
                logDebug("Failed to retrieve GPS location: access appears to be disabled.");
            } catch (IllegalArgumentException e2) {
                logDebug("Failed to retrieve GPS location: device has no GPS provider.");
            }
            Location location2 = null;
            try {
                location2 = locationManager.getLastKnownLocation("network");
            } catch (SecurityException ex) {
                logDebug("Failed to retrieve network location: access appears to be disabled.");
            } catch (IllegalArgumentException ex2) {
                logDebug("Failed to retrieve network location: device has no network provider.");
            }
            // Prefers the newer of the GPS and network fixes; on equal times the network fix wins.
            if (lastKnownLocation != null || location2 != null) {
                if (lastKnownLocation == null || location2 == null) {
                    if (lastKnownLocation == null) {
                        location = location2;
                    } else {
                        location = lastKnownLocation;
                    }
                } else if (lastKnownLocation.getTime() > location2.getTime()) {
                    location = lastKnownLocation;
                } else {
                    location = location2;
                }
                if (truncateMode == TruncateMode.TRUNCATED) {
                    // Rounding mode 5 is HALF_DOWN; with n = 2, 51.23456 becomes 51.23.
                    location.setLatitude(BigDecimal.valueOf(location.getLatitude()).setScale(n, 5).doubleValue());
                    location.setLongitude(BigDecimal.valueOf(location.getLongitude()).setScale(n, 5).doubleValue());
                }
            }
        }
        return location;
    }

    public static String getStringResource(final Context context, final String s) {
        return context.getString(getAppResourceId(context, "string", s));
    }

    public static Dialog createAlertDialog(final Context context, final String s) {
        final var builder = new AlertDialog.Builder(context);
        builder.setMessage(s).setPositiveButton(getStringResource(context, "zee_ok_button"), new OkClickListener());
        return builder.create();
    }

    public static CharSequence getTextResource(final Context context, final String s) {
        return context.getText(getAppResourceId(context, "string", s));
    }

    public static void startEulaActivity(final Context context) {
        final var intent = new Intent(context, EulaActivity.class);
        // 67108864 is FLAG_ACTIVITY_CLEAR_TOP, so an EULA screen already on the stack is reused.
        intent.addFlags(67108864);
        context.startActivity(intent);
    }

    public static int[] getAttrIds(final Context context, final String[] array) {
        final var array2 = new int[array.length];
        for (var i = 0; i < array2.length; ++i) {
            array2[i] = getAppResourceId(context, "attr", array[i]);
        }
        return array2;
    }

    public static Dialog createErrorDialog(final Context context, final BaseResponse baseResponse) {
        // The message comes from the response's error code and text.
        return createAlertDialog(context, ErrorMessages.getMessage(baseResponse.getErrorCode(), baseResponse.getErrorText(), context));
    }

    public static String getRawFilePath(final Context context, final String s) {
        // Mode 0 is private; files land under the app's "raw" directory.
        return context.getDir("raw", 0).getAbsolutePath() + '/' + s;
    }

    public static String readStream(final InputStream inputStream) throws IOException {
        // Bytes are decoded in 4096-byte chunks, so a multi-byte character split across reads may
        // be garbled.
        final var sb = new StringBuffer();
        final var array = new byte[4096];
        // Starts at 0 so the first append is empty; the loop stops when read returns -1.
        for (var i = 0; i != -1; i = inputStream.read(array)) {
            sb.append(new String(array, 0, i));
        }
        inputStream.close();
        return sb.toString();
    }

    public static String readEulaText(final Context context) {
        // Returns null when reading fails; the stream is left open in that case.
        final var openRawResource = context.getResources().openRawResource(getAppResourceId(context, "raw", "zee_eula"));
        try {
            final var string = IOUtils.toString(openRawResource);
            openRawResource.close();
            return string;
        } catch (IOException ex) {
            return null;
        }
    }

    public static String getHeaderValue(final HttpResponse httpResponse, final HeaderName headerName) {
        final var firstHeader = httpResponse.getFirstHeader(headerName.getName());
        if (firstHeader != null) {
            return firstHeader.getValue();
        }
        return null;
    }

    /**
     * Unlike copyStreamSimple, null streams throw, and neither stream is closed.
     */
    public static void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        if (inputStream != null && outputStream != null) {
            final var array = new byte[16384];
            while (true) {
                final var read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                outputStream.write(array, 0, read);
            }
            return;
        }
        throw new IOException("Unable to copy from or to a null stream.");
    }

    public static void copyStreamSimple(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final var array = new byte[8192];
        while (true) {
            final var read = inputStream.read(array);
            // Stops on 0 as well as -1, so a read returning no bytes ends the copy early.
            if (read <= 0) {
                break;
            }
            outputStream.write(array, 0, read);
        }
    }

    public static Map<String, String> parseJsonToMap(final String input) throws JSONException {
        final HashMap<String, String> ret = new HashMap<String, String>();
        // Null or empty input yields an empty map.
        if (input != null && !input.equals("")) {
            // Throws if the text is not a JSON object; every value is stored as its string form.
            final var jsonObject = (JSONObject) new JSONTokener(input).nextValue();
            final Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String str = (String) keys.next();
                ret.put(str, jsonObject.getString(str));
            }
            return ret;
        }
        return ret;
    }

    public static boolean startIntentSafely(final Context context, final Intent intent, final String message) {
        boolean b = false;
        try {
            if (!(context instanceof Activity)) {
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, needed to start an activity from a
                // non-activity context.
                intent.addFlags(268435456);
            }
            context.startActivity(intent);
            b = true;
        } catch (Exception ex) {
            if (message == null) {
                Log.d("MoPub", "Unable to start intent.");
            } else {
                Log.d("MoPub", message);
            }
        }
        return b;
    }

    public static int dipToPixels(final float n, final Context context) {
        // Unit 1 is DIP; adding 0.5 before the int cast rounds, e.g. 10.6 px gives 11.
        return (int) (TypedValue.applyDimension(1, n, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getLayoutResourceId(final Context context, final String s) {
        return getAppResourceId(context, "layout", s);
    }

    public static void copyStreamWithLimit(final InputStream inputStream, final OutputStream outputStream, final long n) throws IOException {
        if (inputStream != null && outputStream != null) {
            final var array = new byte[16384];
            var n2 = 0L;
            while (true) {
                final var read = inputStream.read(array);
                if (read == -1) {
                    break;
                }
                n2 += read;
                // The check runs before writing, so a chunk that reaches the limit n in total is
                // never written.
                if (n2 >= n) {
                    throw new IOException("Error copying content: attempted to copy " + n2 + " bytes, with " + n + " maximum.");
                }
                outputStream.write(array, 0, read);
            }
            return;
        }
        throw new IOException("Unable to copy from or to a null stream.");
    }

    public static Integer getHeaderInteger(final HttpResponse httpResponse, final HeaderName headerName) {
        final var instance = NumberFormat.getInstance(Locale.US);
        // Parses only the leading integer, e.g. "42.7" gives 42.
        instance.setParseIntegerOnly(true);
        final var headerValue = getHeaderValue(httpResponse, headerName);
        Integer value = null;
        try {
            // A missing header gives a null value here, which the catch turns into null.
            final var parse = instance.parse(headerValue.trim());
            if (parse != null) {
                value = parse.intValue();
            }
        } catch (Exception ex) {

        }
        return value;
    }

    public static int getColorResourceId(final Context context, final String s) {
        return getAppResourceId(context, "color", s);
    }

    /**
     * Keys and values are written as-is without escaping, so quotes inside them break the output.
     */
    public static String mapToJson(final Map<String, String> map) {
        String string;
        if (map != null) {
            final var sb = new StringBuilder();
            sb.append("{");
            var b = true;
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                if (!b) {
                    sb.append(",");
                }
                sb.append("\"");
                sb.append(entry.getKey());
                sb.append("\":\"");
                sb.append(entry.getValue());
                sb.append("\"");
                b = false;
            }
            sb.append("}");
            string = sb.toString();
        } else {
            string = "{}";
        }
        return string;
    }

    public static int getDrawableResourceId(final Context context, final String s) {
        return getAppResourceId(context, "drawable", s);
    }

    /**
     * Builds the path by hand under external storage and returns null if it cannot be created.
     */
    public static File getExternalCacheDir(final Context context) {
        final var file = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        final var file2 = new File(new File(file, context.getPackageName()), "cache");
        if (!file2.exists()) {
            try {
                // The .nomedia file is placed in Android/data itself, not in the app's cache dir.
                new File(file, ".nomedia").createNewFile();
            } catch (IOException ex) {
                Log.w(LogTags.TAG, "Can't create \".nomedia\" file in application external cache directory", ex);
            }
            if (!file2.mkdirs()) {
                Log.w(LogTags.TAG, "Unable to create external cache directory");
                return null;
            }
        }
        return file2;
    }

    public static int getDimensionPixelSize2(final Context context, final String s) {
        return context.getResources().getDimensionPixelSize(getAppResourceId(context, "dimen", s));
    }

    public static boolean isExternalStorageWritable(final Context context) {
        // Permission result 0 is PERMISSION_GRANTED.
        return "mounted".equals(Environment.getExternalStorageState()) && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
    }

    /**
     * A missing or unparsable header gives the default n.
     */
    public static int getHeaderInt(final HttpResponse httpResponse, final HeaderName headerName, final int n) {
        final var headerInteger = getHeaderInteger(httpResponse, headerName);
        int intValue;
        if (headerInteger == null) {
            intValue = n;
        } else {
            intValue = headerInteger;
        }
        return intValue;
    }

    public static boolean canInsertCalendarEvent(final Context context) {
        return AndroidVersion.currentApiLevel().isAtLeast(AndroidVersion.ICE_CREAM_SANDWICH) && canResolveIntent(context, new Intent("android.intent.action.INSERT").setType("vnd.android.cursor.item/event"));
    }

    /**
     * Only checks that a handler exists; nothing is launched. b turns on the warning log.
     */
    public static boolean openUri(final Context context, final String uriString, final boolean b) {
        if (canResolveIntent(context, new Intent("android.intent.action.VIEW", Uri.parse(uriString)))) {
            return true;
        }
        if (b) {
            Log.w("MoPub", "Could not handle application specific action: " + uriString + ". You may be running in the emulator or another device which does not have the required application.");
        }
        return false;
    }

    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Walks up the superclasses, so non-public inherited methods are found too.
     */
    public static Method findDeclaredMethod(final Class<?> clazz, final String name, final Class<?>... parameterTypes) throws NoSuchMethodException {
        Class<?> superclass = clazz;
        while (superclass != null) {
            try {
                return superclass.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException ex) {
                superclass = superclass.getSuperclass();
            }
        }
        throw new NoSuchMethodException();
    }

    public static boolean isClassAvailable(final String s) {
        boolean b = false;
        try {
            Class.forName(s);
            b = true;
        } catch (ClassNotFoundException ex) {

        }
        return b;
    }

    /**
     * n is a string resource id for the title; n2 is the preselected row.
     */
    public static void showSingleChoiceDialog(final Context context, final int n, final CharSequence[] array, final int n2, final Callback<Integer> callback) {
        new AlertDialog.Builder(context).setTitle(context.getString(n)).setSingleChoiceItems(array, n2, new ChoiceClickListener(callback)).create().show();
    }

    public static void showConfirmDialog(final Context context, final String s, final String s2, final Callback<Boolean> callback) {
        final var builder = new AlertDialog.Builder(context);
        final var resources = context.getResources();
        // Not cancelable, so the callback always receives yes or no.
        builder.setMessage(s2).setCancelable(false).setTitle(s).setPositiveButton(resources.getString(getAppResourceId(context, "string", "dialog_yes_button")), new PositiveClickListener(callback)).setNegativeButton(resources.getString(getAppResourceId(context, "string", "dialog_no_button")), new NegativeClickListener(callback));
        builder.create().show();
    }

    public void refresh() {
        final String session = this.sessionManager.requestSession();
        this.sessionManager.updateSession(session);
    }
}
