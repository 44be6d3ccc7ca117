/*
 * Runs posted Runnables one at a time in the order they were posted. mQueue is both the work list
 * and the lock that guards mPaused and mExit; post, onResume and requestExit notify it to wake the
 * loop. While paused, work stays queued. requestExit ends the loop once the current task returns
 * and drops anything still queued.
 */
package com.telvinix.sf;

import android.util.Log;

import java.util.LinkedList;

/**
 * The thread the game runs on. It starts itself, runs posted work in order, holds the work back
 * while paused and ends on requestExit.
 */
public class GameThread extends Thread
{
    private static final String TAG = "GameThread";

    private final LinkedList<Runnable> mQueue = new LinkedList<Runnable>();
    private boolean mPaused = false;
    private boolean mExit = false;

    public GameThread()
    {
        super("GameThread");
        // The thread is already running when the constructor returns.
        start();
    }

    public void post(Runnable runnable)
    {
        synchronized (mQueue)
        {
            mQueue.add(runnable);
            mQueue.notifyAll();
        }
    }

    public void onViewCreated(GameView view, TouchHandler touchHandler, int colorDepth)
    {
        Log.i(TAG, "View created, color depth " + colorDepth);
    }

    public void onPause()
    {
        synchronized (mQueue)
        {
            mPaused = true;
        }
        Log.i(TAG, "Paused");
    }

    public void onResume()
    {
        synchronized (mQueue)
        {
            mPaused = false;
            mQueue.notifyAll();
        }
        Log.i(TAG, "Resumed");
    }

    public void requestExit()
    {
        synchronized (mQueue)
        {
            mExit = true;
            mQueue.notifyAll();
        }
    }

    @Override
    public void run()
    {
        Log.i(TAG, "Game thread started");
        while (true)
        {
            Runnable next;
            synchronized (mQueue)
            {
                // Rechecked in a loop because a wake-up may change nothing the loop needs, such as
                // a post while paused.
                while (!mExit && (mPaused || mQueue.isEmpty()))
                {
                    try
                    {
                        mQueue.wait();
                    }
                    catch (InterruptedException e)
                    {
                        // An interrupt ends the thread without the end log.
                        return;
                    }
                }
                if (mExit)
                    break;
                next = mQueue.removeFirst();
            }
            try
            {
                // Runs outside the lock so that posting is not blocked by a long task; a
                // RuntimeException is logged and the loop goes on.
                next.run();
            }
            catch (RuntimeException e)
            {
                Log.e(TAG, "Error on the game thread", e);
            }
        }
        Log.i(TAG, "Game thread ended");
    }
}
