/*
 * Opens SingleGameActivity for a tapped game item, passing the game's id as the "game_id" extra
 * and starting it from the owning EntryListLoader's activity.
 */
package com.telbevio.sdk;

import android.content.Intent;

import com.telbevio.sdk.activity.SingleGameActivity;

final class GameClickHandler implements Callback {
    
    private EntryListLoader parent;

    GameClickHandler(EntryListLoader parent) {
        this.parent = parent;
    }
    
    @Override
    public final void onEvent(Object view) {
        GameItemView itemView = (GameItemView) view;
        Intent singleGameIntent = new Intent(parent.activity, SingleGameActivity.class);
        singleGameIntent.putExtra("game_id", itemView.game.getId());
        parent.activity.startActivity(singleGameIntent);
    }
}
