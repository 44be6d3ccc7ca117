/*
 * Click listener that makes the clicked CheckedTextView the single checked child of a
 * RadioListView.
 */
package com.telbevio.sdk;

import android.view.View;
import android.widget.CheckedTextView;

import com.telbevio.sdk.ui.RadioListView;

public final class RadioItemClickListener implements View.OnClickListener
{
	private RadioListView view;
	
	private RadioItemClickListener(RadioListView view)
	{
		this.view = view;
	}

	public RadioItemClickListener(RadioListView view, byte b)
	{
		this(view);
	}

	@Override
	public final void onClick(View v)
	{
		// getChildAt returns null for an index outside the children, so with no valid previous
		// selection the uncheck step is skipped.
		final CheckedTextView prevView = (CheckedTextView)view.getChildAt(RadioListView.getSelectedIndex(view));
		
		if (prevView != null)
		{
			prevView.toggle(); // uncheck previous.
		}
		
		CheckedTextView currentItem = (CheckedTextView)v;
		currentItem.toggle();
		// Set currently chosen
		RadioListView.setSelectedIndex(view, view.indexOfChild(currentItem));
		view.setItemChecked(RadioListView.getSelectedIndex(view), true);
	}
}
