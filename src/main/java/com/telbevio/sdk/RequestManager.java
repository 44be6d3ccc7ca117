/*
 * Singleton that sends SDK requests. It gathers display, network and location data after init,
 * attaches that data to requests that ask for it, adds a RequestHandler to each request, and sends
 * it either on a thread pool or through a RequestTask. It also keeps the server endpoint, the
 * global callback registry access, and the static counters and timestamp used to throttle points
 * sending. init must be called with a Context before dispatch, because the system services and the
 * executor are only set there.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class RequestManager implements LocationCallback {
    /**
     * Static so that RequestHandler can replace it from response meta. ProfileManager reads it
     * through getEndpoint, and asynchronous dispatch reads it on each call.
     */
    private static String endpoint = ApiConfig.BASE_URL;
    private static RequestManager instance = null;
    private WifiManager wifiManager;
    private ConnectivityManager connectivityManager;
    private TelephonyManager telephonyManager;
    private DisplayMetrics displayMetrics;
    private Configuration configuration;
    private Location location;
    private LocationGetter locationGetter;
    private ScheduledExecutorService executor;
    /**
     * Set by IgpResultListener after a successful points send. sendPoints measures the elapsed
     * time against it.
     */
    static Time lastSendTime = new Time();
    /**
     * Minimum number of seconds between points sends, set from the "psr" meta key. With 0 there is
     * no wait, and a negative value blocks every send.
     */
    static int pointsSendTimeout = 0;
    /**
     * pendingPoints and pendingTime add up across sendPoints calls until a send succeeds and
     * IgpResultListener resets them to 0.
     */
    static int pendingPoints = 0;
    static int pendingTime = 0;

    private RequestManager() {
    }

    /**
     * Reads display metrics, configuration and system services once, starts a location request
     * whose result arrives in onLocation, and creates a two-thread pool for requests flagged
     * synchronous. Returns this so it can be chained after getInstance.
     */
    public final RequestManager init(final Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(this.displayMetrics);
        this.configuration = context.getResources().getConfiguration();
        this.wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.locationGetter = new LocationGetter(context, this);
        this.locationGetter.requestLocation();
        this.executor = Executors.newScheduledThreadPool(2);
        return this;
    }

    public static synchronized RequestManager getInstance() {
        if (instance == null) {
            instance = new RequestManager();
        }
        return instance;
    }

    public static synchronized void setEndpoint(String endpoint) {
        RequestManager.endpoint = endpoint;
    }

    public static String getEndpoint() {
        return RequestManager.endpoint;
    }

    /**
     * Registers a callback for one of the classes listed in CallbackRegistry. A null callback, an
     * unlisted class or a callback already in the list throws IllegalArgumentException.
     */
    public static void addCallback(Class<? extends BaseRequest> requestClass, RequestCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("Callback can't be null");
        }
        if (!CallbackRegistry.callbacks.containsKey(requestClass)) {
            throw new IllegalArgumentException(
                    "Callbacks registration is not supported for class " + requestClass.getName());
        }
        List<RequestCallback> callbacks = CallbackRegistry.callbacks.get(requestClass);
        // contains compares with equals, so a callback equal to one already registered is also
        // rejected.
        if (callbacks.contains(callback)) {
            throw new IllegalArgumentException(callback + " was registered");
        }
        callbacks.add(callback);
    }

    /**
     * Throws IllegalArgumentException when the callback is not in the list.
     */
    public static void removeCallback(Class<? extends BaseRequest> requestClass, RequestCallback callback) {
        List<RequestCallback> callbacks = CallbackRegistry.callbacks.get(requestClass);
        if (!callbacks.contains(callback)) {
            throw new IllegalArgumentException(callback + " wasn't registered");
        }
        callbacks.remove(callback);
    }

    /**
     * Returns a new list, so callers can iterate it while others register or remove callbacks.
     * Lookup is by exact class, so a subclass does not get its parent's callbacks, and an unlisted
     * class gives an empty list.
     */
    public static List<RequestCallback> getCallbacks(BaseRequest request) {
        List<RequestCallback> result = new ArrayList<RequestCallback>();
        Class<? extends BaseRequest> requestClass = request.getClass();
        List<RequestCallback> handlers = CallbackRegistry.callbacks.get(requestClass);
        if (handlers != null) {
            result.addAll(handlers);
        }
        return result;
    }

    public final String getDeviceId() {
        return this.telephonyManager != null ? this.telephonyManager.getDeviceId() : null;
    }

    /**
     * When offline, the request fails at once with code -260 and false is returned. Otherwise meta
     * is attached if the request wants it, a RequestHandler is added, and the request is sent.
     * True means sending started, not that it succeeded.
     */
    public final boolean dispatch(BaseRequest request) {
        if (!this.isOnline()) {
            request.fail(-260);
            return false;
        } else {
            WifiInfo wifiInfo;
            // wifiInfo is null without a WifiManager, and the network type is null when there is
            // no active network.
            if (request.isSendMeta()) {
                wifiInfo = this.wifiManager != null ? this.wifiManager.getConnectionInfo() : null;
                NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
                request.setMeta(new RequestMetaData(this.displayMetrics, configuration, wifiInfo, telephonyManager,
                        networkInfo != null ? Integer.valueOf(networkInfo.getType()) : null, this.location));
            }
            request.addListener(new RequestHandler(this, request));
            // Requests flagged synchronous run on the executor. The others go through a
            // RequestTask against the current endpoint.
            if (request.isSynchronous()) {
                this.executor.submit(new HttpRequestRunnable(request));
                return true;
            }
            RequestTask task = new RequestTask();
            // Adds the key, locale id and group as the synchronous path does; a request that fails
            // isValid gets its error through fail() and is not sent.
            if (!request.isReady()) {
                return false;
            }
            task.setRequest(request);
            task.execute(new String[]{RequestManager.endpoint});
            return true;
        }
    }

    /**
     * Adds points and time to the pending totals before any check, so values from calls rejected
     * below are kept and go out with a later send. Sends only when the timeout is non-negative and
     * has elapsed since lastSendTime, the user is authorized, and both totals are non-zero.
     */
    public final boolean sendPoints(int points, int time, RequestCallback callback) {
        Time datetime = new Time();
        datetime.setToNow();
        pendingPoints += points;
        pendingTime += time;
        Log.e("ZRRequestManager", "igp try: points=" + RequestManager.pendingPoints + ",time=" + RequestManager.pendingTime);
        if (pointsSendTimeout < 0) {
            Log.e("ZRRequestManager", "igp fail: pointsSendTimeout < 0");
            return false;
        }
        // With pointsSendTimeout 30 and the last send 20000 ms ago, 30000 > 20000 and the call
        // returns false. Once 30000 ms or more have passed, it continues.
        if (pointsSendTimeout * 1000 > datetime.toMillis(true) - lastSendTime.toMillis(true)) {
            Log.e("ZRRequestManager", "igp fail: timeout is not yet triggered");
            return false;
        }
        if (!TelbeVio.isAuthorized()) {
            Log.e("ZRRequestManager", "igp fail: user is not authorized");
            return false;
        }
        if (pendingPoints == 0 || pendingTime == 0) {
            Log.e("ZRRequestManager", "igp fail: points or time are 0");
            return false;
        }
        // Carries the accumulated totals, not just this call's values.
        JointPairRequest request = new JointPairRequest(pendingPoints, pendingTime);
        // The listener resets the counters after a successful send and passes the result to the
        // callback.
        request.addListener(new IgpResultListener(callback));
        return this.dispatch(request);
    }

    /**
     * Returns -1 when no cached profile can be read.
     */
    public static int getProfilePoints() {
        ProfileResponse profileResponse = ProfileManager.getInstance().getProfile();
        return profileResponse != null ? profileResponse.getPoints() : -1;
    }

    public final boolean sendStatus(RequestCallback callback) {
        SyncProfileRequest syncProfileRequest = new SyncProfileRequest();
        if (callback != null) {
            syncProfileRequest.addListener(callback);
        }
        return this.dispatch(syncProfileRequest);
    }

    /**
     * Checks only authorization, with no throttling or accumulation. AmsResultListener logs the
     * outcome and forwards it.
     */
    public final boolean sendAmount(String amount, double points, RequestCallback callback) {
        Log.e("ZRRequestManager", "ams try");
        if (!TelbeVio.isAuthorized()) {
            Log.e("ZRRequestManager", "ams fail: user is not authorized");
            return false;
        }
        JointPairRequest jointPairRequest = new JointPairRequest(amount, points);
        jointPairRequest.addListener(new AmsResultListener(callback));
        return this.dispatch(jointPairRequest);
    }

  /**
   * Returns false both when no network is connected and when the check throws, for example while
   * connectivityManager is still null before init or the network-state permission is missing.
   */
  public final boolean isOnline() {
    try {
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo != null && networkInfo.isConnected()) {
        return true;
      }
    } catch (Exception e) {
      Log.e("ZRRequestManager", "Невозможно определить состояние сети. Проверьте наличие разрешения ACCESS_NETWORK_STATE");
    }

    Log.v("ZRRequestManager", "Network status: OFFLINE");
    return false;
  }
    /**
     * Keeps the latest location from LocationGetter. Requests dispatched afterwards carry it in
     * their meta.
     */
    @Override
    public final void onLocation(Location location) {
        this.location = location;
    }
}
