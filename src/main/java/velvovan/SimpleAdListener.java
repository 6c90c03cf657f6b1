/*
 * Tracks a full-screen ad through the same activity state as FullScreenAdListener: the adLoading
 * and adShowing flags, the loading dialog and the adHandler 101 and 102 messages. Completion and
 * skip are ignored, so only show, click and close change anything.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Same show, click and close handling as FullScreenAdListener, but without the host callback or
 * JavaScript notices. Reports use the TT interstitial's code id and "2" as the last argument.
 */
public class SimpleAdListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    public final NewInterstitialAdHolder host;

    public SimpleAdListener(NewInterstitialAdHolder host) {
        this.host = host;
    }

    @Override
    public void onAdShow() {
        // Unlike FullScreenAdListener, showing does not dismiss the loading dialog; that happens
        // on close.
        H5GameActivity.setAdLoading(host.activity, false);
        H5GameActivity.setAdShowing(host.activity, true);
        if (host.activity.adHandler.hasMessages(102)) {
            host.activity.adHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        // The adShowing flag set in onAdShow limits click reporting to one per showing.
        if (H5GameActivity.isAdShowing(host.activity)) {
            H5GameActivity.setAdShowing(host.activity, false);
            H5GameActivity.reportAdClick(host.activity, H5GameActivity.getGameId(host.activity), "2", H5GameActivity.getInteractionAdId(host.activity), "2");
        }
    }

    @Override
    public void onAdClose() {
        H5GameActivity.setAdShowing(host.activity, false);
        if (H5GameActivity.getLoadingDialog(host.activity) != null) {
            H5GameActivity.getLoadingDialog(host.activity).dismiss();
        }
        H5GameActivity.setAdLoading(host.activity, false);
        H5GameActivity.onAdClosed(host.activity);
        // A delayed 102 message is queued for 1000 ms later only if none is already pending.
        if (!host.activity.adHandler.hasMessages(102)) {
            host.activity.adHandler.sendEmptyMessageDelayed(102, 1000L);
        }
        H5GameActivity.reportAdView(host.activity, H5GameActivity.getGameId(host.activity), "2", H5GameActivity.getInteractionAdId(host.activity), "2");
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onSkippedVideo() {
    }
}
