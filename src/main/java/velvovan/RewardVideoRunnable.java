package velvovan;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

public class RewardVideoRunnable implements Runnable {

  public final RewardVideoAdCallback owner;
  public final TTRewardVideoAd ad;

  public RewardVideoRunnable(RewardVideoAdCallback rewardVideoAd, TTRewardVideoAd tTRewardVideoAd) {
    this.owner = rewardVideoAd;
      this.ad = tTRewardVideoAd;
  }

  @Override
  public void run() {
    // Shows the loaded ad on the owner's activity, which must still be valid when this runs.
    this.ad.showRewardVideoAd(this.owner.activity);
  }
}
