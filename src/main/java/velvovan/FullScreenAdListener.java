/*
 * Keeps the H5 game activity's shared ad state in step with a full-screen video ad: the adLoading
 * and adShowing flags, the loading dialog and the 101 and 102 messages on adHandler. Showing
 * clears the loading state and sets adShowing. A click is reported only while that flag is set.
 * Closing clears both flags, runs the activity's close handling and queues a delayed 102 message.
 * Show, complete and skip also reach the page through GameLauncher.callJsFunction.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;
import com.lz.aiwan.littlegame.utils.LzLittleGame;

/**
 * Relays full-screen video ad events to the activity, to the optional host-app ad callback and to
 * the page's JavaScript. Every event reports status code 101 with host.codeId and its own value: 1
 * for show, 2 for click, 3 for skip, 4 for complete and 5 for close.
 */
public class FullScreenAdListener implements
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {

    /**
     * Supplies the activity whose state is changed and the code id used in every report and
     * callback.
     */
    public final FullScreenAdCallback host;

    public FullScreenAdListener(FullScreenAdCallback host) {
        this.host = host;
    }

    @Override
    public void onAdShow() {
        // Once the ad appears, any wait is over: the loading dialog is closed and the loading flag
        // cleared.
        if (H5GameActivity.getLoadingDialog(host.activity) != null) {
            H5GameActivity.getLoadingDialog(host.activity).dismiss();
        }
        H5GameActivity.setAdLoading(host.activity, false);
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(host.codeId,
                    101, 1);
        }
        // Setting adShowing here is what lets onAdVideoBarClick report a click.
        H5GameActivity.setAdShowing(host.activity, true);
        if (H5GameActivity.getWebView(host.activity) != null) {
            GameLauncher.callJsFunction(H5GameActivity.getWebView(host.activity)
                    , "h5GameStartVideoAdCallBack", "1", "10000");
        }
        // A 101 message is sent at once only while a delayed 102 message is still pending in
        // adHandler.
        if (host.activity.adHandler.hasMessages(102)) {
            host.activity.adHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        // Clearing adShowing before reporting means repeated clicks during one showing produce
        // only one click report.
        if (H5GameActivity.isAdShowing(host.activity)) {
            H5GameActivity.setAdShowing(host.activity, false);
            H5GameActivity.reportAdClick(host.activity, H5GameActivity.getGameId(host.activity), "2", host.codeId, "1");
        }
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(host.codeId,
                    101, 2);
        }
    }

    @Override
    public void onAdClose() {
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(host.codeId,
                    101, 5);
        }
        H5GameActivity.setAdShowing(host.activity, false);
        if (H5GameActivity.getLoadingDialog(host.activity) != null) {
            H5GameActivity.getLoadingDialog(host.activity).dismiss();
        }
        H5GameActivity.setAdLoading(host.activity, false);
        H5GameActivity.onAdClosed(host.activity);
        // The hasMessages check avoids queuing a second 102 message when one is already pending.
        if (!host.activity.adHandler.hasMessages(102)) {
            host.activity.adHandler.sendEmptyMessageDelayed(102, 1000L);
        }
        // The view is reported on close, so it is sent whether or not a click happened.
        H5GameActivity.reportAdView(host.activity, H5GameActivity.getGameId(host.activity), "2", host.codeId, "1");
    }

    @Override
    public void onVideoComplete() {
        if (H5GameActivity.getWebView(host.activity) != null) {
            GameLauncher.callJsFunction(H5GameActivity.getWebView(host.activity)
                    , "h5GameStartVideoAdCallBack", "1", "10002");
        }
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(host.codeId,
                    101, 4);
        }
    }

    @Override
    public void onSkippedVideo() {
        if (H5GameActivity.getWebView(host.activity) != null) {
            GameLauncher.callJsFunction(H5GameActivity.getWebView(host.activity)
                    , "h5GameStartVideoAdCallBack", "1", "10001");
        }
        if (LzLittleGame.getInstance().getiGameAdCallBack() != null) {
            LzLittleGame.getInstance().getiGameAdCallBack().onGameAdStatusChanged(host.codeId,
                    101, 3);
        }
    }
}
