/*
 * Handles the reward video events for H5GameActivity and passes them on to the app-wide ad
 * callback (type 100), to the game page through callJsFunction, and to the activity's click and
 * view reports. The load callbacks are matched against timer and the optional fallbackTimer, so
 * only an event that comes before the timer is done takes effect. The show and close callbacks
 * work with GameMessageHandler through adHandler: a show sends 101 to remove the posted
 * countdownTask, and a close schedules 102 to post it again. The activity's adLoading and
 * adShowing flags are set and cleared from several of these callbacks.
 */
package velvovan;

import android.os.SystemClock;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Listener for one reward video attempt, using the same slot chain as the interstitial listener:
 * onError moves on to the next entry of order.
 */
public class H5GameRewardVideoListener implements RewardVideoADListener {
    public final H5GameActivity gameActivity;
    public final TimeoutTimer timer;
    public final TimeoutTimer fallbackTimer;
    public final int adIndex;
    public final int[] order;

    public H5GameRewardVideoListener(H5GameActivity gameActivity, TimeoutTimer timer, TimeoutTimer fallbackTimer, int adIndex, int[] order) {
        this.gameActivity = gameActivity;
        this.timer = timer;
        this.fallbackTimer = fallbackTimer;
        this.adIndex = adIndex;
        this.order = order;
    }

    @Override
    public void onADLoad() {

        // A load that arrives after the timer reports done is ignored. fallbackTimer is
        // optional and is checked the same way.
        if (timer.isDone()) {
            return;
        }
        timer.cancel();

        if (fallbackTimer != null) {
            if (fallbackTimer.isDone()) {
                return;
            }
            fallbackTimer.cancel();
        }
        H5GameActivity.setAdLoading(gameActivity, false);
        // The ad is shown only if it has not been shown and at least one second remains before it
        // expires; with an expire stamp of 50000 ms, a load at 49500 ms elapsed time is not shown.
        if (!H5GameActivity.getRewardVideoAd(gameActivity).hasShown() && SystemClock.elapsedRealtime() < (H5GameActivity.getRewardVideoAd(gameActivity).getExpireTimestamp() - 1000)) {
            H5GameActivity.getRewardVideoAd(gameActivity).showAD();
        }
    }

    @Override
    public void onVideoCached() {

        // Only the timer is cancelled here; fallbackTimer is left alone and the ad is not
        // shown.
        if (timer.isDone()) {
            return;
        }
        timer.cancel();
        // Unlike onADLoad, this path does not show the ad and leaves fallbackTimer running.
        H5GameActivity.setAdLoading(gameActivity, false);
    }

    @Override
    public void onError(AdError error) {
        if (timer.isDone()) {
            return;
        }
        timer.cancel();
        // 加载失败时尝试下一个广告位
        final int nextAdIndex = adIndex + 1;
        H5GameActivity.setAdLoading(gameActivity, false);
        if (nextAdIndex >= order.length) {
            H5GameActivity.onAllAdsFailed(gameActivity);
            return;
        } else {
            // The next attempt gets the same order array and fallbackTimer with the index advanced
            // by one; with an order of length 3, a failure at index 2 gives 3 and ends the chain.
            gameActivity.loadAd(nextAdIndex, order, fallbackTimer);
        }

        LittleGameLog.error("广点通激励视频加载失败: " + error.getErrorCode() + "   :   " + error.getErrorMsg());
    }


    @Override
    public void onADExpose() {

    }

    @Override
    public void onADShow() {

        if (H5GameActivity.getLoadingDialog(gameActivity) != null) {
            H5GameActivity.getLoadingDialog(gameActivity).dismiss();
        }
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getRewardVideoAdId(gameActivity),
                    100, 1);
        }
        // adShowing marks the current show so that onADClick reports only the first click of that
        // show.
        H5GameActivity.setAdShowing(gameActivity, true);

        // 客户端来通知前端游戏已经拉取广告成功
        if (H5GameActivity.getWebView(gameActivity) != null) {
            GameLauncher.callJsFunction(H5GameActivity.getWebView(gameActivity), "h5GameStartVideoAdCallBack", "1", "10000");
        }

        // This removes any posted countdownTask while the ad is showing. The pending 102 stays
        // queued.
        if (gameActivity.adHandler.hasMessages(102)) {
            gameActivity.adHandler.sendEmptyMessage(101);
        }
    }


    @Override
    public void onADClick() {

        if (H5GameActivity.isAdShowing(gameActivity)) {
            H5GameActivity.setAdShowing(gameActivity, false);
            // The click report ends in "0" here, where the interstitial listener passes "1"; later
            // clicks still reach the ad callback with status 2.
            H5GameActivity.reportAdClick(gameActivity, H5GameActivity.getGameId(gameActivity), "1", H5GameActivity.getRewardVideoAdId(gameActivity), "0");
        }

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getRewardVideoAdId(gameActivity),
                    100, 2);
        }
    }

    @Override
    public void onVideoComplete() {

        // 视频播放完成
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getRewardVideoAdId(gameActivity),
                    100, 4);
        }
    }

    @Override
    public void onReward(Map<String, Object> map) {//激励发放回调

    }


    @Override
    public void onADClose() {
        // The three JS calls run in this order on every close; a null WebView is absorbed because
        // callJsFunction returns early.
        GameLauncher.callJsFunction(H5GameActivity.getWebView(gameActivity), "h5GameStartVideoAdCallBack", "1", "10002");
        GameLauncher.callJsFunction(H5GameActivity.getWebView(gameActivity), "h5GameStartVideoAdCallBack", "1", "10003");
        GameLauncher.callJsFunction(H5GameActivity.getWebView(gameActivity), "h5GameShowAdComplete", "1");

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getRewardVideoAdId(gameActivity),
                    100, 5);

        }
        // The loading dialog is dismissed here as well as in onADShow.
        if (H5GameActivity.getLoadingDialog(gameActivity) != null) {
            H5GameActivity.getLoadingDialog(gameActivity).dismiss();
        }
        H5GameActivity.setAdLoading(gameActivity, false);
        H5GameActivity.setAdShowing(gameActivity, false);
        H5GameActivity.onAdClosed(gameActivity);

        // 延迟1000毫秒发送102消息
        if (!gameActivity.adHandler.hasMessages(102)) {
            // Only one delayed 102 is kept pending, so repeated closes queue no extra repost of
            // countdownTask.
            gameActivity.adHandler.sendEmptyMessageDelayed(102, 1000);
        }

        // The view is reported last, after all the close handling is done.
        H5GameActivity.reportAdView(gameActivity, H5GameActivity.getGameId(gameActivity), "1", H5GameActivity.getRewardVideoAdId(gameActivity), "0");
    }
}
