package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

/**
 * 插屏广告交互监听器
 */
public class InterstitialAdListener implements UnifiedInterstitialADListener {
    /**
     * Listener for one entry of order; a failed load moves on to the next index and passes
     * fallbackTimer along.
     */
    public final H5GameActivity activity;
    public final TimeoutTimer timer;
    public final TimeoutTimer fallbackTimer;
    public final int index;
    public final int[] order;

    public InterstitialAdListener(H5GameActivity activity, TimeoutTimer timer, TimeoutTimer fallbackTimer, int index, int[] order) {
        this.activity = activity;
        this.timer = timer;
        this.fallbackTimer = fallbackTimer;
        this.index = index;
        this.order = order;
    }

    @Override
    public void onADClicked() {
        // A click is reported only while the ad is marked showing, and the flag is then cleared,
        // so one showing reports one click.
        if (H5GameActivity.isAdShowing(activity)) {
            H5GameActivity.setAdShowing(activity, false);
            H5GameActivity.reportAdClick(activity, H5GameActivity.getGameId(activity), "1", H5GameActivity.getInterstitialPosId(activity), "2");
        }
    }

    @Override
    public void onADClosed() {
        H5GameActivity.setAdLoading(activity, false);
        H5GameActivity.setAdShowing(activity, false);
        H5GameActivity.onAdClosed(activity);
        // Message 102 is queued only when none is pending, so repeated closes do not stack delayed
        // messages.
        if (!activity.adHandler.hasMessages(102)) {
            activity.adHandler.sendEmptyMessageDelayed(102, 1000);
        }
        H5GameActivity.reportAdView(activity, H5GameActivity.getGameId(activity), "1", H5GameActivity.getInterstitialPosId(activity), "2");
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {
        H5GameActivity.setAdLoading(activity, false);
        H5GameActivity.setAdShowing(activity, true);
        if (H5GameActivity.getWebView(activity) != null) {
            GameLauncher.callJsFunction(H5GameActivity.getWebView(activity), "h5GameStartVideoAdCallBack", "3", "10000");
        }
        // 101 is sent only while a 102 is still pending.
        if (activity.adHandler.hasMessages(102)) {
            activity.adHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onADReceive() {
        // If the timer is already done, this result is ignored. Otherwise both timers
        // are cancelled before showing, so a later result finds them done and returns.
        if (timer.isDone()) return;
        timer.cancel();
        if (fallbackTimer != null) {
            if (fallbackTimer.isDone()) {
                return;
            }
            fallbackTimer.cancel();
        }
        H5GameActivity.setAdLoading(activity, false);
        H5GameActivity.getInterstitialAd(activity).show();
    }

    @Override
    public void onVideoCached() {

    }

    @Override
    public void onNoAD(AdError adError) {
        // Ignored once the timer is done. Otherwise the timer is cancelled and the next
        // position is tried.
        if (timer.isDone()) return;
        timer.cancel();
        // 下一层广告索引
        int nextIndex = index + 1;
        H5GameActivity.setAdLoading(activity, false);
        // With two positions, a failure at index 1 gives nextIndex 2, which equals the length, so
        // all-failed is reported instead of a new load.
        if (nextIndex >= order.length) {
            H5GameActivity.onAllAdsFailed(activity);
            return;
        }
        // 加载下一个广告
        activity.loadAd(nextIndex, order, fallbackTimer);
        LittleGameLog.error("广点通插屏加载失败： " + adError.getErrorCode() + "   " + adError.getErrorMsg());
    }

    @Override
    public void onADLeftApplication() {

    }
}
