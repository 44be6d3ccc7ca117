/*
 * Reports only the first pointer, as touch id 0: the coordinates and action are read on the UI
 * thread and the native call is posted to the game thread.
 */
package com.telvinix.sf;

import android.view.MotionEvent;

/**
 * Hands one pointer's touches to the game on the game thread.
 */
public class SingleTouchEventHandler implements TouchHandler
{
    public boolean onTouchEvent(MotionEvent event)
    {
        final float x = event.getX();
        final float y = event.getY();
        // Not masked, so the pointer-down and pointer-up of a second finger match no branch and
        // are dropped.
        final int action = event.getAction();
        MainActivity.gameThread.post(new Runnable() {
            public void run() {
                if (action == MotionEvent.ACTION_DOWN)
                    CAndroidApplication.onTouchBegin(0, x, y);
                else if (action == MotionEvent.ACTION_MOVE)
                    CAndroidApplication.onTouchMove(0, x, y);
                else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                    CAndroidApplication.onTouchEnd(0, x, y);
            }
        });
        return true;
    }
}
