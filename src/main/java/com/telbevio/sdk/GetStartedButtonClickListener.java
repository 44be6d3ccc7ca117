package com.telbevio.sdk;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telbevio.sdk.activity.GetStartedActivity;

/**
 * Слушатель для кнопки выхода из GetStartedActivity в стартовую активность
 */
public final class GetStartedButtonClickListener implements View.OnClickListener {

	/**
	 * Конструктор
	 */
	private GetStartedButtonClickListener(GetStartedActivity activity) {
		this.activity = activity;
	}
	/**
	 * Конструктор, доступный из других классов
	 */
	public GetStartedButtonClickListener(GetStartedActivity activity, byte b) {
		this(activity);
	}
	private GetStartedActivity activity;
	
	/**
	 *  Перейти в стартовую активность
	 */
	@Override
	public void onClick(View v) {
	    Context context = v.getContext();
	    // The entry activity class is looked up at click time, so it can be changed through
	    // TelbeVio.
	    Intent intent = new Intent(context,  TelbeVio.getEntryActivityClass());
	    context.startActivity(intent);
		// The current activity is finished after the start, so back does not return to the intro
		// pages.
		activity.finish();
		
	}

}
