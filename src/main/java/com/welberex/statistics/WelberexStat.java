/*
 * Public static entry point for session analytics. startSession stores the app credentials and a
 * session ID, keeps the application context, replays events saved by EventSavesManager when
 * online, and logs a START_SESSION event. logEvent calls made before startSession are dropped.
 * Each event is sent on a cached thread pool through NetworkUtils.sendEvent, and the
 * OnEventSentListener decides what happens next: replayed events are removed on success, while any
 * failed send, or any event logged offline, is saved for a later session. All state lives in
 * static fields shared by every caller.
 */
package com.welberex.statistics;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WelberexStat {
	private final static String TAG = "WelberexStat";
	private final static String START_SESSION_EVENT_NAME = "START_SESSION";
	private final static String END_SESSION_EVENT_NAME = "END_SESSION";
	
	private static String AppID = "";
	private static String AppSecret = "";
	private static String SessionID = "";
	private static String UserID = "";
	
	/**
	 * Non-null only after startSession, and logEvent treats it as the sign that a session exists.
	 */
	static Context applicationContext = null;
    private static final ExecutorService service = Executors.newCachedThreadPool();
	
	public static void startSession(Context context, String appId, String appSecret){
		AppID = appId;
		AppSecret = appSecret;
		// Derived from the app ID plus current milliseconds: appId "game" at time 1000 hashes
		// "game1000", so each start gets a new ID.
		SessionID = TextUtils.getMD5(appId + getTimeStamp());

        NetworkUtils.configureHttpClientManager();
        applicationContext = context.getApplicationContext();
		
		// Saved events are replayed only when the device is online at start; offline starts leave
		// them for a later session.
		if(NetworkUtils.isNetworkAvailable(applicationContext)){
			sendSavedEvents();	
		}
		
		// Logged after the replay is requested; both run asynchronously, so their sends may finish
		// in either order.
		logEvent(START_SESSION_EVENT_NAME);
	}
	
	private static void sendSavedEvents(){
		EventSavesManager.loadEvents(applicationContext, new EventSavesManager.EventsLoadingListener() {
			@Override
			public void onEventsLoaded(final ArrayList <Event> events) {
				if (events.isEmpty()) {
					return;
				}
				Log.d(TAG, "Sending saved events: " + events.size());
				
				OnEventSentListener onEventSentListener = new OnEventSentListener() {
					@Override
                    public void onEventSentSucceeded(final Event event)
                    {
                        EventSavesManager.removeEvent(applicationContext, event);
                    }

					@Override
                    public void onEventSentFailed(final Event event)
                    {
                        // A failed resend calls save again, but the event's row still exists under
                        // the same hash, so nothing new is inserted and the event stays queued.
                        EventSavesManager.saveEvent(applicationContext, event);
                    }
				};
				
				for (Event event : events) {
					asyncReportEventToServer(event, onEventSentListener);
				}
			}
		});
	}
	
	public static void stopSession(){
			logEvent(END_SESSION_EVENT_NAME);
	}
	
	public static void logEvent(String event){
		logEvent(event, null);
	}
	
	public static void logEvent(String event, Map<String, String> params){
		if(applicationContext != null){
            if (params == null)
            {
                params = new HashMap<String, String>();
            }
            // The caller's map is modified in place to add the network status, so a map that
            // rejects puts would throw here.
            params.put(NetworkUtils.NETWORK_STATUS_KEY, NetworkUtils.getNetworkStatus(applicationContext).toString());

			Event eventData = new Event(event, getTimeStamp(), SessionID, params);
			
			// Offline events skip the send and go straight to storage; online events are stored
			// only if the send fails.
			if(NetworkUtils.isNetworkAvailable(applicationContext)){
				asyncReportEventToServer(eventData, new OnEventSentListener() {
					@Override
					public void onEventSentSucceeded(Event event) {};
					
					@Override
					public void onEventSentFailed(Event event) {
						EventSavesManager.saveEvent(applicationContext, event);
					}
				});
			}else{
				EventSavesManager.saveEvent(applicationContext, eventData);		
			}
			
		}else{
			Log.e(TAG, "Session has not been started! Ignoring event");
		}
	}

	interface OnEventSentListener {
		public void onEventSentSucceeded(Event event);
		public void onEventSentFailed(Event event);
	}
	
	/**
	 * Returns immediately; the listener runs later on a pool thread.
	 */
	static void asyncReportEventToServer(final Event event, final OnEventSentListener onEventSentListener){
		service.execute(new Runnable() {
			@Override
			public void run() {				
				reportEventToServer(event, onEventSentListener);
			}
		});
	}
	
	private static void reportEventToServer(Event event, OnEventSentListener onEventSentListener){
        // Reads AppID, AppSecret and the context from the static fields at send time, so a newer
        // startSession affects sends still queued.
        boolean isSent = NetworkUtils.sendEvent(applicationContext, AppID, AppSecret, getUserId(applicationContext), event);
        if (isSent)
        {
			onEventSentListener.onEventSentSucceeded(event);
        }
        else
        {
			onEventSentListener.onEventSentFailed(event);
        }
	}

	private static long getTimeStamp(){
		return new Date().getTime();
	}

    private static String getAndroidID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setUserId(String userId){
        UserID = userId;
    }
    
	/**
	 * Falls back to ANDROID_ID when no user ID is set or it is empty, and stores that value, so a
	 * later setUserId call replaces it.
	 */
	public static String getUserId(Context context){
		if(UserID == null || UserID.length() == 0){
			setUserId(getAndroidID(context));
		}
		
		return UserID;
	}
}
