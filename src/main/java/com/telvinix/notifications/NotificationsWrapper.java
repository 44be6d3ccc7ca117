/*
 * Collects notifications the game asks for while it is in the foreground, hands them to the
 * notification service when the activity pauses or stops, and broadcasts a stop to that service
 * when the wrapper is created or resumed. addNotification, clearNotifications and dataReady post
 * their work to the main thread, which is where the lifecycle callbacks that read the list also
 * run. The service is only started when getReady reports true, and resetReady is called before
 * each send.
 */
package com.telvinix.notifications;

import android.content.Context;
import android.content.Intent;

import com.telvinix.PostCallback;
import com.telvinix.TelvinixException;
import com.telvinix.diag.Log;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.util.ArrayList;

import org.w3c.dom.Node;

public class NotificationsWrapper extends TelvinixWrapper {

	private static final String TAG = "TelvinixNotificationsWrapper";
	
	/**
	 * Increases for each added message, so messages from one wrapper get distinct notification
	 * ids.
	 */
	private int mId = 0x112;
	private ArrayList<MessageParcel> mMessages = new ArrayList<MessageParcel>();
	private Context mContext = null;
	private PostCallback mCallback = null;
	
	public NotificationsWrapper(IGameActivity gameActivity, TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
		mContext = gameActivity.getActivity();
		mCallback = gameActivity.getCallback();		
		// Stops a service left running from an earlier session now that the game is in front
		// again.
		stopNotificationService();
	}

	@Override
	public void load() throws TelvinixException {
	}

	@Override
	public void init(Node node) throws TelvinixException {
	}
	
	@Override
	public void onResume() {
		Log.d(TAG,"On Resume");
		super.onResume();
		stopNotificationService();
	}
	
	@Override
	public void onPause() {
		Log.d(TAG,"On Pause");
		super.onPause();
		if(getReady()) {
			startNotificationService();
		}
	}
	
	@Override
	public void onStop() {
		Log.d(TAG,"On Stop");
		super.onStop();
		if(getReady()) {
			startNotificationService();
		}
	}
	
	private void startNotificationService() {
		Log.d(TAG, "startNotificationService");
		resetReady();
		// Drops messages whose due time, stamp plus delay, has already passed. Example: stamped at
		// 1000 with delay 500 and now 1600, 1500 <= 1600, so it is removed.
		removeOldNotifications();
		Log.d(TAG, "startNotificationService() messages: " + mMessages.size());		
		Intent intent = new Intent(mContext.getApplicationContext(), NotificationService.class);
        intent.setAction(NotificationService.BROADCAST_ACTION);
        intent.putExtra(NotificationService.BROADCAST_REASON, NotificationService.APP_STOPPED);
        intent.putParcelableArrayListExtra(NotificationService.MESSAGES_EXTRA_NAME, mMessages);     
        getGameActivity().getActivity().getApplicationContext().startService(intent);
	}
	
	private void stopNotificationService() {
		// Any running service's receiver sees STOP_SERVICE and stops itself; if none is running,
		// the broadcast has no effect.
		Intent intent = new Intent(NotificationService.BROADCAST_ACTION);
        intent.setAction(NotificationService.BROADCAST_ACTION);
        intent.putExtra(NotificationService.BROADCAST_ACTION_TYPE, NotificationService.STOP_SERVICE);
        intent.putExtra(NotificationService.BROADCAST_REASON, NotificationService.APP_STARTED);
        getGameActivity().getActivity().getApplicationContext().sendBroadcast(intent);
	}
	
	public void addNotification(final String header, final String text, final long millis) {
		mCallback.postToMainThread(new Runnable() {
            public void run() {
            	Log.d(TAG, "Add notififcation [header]: " + header);
            	Log.d(TAG, "Add notififcation [body]: " + text);
            	Log.d(TAG, "Add notififcation [time]: " + String.valueOf(millis));
            	// The constructor stamps the current time, so millis counts from this call.
            	MessageParcel message = new MessageParcel(mId, millis, header, text);
    			mId++;
    			mMessages.add(message);
            }
        });
	}
	
	public void clearNotifications() {		
		mCallback.postToMainThread(new Runnable() {
            public void run() {
            	resetDataReady();
            	// A later start of the service then sends an empty list, which makes the service
            	// stop itself.
            	mMessages.clear();
            }
        });
	}
	
	private void removeOldNotifications() {
		long time = System.currentTimeMillis();
		
		for (int i=mMessages.size()-1; i>=0; i--) {
			MessageParcel msg = mMessages.get(i);
			if (msg.mMillis + msg.mTimeStamp <= time) {
				mMessages.remove(i);
			}
		}
	}
	
	/**
	 * Marks the data as ready and, if the wrapper then reports ready, starts the service right
	 * away instead of waiting for the next pause.
	 */
	public void dataReady() {
		getGameActivity().getCallback().postToMainThread(new Runnable() {
            public void run() {
            	Log.d(TAG,"dataReady");
            	setDataReady();
            	if(getReady()) {
            		startNotificationService();
            	}
            }
        });
	}
}
