/*
 * Tracks one rewarded video ad for an H5 game activity. Each event updates the activity's showing
 * and loading flags and reports views and clicks. When a game ad callback is registered, each
 * event also forwards a status code with 100: 1 show, 2 bar click, 3 skip, 4 complete, 5 close. A
 * video error falls back to the next position in order and passes the shared fallback timer along.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

public class RewardVideoAdListener implements TTRewardVideoAd.RewardAdInteractionListener {
    public final RewardVideoAdCallback adHolder;

    public RewardVideoAdListener(RewardVideoAdCallback adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onAdShow() {
        // On show, the loading dialog is dismissed and the game is told through
        // h5GameStartVideoAdCallBack with "0". If message 102 is pending, 101 is sent at once.
        H5GameActivity.setAdShowing(adHolder.activity, true);
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(adHolder.posId, 100, 1);
        }

        if (H5GameActivity.getLoadingDialog(adHolder.activity) != null) {
            H5GameActivity.getLoadingDialog(adHolder.activity).dismiss();
        }
        H5GameActivity.setAdLoading(adHolder.activity, false);
        if (H5GameActivity.getWebView(adHolder.activity) != null) {
            GameLauncher.callJsFunction(H5GameActivity.getWebView(adHolder.activity), "h5GameStartVideoAdCallBack", "0", "10000");
        }
        if (adHolder.activity.adHandler.hasMessages(102)) {
            adHolder.activity.adHandler.sendEmptyMessage(101);
        }

    }

    @Override
    public void onAdVideoBarClick() {
        // Only the first bar click while showing is reported, since it clears the flag.
        if (H5GameActivity.isAdShowing(adHolder.activity)) {
            H5GameActivity.setAdShowing(adHolder.activity, false);
            H5GameActivity.reportAdClick(adHolder.activity, H5GameActivity.getGameId(adHolder.activity), "2", adHolder.posId, "0");
        }

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(adHolder.posId, 100, 2);
        }
    }

    @Override
    public void onAdClose() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(adHolder.posId, 100, 5);
        }

        H5GameActivity.setAdShowing(adHolder.activity, false);
        if (H5GameActivity.getLoadingDialog(adHolder.activity) != null) {
            H5GameActivity.getLoadingDialog(adHolder.activity).dismiss();
        }

        H5GameActivity.setAdLoading(adHolder.activity, false);
        H5GameActivity.onAdClosed(adHolder.activity);
        // Message 102 is queued 1000 ms after close unless one is already pending, so repeated
        // closes do not stack it.
        if (!adHolder.activity.adHandler.hasMessages(102)) {
            adHolder.activity.adHandler.sendEmptyMessageDelayed(102, 1000);
        }
        H5GameActivity.reportAdView(adHolder.activity, H5GameActivity.getGameId(adHolder.activity), "2", adHolder.posId, "0");
    }

    @Override
    public void onVideoComplete() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(adHolder.posId, 100, 4);
        }
    }

    @Override
    public void onVideoError() {
        // 下一层广告位索引
        int nextIndex = adHolder.index + 1;
        H5GameActivity.setAdLoading(adHolder.activity, false);

        // With an order of length 3 and index 2, nextIndex is 3 and all ads count as failed. With
        // index 0, the ad at index 1 loads next.
        if (nextIndex >= adHolder.order.length) {
            H5GameActivity.onAllAdsFailed(adHolder.activity);
        } else {
            adHolder.activity.loadAd(nextIndex, adHolder.order, adHolder.fallbackTimer);
        }
    }

    @Override
    public void onRewardVerify(boolean verified, int amount, String name, int code, String message) {

    }

    @Override
    public void onSkippedVideo() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(adHolder.posId, 100, 3);
        }
    }
}
