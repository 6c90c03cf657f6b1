package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * Listener for one load attempt in a chain of ad kinds. adIndex selects the current
 * entry of order, and each failure moves to the next entry until the array runs out.
 */
public class H5GameInterstitialListener implements UnifiedInterstitialADListener {


    public final H5GameActivity gameActivity;
    public final TimeoutTimer timer;
    public final TimeoutTimer fallbackTimer;
    public final int adIndex;
    public final int[] order;

    public H5GameInterstitialListener(H5GameActivity gameActivity, TimeoutTimer timer, TimeoutTimer fallbackTimer, int adIndex, int[] order) {
        this.gameActivity = gameActivity;
        this.timer = timer;
        this.fallbackTimer = fallbackTimer;
        this.adIndex = adIndex;
        this.order = order;
    }

    @Override
    public void onADExposure() {

        if (H5GameActivity.getLoadingDialog(gameActivity) != null) {
            H5GameActivity.getLoadingDialog(gameActivity).dismiss();
        }
        H5GameActivity.setAdLoading(gameActivity, false);

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getInterstitialPosId(gameActivity),
                    101, 1);
        }

        H5GameActivity.setAdShowing(gameActivity, true);
        if (H5GameActivity.getWebView(gameActivity) != null) {
            GameLauncher.callJsFunction(H5GameActivity.getWebView(gameActivity), "h5GameStartVideoAdCallBack", "4", "10000");
        }

        // This runs only when a delayed 102 is pending. Message 101 makes GameMessageHandler
        // remove any posted countdownTask, but the 102 message itself stays queued.
        if (gameActivity.adHandler.hasMessages(102)) {
            gameActivity.adHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onADReceive() {
        // A receive that arrives after the timer reports done is ignored.
        if (timer.isDone()) {
            return;
        }
        timer.cancel();

        // fallbackTimer may be null. When it is present, it gets the same late check and cancel
        // as the timer.
        if (fallbackTimer != null) {
            if (fallbackTimer.isDone()) {
                return;
            }
            fallbackTimer.cancel();
        }

        H5GameActivity.setAdLoading(gameActivity, false);
        // The loading flag is cleared before this check. A missing or invalid ad therefore still
        // ends the loading state, but nothing is shown.
        if (H5GameActivity.getInterstitialAd(gameActivity) == null || !H5GameActivity.getInterstitialAd(gameActivity).isValid()) {
            return;
        }
        H5GameActivity.getInterstitialAd(gameActivity).showFullScreenAD(gameActivity);

    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onNoAD(AdError adError) {
        LittleGameLog.error("广点通全屏视频加载失败 ： " + adError.getErrorCode() + "    " + adError.getErrorMsg());
        // The error is logged first, so late failures are logged too, even though they trigger no
        // retry.
        if (timer.isDone()) {
            return;
        }
        timer.cancel();

        // 加载失败时尝试下一个广告位
        final int nextAdIndex = adIndex + 1;
        H5GameActivity.setAdLoading(gameActivity, false);

        // Past the last slot, the whole chain is reported as failed. Otherwise the same order and
        // fallbackTimer are passed on to the next attempt.
        if (nextAdIndex >= order.length) {
            H5GameActivity.onAllAdsFailed(gameActivity);
        } else {
            gameActivity.loadAd(nextAdIndex, order, fallbackTimer);
        }
    }

    @Override
    public void onADClicked() {

        // Only one click is reported per exposure. The flag is cleared here and is set again only
        // by onADExposure.
        if (H5GameActivity.isAdShowing(gameActivity)) {
            H5GameActivity.setAdShowing(gameActivity, false);
            H5GameActivity.reportAdClick(gameActivity, H5GameActivity.getGameId(gameActivity), "1", H5GameActivity.getInterstitialPosId(gameActivity), "1");
        }

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getInterstitialPosId(gameActivity),
                    101, 2);
        }
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(H5GameActivity.getInterstitialPosId(gameActivity),
                    101, 5);
        }
        H5GameActivity.setAdLoading(gameActivity, false);
        H5GameActivity.setAdShowing(gameActivity, false);
        H5GameActivity.onAdClosed(gameActivity);

        // 102 is queued one second later unless one is already pending, so repeated closes do not
        // stack messages. When 102 is handled, countdownTask is reposted.
        if (!gameActivity.adHandler.hasMessages(102)) {
            gameActivity.adHandler.sendEmptyMessageDelayed(102, 1000);
        }

        H5GameActivity.reportAdView(gameActivity, H5GameActivity.getGameId(gameActivity), "1", H5GameActivity.getInterstitialPosId(gameActivity), "1");
    }

    @Override
    public void onADOpened() {

    }
}
