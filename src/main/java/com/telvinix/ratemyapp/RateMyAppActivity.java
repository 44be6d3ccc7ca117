/*
 * Shows the rating dialog, taking every label and the store link from the intent extras that
 * `RateMyApp.rateMyApp` puts in. Button presses go back to the RateMyApp held in the static
 * `sRateMyApp`, so that field must be set before the activity is created. "No thanks" and "Rate
 * it" both mark the app as rated. "Remind me later" only closes the dialog, so the next
 * `rateMyApp` call shows it again.
 */
package com.telvinix.ratemyapp;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.telvinix.wrappers.R;

public final class RateMyAppActivity extends Activity {

	/**
	 * Shared by all instances of this activity and set by `RateMyApp.rateMyApp`; the click
	 * handlers use it without a null check.
	 */
	static RateMyApp sRateMyApp = null;
	
	static void setRateMyApp(RateMyApp rateMyApp)
	{
		sRateMyApp = rateMyApp;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the icon lookup fails, `logo` stays null and the window gets no left icon.
        Drawable logo = null;
        try {
            logo = this.getPackageManager().getApplicationIcon(this.getPackageName());
        } catch (PackageManager.NameNotFoundException e) {}
        if (logo != null) {
            // `requestWindowFeature` must be called before `setContentView`, while
            // `setFeatureDrawable` only works after it, which is why the two icon steps sit on
            // either side of the layout call.
            this.requestWindowFeature(Window.FEATURE_LEFT_ICON);
        }
        
        this.setContentView(R.layout.rate_my_app);
        // The extras are assumed present; every label and the link below are read from them.
        Bundle extras = this.getIntent().getExtras();
        if (logo != null) {
            this.getWindow().setFeatureDrawable(Window.FEATURE_LEFT_ICON, logo);
        }

        TextView text = (TextView) this.findViewById(R.id.rate_text);
        text.setText(extras.getString("text"));

        TextView header = (TextView) this.findViewById(R.id.rate_my_app_header);
        header.setText(extras.getString("header"));

        Button button_no_thanks = (Button) this.findViewById(R.id.button_no_thanks);
        button_no_thanks.setText(extras.getString("cancelText"));
        button_no_thanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	sRateMyApp.onNoThanks();
            	sRateMyApp.setRated();
            	RateMyAppActivity.this.finish();
            }
        });

        // Copied into a final local so the click listener can use it.
        final String rateLink = extras.getString("rateLink");
        Button button_rate_it = (Button) this.findViewById(R.id.button_rate_it);
        button_rate_it.setText(extras.getString("rateText"));
        button_rate_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	sRateMyApp.onRateIt();
        		Intent marketIntent = new Intent(Intent.ACTION_VIEW);
 	    	   	marketIntent.setData(Uri.parse(rateLink));
        		try {
        			// Any Throwable from starting the viewer is ignored, for example when no app
        			// handles the link, so the dialog still closes and the app is still marked
        			// rated.
        			RateMyAppActivity.this.startActivity(marketIntent);
        	    } catch (Throwable t) {}
        		RateMyAppActivity.this.finish();
            	// `finish` only schedules the close, so this call still runs after it.
            	sRateMyApp.setRated();
            }
        });

        Button button_remind_me_later = (Button) this.findViewById(R.id.button_remind_me_later);
        button_remind_me_later.setText(extras.getString("remindText"));
        button_remind_me_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            	// No `setRated` call here, so the prompt can be shown again later.
            	sRateMyApp.onRemindMeLater();
            	RateMyAppActivity.this.finish();
            }
        });
    }
}
