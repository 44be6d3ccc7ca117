/*
 * Relaunches the activity so that a newly applied language takes effect.
 */
package com.telbevio.sdk;

import android.content.Intent;

import com.telbevio.sdk.activity.PersonalActivity;

final class LanguageRestartTask implements Runnable {
  private LanguageChangeCallback owner;
  
  LanguageRestartTask(LanguageChangeCallback languageChangeCallback) {
    this.owner = languageChangeCallback;
  }
  
  @Override
  public final void run() {
    Intent intent = this.owner.activity.getIntent();
    // The current profile travels in the relaunch intent under "profile", so unsaved edits survive
    // the restart.
    intent.putExtra("profile", PersonalActivity.getProfile(this.owner.activity));
    this.owner.activity.finish();
    this.owner.activity.startActivity(intent);
    // This call comes right after startActivity so that the fadein and fadeout animations replace
    // the default transition.
    this.owner.activity.overridePendingTransition(SdkUtils.getAppResourceId(PersonalActivity.getContext(this.owner.activity), "anim", "fadein"), SdkUtils.getAppResourceId(PersonalActivity.getContext(this.owner.activity), "anim", "fadeout"));
  }
}
