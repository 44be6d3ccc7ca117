/*
 * Posts each queued message as a system notification once its delay has run out, while the game is
 * not in the foreground. onStartCommand takes the list from the intent when the app stops, or from
 * the JSON save file after a boot or redelivery. startHandlers then loops: processMessages ages
 * every delay, shows and drops the due messages, rewrites the save file, and the handler
 * reschedules the pass for the shortest delay left. A STOP_SERVICE broadcast or an emptied list
 * runs stop, which clears the list and the file and ends the service.
 */
package com.telvinix.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.util.JsonReader;
import android.util.JsonWriter;

import com.telvinix.Utils;
import com.telvinix.diag.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class NotificationService extends Service {

	static final String BROADCAST_ACTION = "com.telvinix.NotificationService";
	static final String BROADCAST_ACTION_TYPE = "action_type";	
	static final String BROADCAST_REASON = "reason";
	
	static final int APP_STARTED = 1;
	static final int DEVICE_BOOT = 2;	
	static final int APP_STOPPED = 3;
	
	/**
	 * These are values of BROADCAST_ACTION_TYPE, kept apart from the reason codes, so 2 means stop
	 * here but device boot as a reason.
	 */
	static final int STOP_SERVICE = 2;	
	static final int SHOW_NOTIFICATION = 1;
	
	static final String MESSAGES_EXTRA_NAME = "messages";
	
	private static final String TAG = "TelvinixNotificationService";
	private static final String FILE_NAME = "notifications.save";

	private BroadcastReceiver mBroadcastReceiver;	
	/**
	 * Set to false by stop, so later stop broadcasts no longer call stop.
	 */
	private boolean mEnabled = true;
	/**
	 * Only the first start command of an instance loads messages; later ones just return.
	 */
	private boolean mIsStarted = false;
	private List<MessageParcel> mMessages = new LinkedList<MessageParcel>();
	private Handler mHandler = null;
		
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	
	@Override
	public void onCreate() {
		Log.d(TAG, "OnCreate");
		super.onCreate();
		
		// Listens on the same action string the start intents use, and acts only when the action
		// type is STOP_SERVICE.
		mBroadcastReceiver = new BroadcastReceiver() {
		    @Override
		    public void onReceive(Context context, Intent intent) {

		        int actionType = intent.getIntExtra(BROADCAST_ACTION_TYPE, 0);
		        Log.d(TAG, "Action type is: " + actionType);
		        if (mEnabled && actionType == STOP_SERVICE) {
		        	stop();
		        }
		    }
		};
		
		IntentFilter intFilt = new IntentFilter(BROADCAST_ACTION);
		registerReceiver(mBroadcastReceiver, intFilt);
		
		Log.d(TAG, "Service is successfully created.");
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {		
		try {
			Log.d(TAG, "onStartCommand. StartId: " + startId);
			
			if(!mIsStarted) {
				mIsStarted = true;			
				
				// A redelivered intent holds messages already shown: the save file holds those left.
				int reason = (flags & START_FLAG_REDELIVERY) != 0 ? DEVICE_BOOT : intent.getIntExtra(BROADCAST_REASON, 0);
				switch(reason) {
				case DEVICE_BOOT:
					// A missing or unreadable save file throws, so the catch below stops the
					// service.
					if (!loadFromFile())
				    	throw new Exception();				
					break;
				case APP_STOPPED:
					ArrayList<MessageParcel> messageList = intent.getParcelableArrayListExtra(MESSAGES_EXTRA_NAME);
					if(messageList==null)
						throw new Exception();
			    
					// A message keeps the timestamp of its creation, so its delay counts from when
					// the game added it; only a message without one is stamped now.
					mMessages = new LinkedList<MessageParcel>(messageList);
					long timestamp = System.currentTimeMillis(); 
			    
					for (MessageParcel message : mMessages)
						if (message.mTimeStamp == 0)
							message.mTimeStamp = timestamp;
			    
					saveToFile();
					break;
				default:
				    throw new Exception();
				}

				// Lets the schedule come back after a reboot through the save file.
				BootCompleteReceiver.SetEnabled(this, true);
				startHandlers();
			}
		} catch (Exception e) {
			// Any failure here (unknown reason, no list, bad file) ends the service and empties
			// the save file.
			stop();
			Log.d(TAG, "Errow while starting service!", e);
		} 		
		// A redelivered intent after the process is killed reaches a fresh instance with
		// mIsStarted false, so the messages left are loaded again from the save file.
		return START_REDELIVER_INTENT;
	}
	
	/**
	 * Turns elapsed wall-clock time into less delay left. Example: mMillis 60000 stamped at
	 * 1000000, now 1020000, so delta is 20000, mMillis becomes 40000 and the stamp 1020000. A
	 * clock set backwards gives a negative delta, which is clamped to 0 so delays never grow.
	 */
	private void renewTimestamps() {
		long timestamp = System.currentTimeMillis(); 
		
		for(MessageParcel message : mMessages) {
			if (message.mTimeStamp == 0) {
				message.mTimeStamp = timestamp;
				continue;
			}
			long delta = timestamp - message.mTimeStamp;
			if (delta < 0) delta = 0;
			message.mTimeStamp = timestamp;
			message.mMillis -= delta;
		}
	}
	
	private void checkTimeAndNotify() {
	    // Walks backwards so that removing index i does not shift entries still to be visited.
	    for(int i=mMessages.size()-1; i>=0; i--) {
	    	MessageParcel message = mMessages.get(i);
	    	if (message.mMillis <= 0) {
	    		showNotification(message);
	    		mMessages.remove(i);
	    	}		    		
	    }
	}
	
	private void startHandlers() {
		Log.i(TAG, "Starting handlers");
		// Cancels any pending run first, so at most one scheduled pass exists at a time.
		stopHandlers();
		if (processMessages()) {
			mHandler = new Handler();
			mHandler.postDelayed(new Runnable(){
			   public void run(){
			    Log.i(TAG, "Handler executed");
			    startHandlers(); 
			   }
			  }, getNearestMessageTime());
		}	
	}
	
	private boolean processMessages() {
		renewTimestamps();
		checkTimeAndNotify();
		// The file matches the list after every pass, so a reload resumes with the aged delays.
		saveToFile();
		
		if(mMessages.size() == 0) {
			stop();
			return false;
		}
		return true;
	}
	
	/**
	 * Called only on a non-empty list after due messages were removed, so every value left is
	 * above zero and the result is the next wait.
	 */
	private long getNearestMessageTime() {
	    long ms = Long.MAX_VALUE;
	    
	    for(MessageParcel message : mMessages) {
	    	if(ms > message.mMillis) {
	    		ms = message.mMillis;
	    	}
	    }	    
	    return ms;
	}

	private void stopHandlers() {
		if (mHandler != null)
			mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
	}	
	
	/**
	 * Replaces the list with the file content. It returns false and leaves the list empty if the
	 * file is missing or any entry fails to parse.
	 */
	private boolean loadFromFile() {
	    Log.i(TAG, "loadFromFile()");
	    mMessages.clear();
		boolean result = true;
	    try {
	        File file = new File(getFilesDir(), FILE_NAME);
	        InputStream inputStream = new FileInputStream(file);
	        InputStreamReader streamReader = new InputStreamReader(inputStream, "UTF-8");
	        JsonReader reader = new JsonReader(streamReader);
         
	        reader.beginArray();
	        while (reader.hasNext()) {
        		mMessages.add(new MessageParcel(reader));
	        }
	        reader.endArray();
	            
	        reader.close();
	        streamReader.close();
	        inputStream.close();
	    } catch(Exception e) {
	    	mMessages.clear();
	    	e.printStackTrace();
	    	result = false;
	    }
	    return result;
	}	
	
	/**
	 * Overwrites the file with the current list; errors are printed and otherwise ignored.
	 */
	private void saveToFile() {
	    Log.i(TAG, "saveToFile()");
	    try {
	        File file = new File(getFilesDir(), FILE_NAME);
	        OutputStream outputStream = new FileOutputStream(file);
	        OutputStreamWriter streamWriter = new OutputStreamWriter(outputStream, "UTF-8");
	        JsonWriter writer = new JsonWriter(streamWriter);
	            
	        writer.beginArray();
	        for(MessageParcel message : mMessages) {
	        	message.writeJson(writer);
	        }
	        writer.endArray();
	            
	        writer.close();
	        streamWriter.close();
	        outputStream.close();
	    } catch(Exception e) {
	        e.printStackTrace();
	    }
	}
	
	private void showNotification(MessageParcel message) {
		try {
			Log.d(TAG, "Start notification #" + message.mId);
			
			String packageName = getPackageName();
	
			// With no launch intent nothing is shown, but checkTimeAndNotify still removes the
			// message.
			Intent intent = getPackageManager().getLaunchIntentForPackage(packageName);
			if(null == intent)
				return; 
	
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			// Using the message id as request code gives each notification its own PendingIntent,
			// and the same id passed to notify replaces an earlier notification with that id.
			PendingIntent pIntent = PendingIntent.getActivity(this, message.mId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

			@SuppressWarnings("deprecation")
			Notification notification = new Notification.Builder(this)
				.setSmallIcon(Utils.getDrawable(NotificationService.this, "icon"))
				.setContentText(message.mText)
				.setContentTitle(message.mHeader)
				.setOngoing(false)
				.setContentIntent(pIntent)
				.setAutoCancel(true)
				.getNotification();
	
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.notify(message.mId, notification);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Cancels the handler, unregisters the stop receiver, turns off the boot receiver and saves an
	 * empty list, so a reboot has nothing to restore. stopSelf is outside the try, so the service
	 * ends even when a step throws.
	 */
	public void stop() {
		try {
			stopHandlers();
			mEnabled = false;
			unregisterReceiver(mBroadcastReceiver);
			BootCompleteReceiver.SetEnabled(this, false);	
			mMessages.clear();
			saveToFile();
		} catch(Exception e) {
			Log.d(TAG, "Error while stopping service", e);
		}
		stopSelf();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
	}
	
}
