package com.telvinix.sf;

import android.view.MotionEvent;

/**
 * Hands a view's touch events to the game.
 */
public interface TouchHandler
{
    /**
     * True means the event is consumed and the rest of the gesture follows.
     */
    boolean onTouchEvent(MotionEvent event);
}
