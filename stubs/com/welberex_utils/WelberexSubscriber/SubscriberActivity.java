// Stand-in for the maker's newsletter subscription library (com.welberex_utils.WelberexSubscriber):
// its service can't be had, so subscribe only opens a plain screen that names the game.
package com.welberex_utils.WelberexSubscriber;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class SubscriberActivity extends Activity {
    public static final String GAME_NAME = "gameName";

    public static void subscribe(Activity activity, String gameName) {
        Intent intent = new Intent(activity, SubscriberActivity.class);
        intent.putExtra(GAME_NAME, gameName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra(GAME_NAME));
        setContentView(text);
        setTitle(getIntent().getStringExtra(GAME_NAME));
    }
}
