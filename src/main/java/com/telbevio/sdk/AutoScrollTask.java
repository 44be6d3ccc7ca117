/*
 * Moves a SmoothViewPager forward one page at a time by reposting itself on the given handler
 * every 5000 ms. It fits a SlowScroller while at page 0 and restores the default scroller once the
 * last page is reached.
 */
package com.telbevio.sdk;

import android.os.Handler;
import android.support.v4.view.SmoothViewPager;

/**
 * Автоматически пролистывает страницы пейджера до последней
 */
public final class AutoScrollTask implements Runnable {
	/**
	 * Вьюпейджер
	 */
	private SmoothViewPager pager;
	private Handler handler;
	private AutoScrollTask(SmoothViewPager pager, Handler handler) {
		this.pager = pager;
		this.handler = handler;
	}
	/**
	 * Конструктор, доступный из других классов
	 */
	public AutoScrollTask(SmoothViewPager pager, Handler handler, byte b) {
		this(pager, handler);
	}
	@Override
	public void run() {
		int currentItem = pager.getCurrentItem();
		if(currentItem == 0) {
			pager.setScroller(new SlowScroller(pager.getContext()));
		}
		// With 3 pages, page 0 moves to 1 and reposts, page 1 moves to 2 and reposts, and page 2
		// ends the chain.
		if(currentItem < pager.getAdapter().getCount() - 1) {
			pager.setCurrentItem(pager.getCurrentItem() + 1, true);
			handler.postDelayed(this, 5000L);
		} else {
			pager.setDefaultScroller();
		}
	}
}
