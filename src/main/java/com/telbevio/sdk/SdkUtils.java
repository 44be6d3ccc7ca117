/*
 * Gathers static helpers used across the SDK: resource lookup by name, dialogs, slide animations,
 * stream copying, HTTP header parsing, JSON conversion, location, storage and intent checks. Most
 * resource helpers come down to getResourceIdInPackage, which turns a type and a name into an id
 * within the app's own package or the platform's. The dialog helpers route button and choice
 * events into Callback objects. The only instance method, refresh, works through the held
 * SessionManager.
 */
package com.telbevio.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class SdkUtils {
    /**
     * Within this class this field is read only by refresh; the static helpers need no instance.
     */
    public final SessionManager sessionManager;

    public SdkUtils(final SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    /**
     * getIdentifier returns 0 when the package has no resource of that type and name, so every
     * name-based wrapper below returns 0 for an unknown name.
     */
    public static int getResourceIdInPackage(final Context context, final String packageName, final String type, final String name) {
        return context.getResources().getIdentifier(name, type, packageName);
    }

    /**
     * Each call starts a new thread running HttpRequestTask over the given client and returns at
     * once, without waiting for it.
     */
    public static void startRequestThread(final HttpClient httpClient) {
        new Thread(new HttpRequestTask(httpClient)).start();
    }

    public static CharSequence makeHtmlLink(final String label, final String url) {
        String string;
        // With url "u" and a null label the markup is <a href='u'>u</a>; a label, when given,
        // replaces the visible text. Html.fromHtml then turns the markup into styled text.
        if (url != null) {
            if (label != null) {
                string = String.format("<a href='%s'>%s</a>", new Object[]{url, label});
            } else {
                string = String.format("<a href='%s'>%s</a>", new Object[]{url, url});
            }
        } else {
            string = null;
        }
        return Html.fromHtml(string);
    }

    public static void logDebug(final String message) {
        Log.d("MoPub Native", message, null);
    }

    /**
     * Looks in the calling app's own package, for example type "string" with name
     * "personal_language".
     */
    public static int getAppResourceId(final Context context, final String type, final String name) {
        return getResourceIdInPackage(context, context.getPackageName(), type, name);
    }

    public static Animation createSlideDownAnimation() {
        // Distances are relative to the view's own height: it starts one full height above its
        // place (-1.0) and moves into place over 500 ms. setFillAfter keeps the end position, and
        // ZORDER_TOP draws the view above other content while it moves.
        final var translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setFillAfter(true);
        translateAnimation.setZAdjustment(Animation.ZORDER_TOP);
        return translateAnimation;
    }

    public static int getSystemResourceId(final Context context, final String type, final String name) {
        // The same lookup, but in the platform package "android".
        return getResourceIdInPackage(context, "android", type, name);
    }

    public static Activity getActivity(final Context context) {
        Activity activity = null;
        // Accepts an Activity, or a ContextWrapper whose direct base is an Activity. Only one
        // level is unwrapped, so a wrapper around a wrapper, or a null context, ends in the
        // exception.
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

    public static int getIdResourceId(final Context context, final String name) {
        return getAppResourceId(context, "id", name);
    }

    public static void copyRawResources(final Context context, final String[] names) {
        final var resources = context.getResources();
        // Each name is copied to its own file at getRawFilePath, overwriting any file already
        // there. An IOException on one name is logged, and the loop goes on with the next name.
        for (final var name : names) {
            final var openRawResource = resources.openRawResource(getAppResourceId(context, "raw", name));
            // Both streams are closed when the copy ends or fails.
            try (openRawResource; final var fileOutputStream = new FileOutputStream(getRawFilePath(context, name))) {
                copyStreamSimple(openRawResource, fileOutputStream);
            } catch (IOException ex) {
                Log.e("RawResourcesManager", "Unable to copy resource: " + name + ", exception: " + ex.toString());
            }
        }
    }

    public static int getSystemIdResource(final Context context, final String name) {
        return getSystemResourceId(context, "id", name);
    }

    public static Animation createSlideUpAnimation() {
        // Moves the view from its place up by one own height over 500 ms. Without fill-after, the
        // view is drawn at its place again once the animation ends.
        final var translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        translateAnimation.setDuration(500L);
        translateAnimation.setZAdjustment(Animation.ZORDER_TOP);
        return translateAnimation;
    }

    public static boolean canResolveIntent(final Context context, final Intent intent) {
        var resolvable = false;
        try {
            // Both an empty match list and a NullPointerException raised during the query give
            // false.
            if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                resolvable = true;
            }
        } catch (NullPointerException ex) {

        }
        return resolvable;
    }

    /**
     * decimalPlaces is the number of decimal places kept when truncating; DISABLED always returns null.
     */
    public static Location getLastKnownLocation(final Context context, final int decimalPlaces, final TruncateMode truncateMode) {
        Location location = null;
        if (truncateMode != TruncateMode.DISABLED) {
            // Each provider is asked separately, so a missing permission or a missing provider for
            // one still leaves the other.
            final var locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location gpsLocation = null;
            try {
                gpsLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            } catch (SecurityException e) {
                logDebug("Failed to retrieve GPS location: access appears to be disabled.");
            } catch (IllegalArgumentException e2) {
                logDebug("Failed to retrieve GPS location: device has no GPS provider.");
            }
            Location networkLocation = null;
            try {
                networkLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            } catch (SecurityException ex) {
                logDebug("Failed to retrieve network location: access appears to be disabled.");
            } catch (IllegalArgumentException ex2) {
                logDebug("Failed to retrieve network location: device has no network provider.");
            }
            // When both providers have a fix, the newer one by getTime wins, and equal times go to
            // the network fix; for example, GPS at 1000 ms and network at 900 ms picks GPS. With
            // neither fix, null is returned.
            if (gpsLocation != null || networkLocation != null) {
                if (gpsLocation == null || networkLocation == null) {
                    if (gpsLocation == null) {
                        location = networkLocation;
                    } else {
                        location = gpsLocation;
                    }
                } else if (gpsLocation.getTime() > networkLocation.getTime()) {
                    location = gpsLocation;
                } else {
                    location = networkLocation;
                }
                // Truncation writes the rounded values into the chosen Location object itself.
                if (truncateMode == TruncateMode.TRUNCATED) {
                    // Rounds half down; with 2 decimal places, 51.23456 becomes 51.23.
                    location.setLatitude(BigDecimal.valueOf(location.getLatitude()).setScale(decimalPlaces, BigDecimal.ROUND_HALF_DOWN).doubleValue());
                    location.setLongitude(BigDecimal.valueOf(location.getLongitude()).setScale(decimalPlaces, BigDecimal.ROUND_HALF_DOWN).doubleValue());
                }
            }
        }
        return location;
    }

    /**
     * A missing name gives id 0, for which getString throws Resources.NotFoundException.
     */
    public static String getStringResource(final Context context, final String name) {
        return context.getString(getAppResourceId(context, "string", name));
    }

    public static Dialog createAlertDialog(final Context context, final String message) {
        // The dialog is built but not shown, so the caller must call show().
        final var builder = new AlertDialog.Builder(context);
        builder.setMessage(message).setPositiveButton(getStringResource(context, "zee_ok_button"), new OkClickListener());
        return builder.create();
    }

    /**
     * Unlike getStringResource, getText keeps any styling in the string resource.
     */
    public static CharSequence getTextResource(final Context context, final String name) {
        return context.getText(getAppResourceId(context, "string", name));
    }

    public static void startEulaActivity(final Context context) {
        final var intent = new Intent(context, EulaActivity.class);
        // An EULA screen already on the stack is reused.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Ids come back one per name, in the same order as the names; an unknown name yields 0 at its
     * position.
     */
    public static int[] getAttrIds(final Context context, final String[] names) {
        final var ids = new int[names.length];
        for (var i = 0; i < ids.length; ++i) {
            ids[i] = getAppResourceId(context, "attr", names[i]);
        }
        return ids;
    }

    public static Dialog createErrorDialog(final Context context, final BaseResponse baseResponse) {
        // The message text comes from ErrorMessages for the response's code and text; like
        // createAlertDialog, this returns the dialog unshown.
        return createAlertDialog(context, ErrorMessages.getMessage(baseResponse.getErrorCode(), baseResponse.getErrorText(), context));
    }

    /**
     * getDir creates the directory if it is missing, so the parent of the returned path exists
     * before copyRawResources opens a file there.
     */
    public static String getRawFilePath(final Context context, final String name) {
        // Files land under the app's private "raw" directory.
        return context.getDir("raw", Context.MODE_PRIVATE).getAbsolutePath() + '/' + name;
    }

    public static String readStream(final InputStream inputStream) throws IOException {
        final var sb = new StringBuffer();
        final var buffer = new byte[4096];
        // The loop starts at i = 0, so its first pass appends nothing. After that it reads up to
        // 4096 bytes per pass and stops when read returns -1. Each chunk is decoded with the
        // platform's default charset.
        for (var i = 0; i != -1; i = inputStream.read(buffer)) {
            sb.append(new String(buffer, 0, i));
        }
        // The stream is closed here, so callers must not use it afterwards.
        inputStream.close();
        return sb.toString();
    }

    public static String readEulaText(final Context context) {
        // Reads the whole "zee_eula" raw resource as text through IOUtils.toString; an IOException
        // gives null.
        final var openRawResource = context.getResources().openRawResource(getAppResourceId(context, "raw", "zee_eula"));
        try {
            final var string = IOUtils.toString(openRawResource);
            openRawResource.close();
            return string;
        } catch (IOException ex) {
            return null;
        }
    }

    /**
     * Only the first header with that name is read, and an absent header gives null.
     */
    public static String getHeaderValue(final HttpResponse httpResponse, final HeaderName headerName) {
        final var firstHeader = httpResponse.getFirstHeader(headerName.getName());
        if (firstHeader != null) {
            return firstHeader.getValue();
        }
        return null;
    }

    /**
     * Copies in 16 KB chunks until read returns -1 and neither closes nor flushes either stream. A
     * null stream raises IOException before anything is read.
     */
    public static void copyStream(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        if (inputStream != null && outputStream != null) {
            final var buffer = new byte[16384];
            while (true) {
                final var read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                outputStream.write(buffer, 0, read);
            }
            return;
        }
        throw new IOException("Unable to copy from or to a null stream.");
    }

    /**
     * Uses 8 KB chunks and stops at the first read that returns 0 or fewer bytes. It does no null
     * check; copyRawResources calls it and closes both streams itself.
     */
    public static void copyStreamSimple(final InputStream inputStream, final OutputStream outputStream) throws IOException {
        final var buffer = new byte[8192];
        while (true) {
            final var read = inputStream.read(buffer);
            if (read <= 0) {
                break;
            }
            outputStream.write(buffer, 0, read);
        }
    }

    /**
     * Null or empty input gives an empty map. Otherwise the top-level value must be a JSON object,
     * because nextValue's result is cast to JSONObject. Each key maps to getString of its value,
     * so {"a":1} gives a mapped to "1".
     */
    public static Map<String, String> parseJsonToMap(final String input) throws JSONException {
        final HashMap<String, String> ret = new HashMap<String, String>();
        if (input != null && !input.equals("")) {
            final var jsonObject = (JSONObject) new JSONTokener(input).nextValue();
            final Iterator keys = jsonObject.keys();
            while (keys.hasNext()) {
                final String key = (String) keys.next();
                ret.put(key, jsonObject.getString(key));
            }
            return ret;
        }
        return ret;
    }

    /**
     * Any exception thrown while starting is caught and logged, with the given message or a
     * default one, and gives false. The result is true only when startActivity returned normally.
     */
    public static boolean startIntentSafely(final Context context, final Intent intent, final String message) {
        boolean started = false;
        try {
            if (!(context instanceof Activity)) {
                // Needed to start an activity from a non-activity context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            started = true;
        } catch (Exception ex) {
            if (message == null) {
                Log.d("MoPub", "Unable to start intent.");
            } else {
                Log.d("MoPub", message);
            }
        }
        return started;
    }

    /**
     * applyDimension scales by the display density; for example, 10 dp at density 1.5 gives 15.0,
     * which becomes 15.
     */
    public static int dipToPixels(final float dips, final Context context) {
        // Adding 0.5 before the int cast rounds, e.g. 10.6 px gives 11.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dips, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getLayoutResourceId(final Context context, final String name) {
        return getAppResourceId(context, "layout", name);
    }

    /**
     * Works like copyStream but keeps a running byte count that is checked against maxBytes. For
     * example, with maxBytes 100 and reads of 60 and then 40, the first chunk is written, then the
     * total reaches 100 and the exception is thrown before the second chunk is written.
     */
    public static void copyStreamWithLimit(final InputStream inputStream, final OutputStream outputStream, final long maxBytes) throws IOException {
        if (inputStream != null && outputStream != null) {
            final var buffer = new byte[16384];
            var total = 0L;
            while (true) {
                final var read = inputStream.read(buffer);
                if (read == -1) {
                    break;
                }
                total += read;
                // The check runs before writing, so a chunk that reaches maxBytes in total is
                // never written.
                if (total >= maxBytes) {
                    throw new IOException("Error copying content: attempted to copy " + total + " bytes, with " + maxBytes + " maximum.");
                }
                outputStream.write(buffer, 0, read);
            }
            return;
        }
        throw new IOException("Unable to copy from or to a null stream.");
    }

    /**
     * Parses the first matching header as a US-format integer. A missing header makes trim() throw
     * inside the try, which is caught and gives null, and so does any parse error. For example,
     * "1,234" gives 1234, "12.7" gives 12 and "abc" gives null.
     */
    public static Integer getHeaderInteger(final HttpResponse httpResponse, final HeaderName headerName) {
        final var numberFormat = NumberFormat.getInstance(Locale.US);
        numberFormat.setParseIntegerOnly(true);
        final var headerValue = getHeaderValue(httpResponse, headerName);
        Integer value = null;
        try {
            final var number = numberFormat.parse(headerValue.trim());
            if (number != null) {
                value = number.intValue();
            }
        } catch (Exception ex) {

        }
        return value;
    }

    public static int getColorResourceId(final Context context, final String name) {
        return getAppResourceId(context, "color", name);
    }

    /**
     * Builds a flat JSON object in the map's iteration order, with every value quoted as a string;
     * for example, {a=1, b=2} gives {"a":"1","b":"2"}. The first flag puts commas only between
     * entries, and a null map gives "{}".
     */
    public static String mapToJson(final Map<String, String> map) {
        String string;
        if (map != null) {
            final var sb = new StringBuilder();
            sb.append("{");
            var first = true;
            for (final Map.Entry<String, String> entry : map.entrySet()) {
                if (!first) {
                    sb.append(",");
                }
                sb.append("\"");
                sb.append(entry.getKey());
                sb.append("\":\"");
                sb.append(entry.getValue());
                sb.append("\"");
                first = false;
            }
            sb.append("}");
            string = sb.toString();
        } else {
            string = "{}";
        }
        return string;
    }

    public static int getDrawableResourceId(final Context context, final String name) {
        return getAppResourceId(context, "drawable", name);
    }

    /**
     * Builds the path Android/data/<package>/cache on external storage. Only when that directory
     * is missing does the method try to create a .nomedia file and then the directories. A
     * .nomedia failure is only logged, but a mkdirs failure returns null.
     */
    public static File getExternalCacheDir(final Context context) {
        final var dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        final var cacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!cacheDir.exists()) {
            try {
                new File(dataDir, ".nomedia").createNewFile();
            } catch (IOException ex) {
                Log.w(LogTags.TAG, "Can't create \".nomedia\" file in application external cache directory", ex);
            }
            if (!cacheDir.mkdirs()) {
                Log.w(LogTags.TAG, "Unable to create external cache directory");
                return null;
            }
        }
        return cacheDir;
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels for the current display.
     */
    public static int getDimensionPixelSize(final Context context, final String name) {
        return context.getResources().getDimensionPixelSize(getAppResourceId(context, "dimen", name));
    }

    /**
     * True only when external storage is mounted read-write and the caller or this app holds
     * WRITE_EXTERNAL_STORAGE.
     */
    public static boolean isExternalStorageWritable(final Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && context.checkCallingOrSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A missing or unparsable header gives defaultValue.
     */
    public static int getHeaderInt(final HttpResponse httpResponse, final HeaderName headerName, final int defaultValue) {
        // For example, with a default of 5, a header "42" gives 42 and an absent header gives 5.
        final var headerInteger = getHeaderInteger(httpResponse, headerName);
        int intValue;
        if (headerInteger == null) {
            intValue = defaultValue;
        } else {
            intValue = headerInteger;
        }
        return intValue;
    }

    /**
     * Requires API level Ice Cream Sandwich or later and at least one activity that handles an
     * insert intent for the event MIME type.
     */
    public static boolean canInsertCalendarEvent(final Context context) {
        return AndroidVersion.currentApiLevel().isAtLeast(AndroidVersion.ICE_CREAM_SANDWICH) && canResolveIntent(context, new Intent(Intent.ACTION_INSERT).setType("vnd.android.cursor.item/event"));
    }

    /**
     * Only checks that a handler exists; nothing is launched. logWarning turns on the warning log.
     */
    public static boolean openUri(final Context context, final String uriString, final boolean logWarning) {
        // Uri.parse does no validation, so any string reaches the resolve query.
        if (canResolveIntent(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uriString)))) {
            return true;
        }
        if (logWarning) {
            Log.w("MoPub", "Could not handle application specific action: " + uriString + ". You may be running in the emulator or another device which does not have the required application.");
        }
        return false;
    }

    /**
     * A null argument is skipped. An IOException from close is dropped, while unchecked exceptions
     * still propagate.
     */
    public static void closeQuietly(final Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
            }
        }
    }

    /**
     * Walks from clazz up the superclass chain and returns the first declared match, so a
     * subclass's version wins over an inherited one and private methods are found; interfaces are
     * not searched. A null clazz, or no match all the way up the chain, throws
     * NoSuchMethodException.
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

    /**
     * Class.forName also initializes the class when it finds it; only ClassNotFoundException is
     * turned into false.
     */
    public static boolean isClassAvailable(final String className) {
        boolean available = false;
        try {
            Class.forName(className);
            available = true;
        } catch (ClassNotFoundException ex) {

        }
        return available;
    }

    /**
     * titleId is a string resource id; checkedItem is the preselected row.
     */
    public static void showSingleChoiceDialog(final Context context, final int titleId, final CharSequence[] items, final int checkedItem, final Callback<Integer> callback) {
        // The dialog is shown at once, and each row tap goes to a ChoiceClickListener that holds
        // the callback. A checkedItem of -1 would leave every row unchecked.
        new AlertDialog.Builder(context).setTitle(context.getString(titleId)).setSingleChoiceItems(items, checkedItem, new ChoiceClickListener(callback)).create().show();
    }

    /**
     * Shown at once and not cancelable, so the back key or a tap outside can't dismiss it. The yes
     * and no buttons reach the callback through PositiveClickListener and NegativeClickListener.
     */
    public static void showConfirmDialog(final Context context, final String title, final String message, final Callback<Boolean> callback) {
        final var builder = new AlertDialog.Builder(context);
        final var resources = context.getResources();
        builder.setMessage(message).setCancelable(false).setTitle(title).setPositiveButton(resources.getString(getAppResourceId(context, "string", "dialog_yes_button")), new PositiveClickListener(callback)).setNegativeButton(resources.getString(getAppResourceId(context, "string", "dialog_no_button")), new NegativeClickListener(callback));
        builder.create().show();
    }

    public void refresh() {
        // Requests a session from the manager, then hands that same value back to updateSession,
        // so the second call depends on the result of the first.
        final String session = this.sessionManager.requestSession();
        this.sessionManager.updateSession(session);
    }
}
