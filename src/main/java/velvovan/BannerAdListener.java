/*
 * Handles a banner ad's callbacks for an H5GameActivity. When no ad arrives or the user closes the
 * banner, the activity removes its banner, and a close is also reported with the game and banner
 * ad ids. Exposure posts a BannerExposureResultTask onto the banner container.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.comm.util.AdError;

public class BannerAdListener implements UnifiedBannerADListener {

    public final H5GameActivity activity;

    public BannerAdListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNoAD(AdError adError) {
        LittleGameLog.error("广点通banner没有广告" + adError.getErrorMsg() + "   " + adError.getErrorCode());
        activity.removeBanner();
    }

    @Override
    public void onADExposure() {
        // Both getters are checked before posting. Posting to the container queues the task on
        // that view's UI thread.
        if (H5GameActivity.getBannerView(activity) != null && H5GameActivity.getBannerContainer(activity) != null)
            H5GameActivity.getBannerContainer(activity).post(new BannerExposureResultTask(this));
    }

    @Override
    public void onADReceive() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADClosed() {
        /**
         * 关闭
         */
        activity.removeBanner();
        H5GameActivity.reportAdView(activity, H5GameActivity.getGameId(activity), "1", H5GameActivity.getBannerAdId(activity), "5");
    }

    @Override
    public void onADOpenOverlay() {

    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADCloseOverlay() {

    }
}
