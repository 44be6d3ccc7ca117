/*
 * Keeps the GetStartedActivity indicator RadioGroup and next button in step with the pager. On
 * each page selection it checks the indicator child at the same index and hides the next button on
 * the last page; the scroll callbacks do nothing.
 */
package com.telbevio.sdk;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.telbevio.sdk.activity.GetStartedActivity;

/**
 * Слушатель для пейджера в GetStartedActivity
 */
public final class GetStartedPageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Конструктор
	 */
	public GetStartedPageChangeListener(GetStartedActivity activity){
		this.activity = activity;
	}
	
	private GetStartedActivity activity;
	
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	
	/**
	 * Отображать правильную точку отображения текущей позиции 
	 * и скрыть/показать кнопку Дальше, если это последняя страница
	 */
	@Override
	public void onPageSelected(int position) {
		// Indicators are matched to pages by child index, so the group needs one child per page.
		int id = GetStartedActivity.getIndicatorGroup(activity).getChildAt(position).getId();
		GetStartedActivity.getIndicatorGroup(activity).check(id);
	    // With 3 indicator children, position 2 makes the button INVISIBLE, which keeps its layout
	    // space, and positions 0 and 1 show it.
	    if (position==(GetStartedActivity.getIndicatorGroup(activity).getChildCount()-1)) {
	    	GetStartedActivity.getNextButton(activity).setVisibility(View.INVISIBLE);
		} else {
			GetStartedActivity.getNextButton(activity).setVisibility(View.VISIBLE);
		}
	}
	
}
