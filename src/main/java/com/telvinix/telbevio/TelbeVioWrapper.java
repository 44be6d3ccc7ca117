/*
 * Shows ad views and sends points through the TelbeVio SDK for a game activity. Banner and flyer
 * views are built and removed on the UI thread and kept in a map by name, so a later show or hide
 * with that name replaces or removes them. An inner worker thread calls sendPoints at a fixed
 * interval in seconds. startSendPoints launches the worker, stopSendPoints ends it, and onPause
 * and onResume stop and restart it around the activity's lifecycle. init reads a debug flag and a
 * default interval from the config node. Each send is posted to the UI thread, where debug mode
 * shows a toast in place of calling the SDK.
 */
package com.telvinix.telbevio;

import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.telvinix.TelvinixException;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;
import com.telbevio.sdk.ZeeBarType;
import com.telbevio.sdk.TelbeVio;
import com.telbevio.sdk.ui.FlyerCard;
import com.telbevio.sdk.ui.UpdatedLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * TelbeVio SDK wrapper: banners keyed by name, plus a timer that repeatedly sends points.
 */
public class TelbeVioWrapper extends TelvinixWrapper
{
    private static final String TAG = "TelbeVioWrapper";
    private static final String DEBUG = "debug";
    private static final String TIME = "send_points_time";

	/**
	 * Where show places a view: Top, Bottom and Level each build an SDK bar inside a full-screen
	 * holder whose gravity sets its spot, and Flyer builds a full-screen flyer card.
	 */
	public enum Positions
    {
    	Top,
    	Bottom,
    	Level,
    	Flyer
    }
	
	/**
	 * Touched only inside runOnUiThread runnables.
	 */
	private final Map<String, LinearLayout> mBanners = new HashMap<String, LinearLayout>();
	private final PointsThread mPointsThread = new PointsThread();
	/**
	 * Set by onPause only when it stopped a running worker, so onResume restarts exactly the
	 * senders the pause interrupted.
	 */
	private boolean mPointsThreadResume = false;
	/**
	 * When true, sendPoints shows a toast instead of calling the SDK.
	 */
	private boolean mDebug = false;
	/**
	 * Default interval in seconds from the send_points_time attribute; 0 means not configured, and
	 * startSendPoints() then only logs an error.
	 */
	private int mTimeToSendPoints = 0;
	
    public TelbeVioWrapper(IGameActivity game, TelvinixTools marketingTools)
    {
    	super(game, marketingTools);
    }
	
		
    /**
     * Nothing to prepare here; all settings arrive through init.
     */
    public void load() throws TelvinixException
    {
    }
	
    /**
     * A missing debug attribute keeps false, and Boolean.parseBoolean accepts "true" in any case.
     * A send_points_time that is not an integer, such as "5s", leaves the interval at 0.
     */
    public void init(Node node) throws TelvinixException
    {
		NamedNodeMap attrs = node.getAttributes();
		Node attr;
		
		attr = attrs.getNamedItem(DEBUG);
		if (attr != null)
			mDebug = Boolean.parseBoolean(attr.getNodeValue());
		
		attr = attrs.getNamedItem(TIME);
		if (attr != null)
		{
			try
			{
				mTimeToSendPoints = Integer.parseInt(attr.getNodeValue());
			}
			catch (NumberFormatException e)
			{
			}
		}	

    	Log.i(TAG, "TelbeVio started");
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// The worker still holds the points and interval from before the pause, because stop only
		// ends its thread.
		if (mPointsThreadResume)
		{
			mPointsThread.setPoints(mPointsThread.getPoints()).setTime(mPointsThread.getTime()).start();
			mPointsThreadResume = false;
		}
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// A worker the game stopped itself is not flagged, so it is not revived on resume.
		if (mPointsThread.isStarted())
		{
			mPointsThread.stop();
			mPointsThreadResume = true;
		}
	}
	
