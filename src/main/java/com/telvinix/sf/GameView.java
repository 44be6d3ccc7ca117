package com.telvinix.sf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * The surface the game draws on. Its touch events go to the touch handler.
 */
public class GameView extends SurfaceView
{
    private final TouchHandler mTouchHandler;

    public GameView(Context context, TouchHandler touchHandler)
    {
        super(context);
        mTouchHandler = touchHandler;
        // Focusable in touch mode so the view can hold focus and receive key events.
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Both touch handlers return true, so the view receives the whole gesture.
        return mTouchHandler.onTouchEvent(event);
    }
}
