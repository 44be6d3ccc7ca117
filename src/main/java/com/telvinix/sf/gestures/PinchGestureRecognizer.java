/*
 * Turns raw pointer events into pinch notifications for the application, tracking at most two
 * pointers in a map keyed by pointer id. When a second pointer lands, the distance between the two
 * becomes the baseline and phase 1 is sent with scale 1. Moves of a tracked pointer send phase 2
 * and an ending pointer sends phase 3, each with the current distance divided by the baseline and
 * the midpoint. Points are read in ascending pointer id order.
 */
package com.telvinix.sf.gestures;

import android.graphics.Point;
import android.util.FloatMath;
import android.util.Log;

import com.telvinix.sf.CAndroidApplication;

import java.util.Iterator;
import java.util.TreeMap;

public class PinchGestureRecognizer {
	float mPinchDistance;
	TreeMap <Integer, Point> mPoints = new TreeMap<Integer, Point>();
	
	public void onTouchBegin(int pointerId, float x, float y) { 
		// A third simultaneous pointer is never stored, so its later moves and ends are ignored.
		if (mPoints.size() < 2) {
			mPoints.put(pointerId, new Point((int)x, (int)y));
			if (mPoints.size() == 2) {
				mPinchDistance = distance();
				Point p = getCenter();
				// phase 1: pinch began
				CAndroidApplication.onPinch(p.x, p.y, 1, 0, 1);
			}
		}
	}
	
	public void onTouchEnd(int pointerId, float x, float y) { 
		if (mPoints.containsKey(pointerId)) {
			mPoints.put(pointerId, new Point((int)x, (int)y));
			if (mPoints.size() == 2) {						
				float curDistance = distance();
				// Example: a baseline of 100 and a current distance of 150 give a scale of 1.5.
				float dif = curDistance / mPinchDistance;		
				Point p = getCenter();
				// phase 3: pinch ended
				CAndroidApplication.onPinch(p.x, p.y, dif, 0, 3);
			}
			// Removing only after the report lets phase 3 use both points; the remaining pointer
			// waits for a new second touch, which sets a fresh baseline.
			mPoints.remove(pointerId);
		}
	}
	
	public void onTouchMove(int pointerId, float x, float y) { 
		if (mPoints.containsKey(pointerId)) {
			mPoints.put(pointerId, new Point((int)x, (int)y));
			if (mPoints.size() == 2) {						
				float curDistance = distance();
				float dif = curDistance / mPinchDistance;		
				Point p = getCenter();
				// phase 2: pinch changed
				CAndroidApplication.onPinch(p.x, p.y, dif, 0, 2);
				Log.d("pinch", "scale " + dif);
			}
		}
	}
	
	private float distance() {
		float distance = 0;
		if (mPoints.size() == 2) {
			Iterator<Point> iterator = mPoints.values().iterator(); 
			Point pStart = iterator.next();
			Point pEnd = iterator.next();		
			float fDistX = pStart.x - pEnd.x;
			float fDistY = pStart.y - pEnd.y;
			distance = FloatMath.sqrt(fDistX * fDistX + fDistY * fDistY);
		}
		
		return distance;
	}
	
	private Point getCenter() {
		Point p = new Point();
		if (mPoints.size() == 2) {
			Iterator<Point> iterator = mPoints.values().iterator(); 
			Point p1 = iterator.next();
			Point p2 = iterator.next();
			// Integer division truncates, so (10,20) and (31,41) give a center of (20,30).
			p.x = (p1.x + p2.x) / 2;
			p.y = (p1.y + p2.y) / 2;
		}
		return p;
	}
}
