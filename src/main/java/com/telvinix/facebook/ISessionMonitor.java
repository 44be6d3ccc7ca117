package com.telvinix.facebook;

import com.facebook.Session;

/**
 * Receives notice when the Facebook session opens or closes.
 */
public interface ISessionMonitor {
		
		/*
		 * Called when session linked to Facebook 
		 */
		void onOpened(Session session);
		
		/*
		 * Called when session unlinked from Facebook
		 */
		void onClosed(Session session);
}
