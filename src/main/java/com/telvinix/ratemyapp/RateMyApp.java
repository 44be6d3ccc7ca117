/*
 * Builds a store link for the app and opens a rating prompt in RateMyAppActivity unless a `.rated`
 * marker file already exists in the app's internal files directory. `init` picks the link from the
 * config node's `type` attribute. `rateMyApp` registers this instance in RateMyAppActivity's
 * static field before launching the prompt, so the prompt's buttons call back into it. `setRated`
 * creates the marker file, which stops later prompts.
 */
package com.telvinix.ratemyapp;

import android.app.Activity;
import android.content.Intent;

import com.telvinix.TelvinixException;
import com.telvinix.Utils;
import com.telvinix.tools.IGameActivity;
import com.telvinix.tools.TelvinixTools;
import com.telvinix.tools.TelvinixWrapper;

import java.io.File;
import java.io.IOException;

import org.w3c.dom.Node;

public class RateMyApp extends TelvinixWrapper {
	
	private String mLink;
	
	private static final String RATE_MY_APP_TYPE = "type";
	private static final String RATE_MY_APP_KINDLE = "kindle";
	private static final String RATE_MY_APP_NOOK = "nook";
	private static final String NOOK_EAN = "nook_ean";
	
	@Override
	public void load() throws TelvinixException {}
	
	public RateMyApp(IGameActivity gameActivity, TelvinixTools marketingTools) {
		super(gameActivity, marketingTools);
	}
	
	@Override
	public void init(Node node) throws TelvinixException {
		String packageName = this.getGameActivity().getActivity().getPackageName();
		// Default Play Store link; the store checks below are exact, case-sensitive matches, so an
		// unknown or missing `type` keeps this link.
		mLink = "market://details?id=" + packageName;
		Node type = node.getAttributes().getNamedItem(RATE_MY_APP_TYPE);
		if (type != null) {
			String store = type.getNodeValue();
			if (store.equals(RATE_MY_APP_KINDLE)) {
				mLink = "http://www.amazon.com/gp/mas/dl/android?p=" + packageName; 
			}
			if (store.equals(RATE_MY_APP_NOOK)) {
				// The Nook link uses the string resource named `nook_ean` as its search keyword.
				String ean = Utils.getStringResource(this.getGameActivity().getActivity(), NOOK_EAN);
				mLink = "http://www.barnesandnoble.com/s/?store=allproducts&keyword=" + ean;
			}
		}
	}

	void onRemindMeLater() {}
	
	void onRateIt() {}
	
	void onNoThanks() {}

	public void rateMyApp(final String header, final String text,
			final String cancelText, final String rateText, final String remindText) {
		
		// This registration happens before the `isRated` check, so the static field points at this
		// instance even when no prompt is shown.
		RateMyAppActivity.setRateMyApp(this);
		
		final Activity activity = this.getGameActivity().getActivity();
		if (!isRated())
			activity.runOnUiThread(new Runnable() {
	    	@Override
			public void run() {
	    			Intent intent = new Intent(activity, RateMyAppActivity.class);
	    			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    			intent.putExtra("header", header);
	    			intent.putExtra("text",text);
	    			intent.putExtra("cancelText",cancelText);
	    			intent.putExtra("rateText",rateText);
	    			intent.putExtra("remindText",remindText);
	    			intent.putExtra("rateLink",mLink);
	    			activity.startActivity(intent);
	    	}
		});
	}

	boolean isRated() {
		return new File(getGameActivity().getActivity().getFilesDir(), ".rated").exists();
	}

	void setRated() {
		// A failed `createNewFile` is ignored, so `isRated` stays false and the prompt can appear
		// again.
		if (!isRated())
			try {
				new File(getGameActivity().getActivity().getFilesDir(), ".rated").createNewFile();
			} catch (IOException e) {}
	}
}
