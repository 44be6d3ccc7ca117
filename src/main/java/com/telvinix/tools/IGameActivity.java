package com.telvinix.tools;

import android.app.Activity;
import android.view.View;

import com.telvinix.PostCallback;

/**
 * What the tools need of the game's activity.
 */
public interface IGameActivity {
	Activity getActivity();

	/**
	 * The way tools reach the UI and game threads.
	 */
	PostCallback getCallback();

	View getView();
}
