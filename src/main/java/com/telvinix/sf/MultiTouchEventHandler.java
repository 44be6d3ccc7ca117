/*
 * Turns each MotionEvent into begin, move and end calls for each pointer and posts them to the
 * game thread, where the native library and the pinch recognizer get each call in the same order.
 * Down and up report only the pointer at the action index; move and cancel report every pointer.
 */
package com.telvinix.sf;

import android.view.MotionEvent;

import com.telvinix.sf.gestures.PinchGestureRecognizer;

/**
 * Hands every pointer's touches to the game on the game thread, and turns two pointers into
 * pinch calls.
 */
public class MultiTouchEventHandler implements TouchHandler
{
    /**
     * Used only inside posted runnables, so only the game thread touches it.
     */
    private final PinchGestureRecognizer mPinch = new PinchGestureRecognizer();

    public MultiTouchEventHandler(MainActivity activity)
    {
    }

    public boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getActionMasked();
        final int index = event.getActionIndex();

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                post(0, event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            case MotionEvent.ACTION_MOVE:
                for (int i = 0; i < event.getPointerCount(); i++)
                    post(1, event.getPointerId(i), event.getX(i), event.getY(i));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                post(2, event.getPointerId(index), event.getX(index), event.getY(index));
                break;
            // Cancel ends every pointer still down, so neither the game nor the recognizer keeps a
            // touch that never ends.
            case MotionEvent.ACTION_CANCEL:
                for (int i = 0; i < event.getPointerCount(); i++)
                    post(2, event.getPointerId(i), event.getX(i), event.getY(i));
                break;
        }
        // The event is always claimed, so the later moves and ups of the gesture keep arriving.
        return true;
    }

    /** kind: 0 begin, 1 move, 2 end */
    private void post(final int kind, final int id, final float x, final float y)
    {
        MainActivity.gameThread.post(new Runnable() {
            public void run() {
                if (kind == 0) {
                    CAndroidApplication.onTouchBegin(id, x, y);
                    mPinch.onTouchBegin(id, x, y);
                } else if (kind == 1) {
                    CAndroidApplication.onTouchMove(id, x, y);
                    mPinch.onTouchMove(id, x, y);
                } else {
                    CAndroidApplication.onTouchEnd(id, x, y);
                    mPinch.onTouchEnd(id, x, y);
                }
            }
        });
    }
}
