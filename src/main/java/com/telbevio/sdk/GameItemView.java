/*
 * Holds one game entry and its row view. The constructor inflates the "game_item" layout and finds
 * the title and image children by resource name. It fills them from the GameBanner and routes row
 * clicks to the public listener field.
 */
package com.telbevio.sdk;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.sdk.ui.ZeeImageView;

public final class GameItemView
{
	public GameBanner game;
	/**
	 * Read on each click by GameItemClickListener, so it may be set or replaced after
	 * construction; null means clicks are ignored.
	 */
	public Callback<GameItemView> listener;

	private ZeeImageView imageView;
	private TextView titleView;
	public LinearLayout view;

	public GameItemView(Activity activity, GameBanner game)
	{
		this.game = game;

		LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null root, so the view has no parent until the caller adds it to a
		// container.
		view = (LinearLayout) inflater.inflate(SdkUtils.getAppResourceId(activity, "layout", "game_item"), null);
		view.setOnClickListener(new GameItemClickListener(this));
		titleView = (TextView) view.findViewById(SdkUtils.getIdResourceId(activity, "gameItemTitle"));
		imageView = (ZeeImageView) view.findViewById(SdkUtils.getIdResourceId(activity, "gameItemImage"));
		titleView.setText(game.getTitle());
		imageView.setImgUrl(game.getImageUrl());
	}
}
