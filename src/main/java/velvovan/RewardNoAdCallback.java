/*
 * When the timer times out, clears the activity's ad-loading flag, closes its loading dialog and
 * shows a fixed toast. A null activity makes it return without doing anything.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class RewardNoAdCallback implements TimeoutTimer.TimeoutCallback {

    public final JsBridgeCall host;

    public RewardNoAdCallback(JsBridgeCall host) {
        this.host = host;
    }

    @Override
    public void onTimeout() {
        H5GameActivity activity = host.activity;
        if (activity == null) {
            return;
        }
        H5GameActivity.setAdLoading(activity, false);
        if (H5GameActivity.getLoadingDialog(host.activity) != null) {
            H5GameActivity.getLoadingDialog(host.activity).dismiss();
        }
        ToastUtil.show(host.activity, "暂无广告，请稍后体验");
    }
}
