/*
 * Launched by OffersManager.openFakeCatalog in debug mode to simulate an offer result. In currency
 * mode it shows a coin amount field and an earn button; otherwise it shows only the unlock button.
 * Either button finishes the activity with RESULT_OK and a string amount extra.
 * OffersManager.handleActivityResult then parses that amount into credits.
 */
package com.telvinix.offers.manager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.telvinix.offers.R;

public class TestOfferActivity extends Activity {
	
	
	/**
	 * Must stay equal to OffersManager.DEBUG_RESULT_CODE, which is the key the result is read
	 * under.
	 */
	public static final String DEBUG_RESULT_CODE = "com.telvinix.offers.manager.TestOfferActivity.DEBUG_RESULT_CODE";
	
		
	public EditText mNumberOfCoins;
	
	public Button mUnlockChapterButton;
	
	public Button mEarnCoinsButton;
	
	private boolean mIsCurrency;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				
		// Requires the launching intent to carry extras, as openFakeCatalog provides. A missing
		// isCurrency key reads as false.
		mIsCurrency = getIntent().getExtras().getBoolean("isCurrency");	
			
		setContentView(R.layout.activity_test_offer);
		
		mNumberOfCoins = (EditText) findViewById(R.id.editText1);
		mUnlockChapterButton = (Button) findViewById(R.id.unlock_chapter_button);
		mEarnCoinsButton = (Button) findViewById(R.id.earn_coins_button);
		
		// Currency mode hides the unlock button; item mode hides both the amount field and the
		// earn button.
		if (mIsCurrency) {
			mUnlockChapterButton.setVisibility(View.GONE);			
		} else {
			mEarnCoinsButton.setVisibility(View.GONE);
			mNumberOfCoins.setVisibility(View.GONE);
		}
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.test_offer, menu);
		return true;
	}
	
	/**
	 * Empty text shows a message and keeps the activity open. Otherwise the typed text is returned
	 * unparsed, and non-numeric input becomes 0.0 credits in OffersManager.
	 */
	public void EarnCoinsButtonClick(View v){
		if(mNumberOfCoins.getText().toString().equals(""))		
		{
			Toast.makeText(getApplicationContext(),
					"\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd \ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",
					Toast.LENGTH_LONG).show();			
		}else {
			Intent answerIntent = new Intent();
			answerIntent.putExtra(DEBUG_RESULT_CODE, mNumberOfCoins.getText().toString());			
			setResult(Activity.RESULT_OK, answerIntent);	
			finish();
		}
	}
	
	/**
	 * Always returns "1", so an unlocked item is reported with 1.0 credits.
	 */
	public void UnlockChapterButtonClick(View v){
		Intent answerIntent = new Intent();
		answerIntent.putExtra(DEBUG_RESULT_CODE, "1");			
		setResult(Activity.RESULT_OK, answerIntent);	
		finish();
	}

}
