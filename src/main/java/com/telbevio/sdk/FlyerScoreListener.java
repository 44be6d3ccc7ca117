/*
 * Fills a flyer's reward views from the user's profile: the display name, the points formatted
 * into the "bar_reg_short_score" string and the reward's cashback amount formatted into the
 * "flyer_push_reward_redeem" string. A failure leaves the views unchanged.
 */
package com.telbevio.sdk;

import android.content.Context;
import android.widget.TextView;

import com.telbevio.sdk.ui.Flyer;

import java.text.DecimalFormat;
import java.util.Locale;

public final class FlyerScoreListener implements RequestCallback {
  private final TextView scoreText;
  private final Context context;
  private final TextView scoreLabel;
  private final FlyerResponse reward;
  private final TextView redeemText;

  public FlyerScoreListener(Flyer flyer, TextView scoreText, Context context, TextView scoreLabel, FlyerResponse reward, TextView redeemText) {
    this.scoreText = scoreText;
    this.context = context;
    this.scoreLabel = scoreLabel;
    this.reward = reward;
    this.redeemText = redeemText;
  }

  @Override public final void onSuccess(BaseResponse response) {
    ProfileResponse profile = (ProfileResponse)response;
    // Locale.ENGLISH fixes the separators, so 1234.5 formats as "1,234.5" whatever the device
    // locale.
    DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.ENGLISH);
    scoreText.setText(profile.getDisplayName());
    String score = SdkUtils.getStringResource(context, "bar_reg_short_score");
    // The string resource must contain one %s-style slot for the formatted points.
    scoreLabel.setText(String.format(score, df.format(profile.getPoints())));
    score = SdkUtils.getStringResource(context, "flyer_push_reward_redeem");
    // The redeem string needs one slot for the formatted cashback amount in the same way.
    score = String.format(score, df.format(reward.getCashbackAmount()));
    redeemText.setText(score);
  }

  @Override public final void onFailure(BaseResponse response) {
  }
}