	public void showHomeScreen()
	{
		Log.i(TAG, "Show home screen");
		// Posted to the UI thread, like every view change in this class.
		getGameActivity().getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				TelbeVio.displaySdkHomeScreen(getGameActivity().getActivity());
			}
		});
	}

	public void show(final String name, final Positions position)
	{	
		Log.i(TAG, "Show: " + name);
		// Like banners, a flyer card first removes any view shown under the same name.
		if (position == Positions.Flyer)
		{
			getGameActivity().getActivity().runOnUiThread(new Runnable()
			{			
				@Override
				public void run()
				{
					// This runs on the UI thread, where runOnUiThread runs hide's runnable at
					// once, so the old view under this name is gone before the new one is added.
					hide(name);
					LinearLayout content = new LinearLayout(getGameActivity().getActivity());
					content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					content.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
					
					// The game's view must be a ViewGroup for this cast to succeed; the holder
					// fills it and centers the card.
					ViewGroup view = (ViewGroup) getGameActivity().getView();
					view.addView(content);					
					
					FlyerCard flyer = new FlyerCard(getGameActivity().getActivity(), content);
					flyer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					
					content.addView(flyer);
		
					// The card is attached to the holder before loading, and the holder is what
					// goes into the map, so hide(name) removes holder and card together.
					flyer.load();
					
					mBanners.put(name, content);
				}
			});

		}
		else
		{	
			getGameActivity().getActivity().runOnUiThread(new Runnable()
			{	
				public void run()
				{
					// As with the flyer, any earlier view under this name is removed synchronously
					// first.
					hide(name);
	    			UpdatedLayout bar = null;
	    			
	    			LinearLayout content = new LinearLayout(getGameActivity().getActivity());
					// Each bar type pairs with a gravity on the full-screen holder: Top pins the
					// wrap-content bar to the top edge, Bottom to the bottom edge, and Level to
					// the center.
					switch(position)
	    			{
	    			case Top:
	    				bar = TelbeVio.createBar(getGameActivity().getActivity(), ZeeBarType.TOP);
	    				content.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
	    				break;
	    			case Bottom:
	    				bar = TelbeVio.createBar(getGameActivity().getActivity(), ZeeBarType.BOTTOM);
	    				content.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	    				break;
	    			case Level:
	    				bar = TelbeVio.createBar(getGameActivity().getActivity(), ZeeBarType.LEVEL);
	    				content.setGravity(Gravity.CENTER);
	    				bar.setOnClickListener(new View.OnClickListener()
	    				{			
	    					@Override
	    					public void onClick(View v)
	    					{
	    					}
	    				});
	    				break;
	    			// Flyer is handled by the outer branch, so no enum value reaches here.
	    			default:
	    				throw new IllegalStateException();
	    			}
					
					bar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));	
					content.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
					content.addView(bar);
					
					((ViewGroup)getGameActivity().getView()).addView(content);
					// The animation starts only after the holder is attached to the game's view.
					bar.startLayoutAnimation();
					
					// The holder is stored after it is attached, so a later hide(name) removes
					// exactly this holder.
					mBanners.put(name, content);
				}
			});
		}
	}

	
	public void hide(final String name)
	{
		Log.i(TAG, "Hide: " + name);
		// From a worker thread this is queued behind earlier UI posts, and from the UI thread it
		// runs at once; unknown names are ignored.
		getGameActivity().getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				// Runs after any show posted before it, so that show's banner is in the map.
				LinearLayout content = mBanners.remove(name);
				if (content != null)
					((ViewGroup)getGameActivity().getView()).removeView(content);
			}
		});			
		
	}
	
	/**
	 * The worker calls this once per interval; the send or toast itself runs on the UI thread.
	 * Outside debug mode, nothing is sent while the SDK reports no authorized user.
	 */
	public void sendPoints(final int points, final int time)
	{
		getGameActivity().getActivity().runOnUiThread(new Runnable()
		{
			public void run()
			{
				if (mDebug)
				{
					Toast.makeText(getGameActivity().getActivity(), "Send points: " + points, Toast.LENGTH_LONG).show();					
				}
				else
				{
					if (TelbeVio.isAuthorized())
						TelbeVio.sendPoints(points, time);
				}
			}
		});
	}

	/**
	 * Starts or restarts the repeating send with an interval in seconds.
	 */
	public void startSendPoints(int time)
	{
    	Log.i(TAG, "Start sendpoints");
		mPointsThread.setTime(time).setPoints(time).start();
	}

	public void startSendPoints()
	{
		// 0 is the value left when the config had no usable send_points_time.
		if (mTimeToSendPoints == 0)
		{
			Log.e(TAG, "There is not time settings in config.");
		}
		else
		{
			startSendPoints(mTimeToSendPoints);
		}
	}
	
	public void stopSendPoints()
	{
    	Log.i(TAG, "Stop sendpoints");
		mPointsThread.stop();
	}
	
	/**
	 * Owns the background thread that sleeps mTime seconds and then calls sendPoints with mPoints,
	 * until stopped. Setters return this so calls can be chained before start.
	 */
	private class PointsThread
	{
		private Thread mThread = null;
		private int mTime = 0;
		private int mPoints = 0;
		/**
		 * Starts true, so no loop runs until start clears it; the worker reads it from its own
		 * thread, hence atomic.
		 */
		private AtomicBoolean mThreadToStop = new AtomicBoolean(true);
		/**
		 * True between start and the next stop.
		 */
		private boolean mIsStarted = false;
		
		boolean isStarted()
		{
			return mIsStarted;
		}
		
		int getTime()
		{
			return mTime;
		}
		
		int getPoints()
		{
			return mPoints;
		}
		
		PointsThread setTime(int time)
		{
			mTime = time;
			return this;
		}
		
		PointsThread setPoints(int points)
		{
			mPoints = points;
			return this;
		}
		
		void start()
		{
			// Ends any previous thread first, so repeated starts do not pile up senders.
			stop();
			
			mThreadToStop.set(false);
			mThread = new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// The sleep comes before each send, so the first points go out one interval
					// after start: with mTime at 5, sends land near 5 s, 10 s and 15 s. An mTime
					// of 0 sleeps for no time between posts.
					while(!mThreadToStop.get())
					{
						try
						{
							Thread.sleep(mTime * 1000);
						}
						catch (InterruptedException e)
						{
							// This break ends a thread that stop interrupted while it was asleep.
							break;
						}
						
						TelbeVioWrapper.this.sendPoints(mPoints, mTime);
					}
				}
			});
			
			mThread.setName("TelbeVioPointsThread");
			mThread.start();
			mIsStarted = true;
		}
		
		void stop()
		{
			if (mThread != null)
			{
				mThreadToStop.set(true);
				try
				{
					// A sleeping thread cannot see the flag until it wakes, so after 50 ms of
					// waiting it is interrupted.
					mThread.join(50);
				}
				catch (InterruptedException e)
				{
				}
				
				if (mThread.isAlive())
					mThread.interrupt();
				
				// The reference is dropped because a finished Thread cannot be started again; the
				// next start builds a new one.
				mThread = null;				
			}
			
			mIsStarted = false;
		}
	}
}
