/*
 * Shows the given reward video ad when run, with the owning callback's activity as the hosting
 * activity.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoRunnable implements Runnable {

  public final RewardVideoAdCallback owner;
  public final TTRewardVideoAd ad;

  public RewardVideoRunnable(RewardVideoAdCallback owner, TTRewardVideoAd ad) {
    this.owner = owner;
      this.ad = ad;
  }

  @Override
  public void run() {
    this.ad.showRewardVideoAd(this.owner.activity);
  }
}
