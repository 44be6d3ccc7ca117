/*
 * Starts the notification service with the device-boot reason when this receiver gets a broadcast,
 * so the service reloads its pending messages from its save file. The service calls SetEnabled
 * with true once it has messages to track and with false in its stop step.
 */
package com.telvinix.notifications;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telvinix.diag.Log;

public class BootCompleteReceiver extends BroadcastReceiver {

	final String TAG = "TelvinixBootCompleteReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(TAG, "Try to start service after boot!");
		
		Intent serviceIntent = new Intent(context, NotificationService.class);
        serviceIntent.setAction(NotificationService.BROADCAST_ACTION);
        // DEVICE_BOOT makes onStartCommand call loadFromFile instead of reading messages from the
        // intent extras.
        serviceIntent.putExtra(NotificationService.BROADCAST_REASON, NotificationService.DEVICE_BOOT);
        context.startService(serviceIntent);
	}
	
	public static void SetEnabled(Context context, boolean enabled) {
		ComponentName receiver = new ComponentName(context, BootCompleteReceiver.class);
		// DONT_KILL_APP keeps the app's running process alive while the component state changes.
		if(enabled)
			context.getPackageManager().setComponentEnabledSetting(receiver,
	        	PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
	        	PackageManager.DONT_KILL_APP);
		else
			context.getPackageManager().setComponentEnabledSetting(receiver,
		        PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
		        PackageManager.DONT_KILL_APP);
	}

}
