/*
 * Gives each integration access to the game activity and to the TelvinixTools that owns it. It
 * also tracks a readiness state that combines a data flag with the Activity's pause and stop
 * events.
 */
package com.telvinix.tools;

import android.content.Intent;
import android.os.Bundle;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;

import org.w3c.dom.Node;

/**
 * Base for each integration that TelvinixTools creates from game.xml. Subclasses read their
 * settings in init, and the lifecycle methods here default to doing nothing.
 */
public abstract class TelvinixWrapper {
	private final TelvinixTools mMarketingTools;
	private final IGameActivity mGameActivity;
	private boolean mDataReady = false;
	private boolean mOnPause = false;
	private boolean mOnStop = false;

	@SuppressWarnings("unused")
	private TelvinixWrapper() {
		mGameActivity = null;
		mMarketingTools = null;
	}

	public TelvinixWrapper(IGameActivity gameActivity,
			TelvinixTools marketingTools) {
		mGameActivity = gameActivity;
		mMarketingTools = marketingTools;
	}

	protected IGameActivity getGameActivity() {
		return mGameActivity;
	};

	protected TelvinixTools getTelvinixTools() {
		return mMarketingTools;
	}

	protected String getStringResource(String id) {
		return Utils.getStringResource(mGameActivity.getActivity(), id);
	}

	/**
	 * Returns the wrapper that TelvinixTools holds for this exact class. That is null while load
	 * or init is still running, and a different object if a later element of the same class
	 * replaced this one.
	 */
	public TelvinixWrapper getInstance() {
		return getTelvinixTools().getWrapperInstance(this.getClass());
	}

	public boolean onBackPressed() {
		return false;
	}
	
	public void onCreate(Bundle savedInstanceState) {}

	public void onDestroy() {}

	public void onNewIntent(Intent intent) {}

	public void handleActivityResult(int requestCode, int resultCode,
			Intent intent) {}

	public void onPause() {
		mOnPause = true;
	}
	
	public void onStart() {}
	
	public void onRestart() {}

	public void onStop() {
		mOnStop = true;
	}
	
	public void onResume() {
		mOnPause = false;
		mOnStop = false;
	}

	public void onSaveInstanceState(Bundle outState) {};

	public void onGameStarted() {};

	public abstract void load() throws TelvinixException;

	public abstract void init(Node ele) throws TelvinixException;

	public void setDataReady(){
		mDataReady = true;
	}
	
	/**
	 * True only when data was marked ready and the Activity has since paused or stopped without
	 * resuming. For example, setDataReady followed by onPause gives true, and a later onResume
	 * makes it false again. Subclasses that override onPause, onStop or onResume must call super
	 * to keep this working.
	 */
	public boolean getReady(){
		return mDataReady && (mOnPause || mOnStop);
	}
	
	/**
	 * resetReady clears all three flags, while resetDataReady clears only the data flag and keeps
	 * the pause and stop state.
	 */
	public void resetReady(){
		mDataReady = false;
		mOnPause = false;
		mOnStop = false;
	}
	
	public void resetDataReady(){
		mDataReady = false;
	}
}
