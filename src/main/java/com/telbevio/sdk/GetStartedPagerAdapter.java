/*
 * FragmentPagerAdapter that supplies a fixed set of three onboarding fragments to the GetStarted
 * pager.
 */
package com.telbevio.sdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.telbevio.sdk.fragment.GetStartedBaseFragment;
import com.telbevio.sdk.fragment.GetStartedFragment1;
import com.telbevio.sdk.fragment.GetStartedFragment2;
import com.telbevio.sdk.fragment.GetStartedFragment3;

/**
 * Отображение фрагментов для GetStartedActivity
 */

public final class GetStartedPagerAdapter extends FragmentPagerAdapter {

	/**
	 * Конструктор
	 */
	public GetStartedPagerAdapter (FragmentManager fm) {
		super(fm);
	}

	/**
	 * Получить фрагмент по его позиции
	 */
	@Override
	public Fragment getItem( int position ) {
		// Positions 0 and 1 map to the first two fragments, and every other position, including 2,
		// maps to the third; each call builds a new instance.
		GetStartedBaseFragment fragment;
		switch (position) {
		case 0:
			fragment = new GetStartedFragment1();
			break;
		case 1:
			fragment = new GetStartedFragment2();
			break;
		default:
			fragment = new GetStartedFragment3();
		}
		return fragment;
	}

	/**
	 * Получить количество фрагментов
	 */
	@Override
	public int getCount() {
		return 3;
	}
	
	/**
	 * Позиция элемента всегда считается изменившейся
	 */
	@Override
	public int getItemPosition (Object object) {
		// POSITION_NONE makes the ViewPager remove and re-add every page on notifyDataSetChanged
		// instead of keeping existing pages in place.
		return POSITION_NONE;
	}

}
