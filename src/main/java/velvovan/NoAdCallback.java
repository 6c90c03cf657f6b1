/*
 * Timeout callback for an ad request. It clears the activity's ad-loading flag, dismisses any
 * loading dialog and shows a no-ad toast.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * 无广告
 */
public class NoAdCallback implements TimeoutTimer.TimeoutCallback {

    public final JsBridgeCall owner;

    public NoAdCallback(JsBridgeCall owner) {
        this.owner = owner;
    }

    @Override
    public void onTimeout() {
        // Does nothing when the owning call has no activity.
        if (owner.activity == null) return;
        H5GameActivity.setAdLoading(owner.activity, false);
        if (H5GameActivity.getLoadingDialog(owner.activity) != null) H5GameActivity.getLoadingDialog(owner.activity).dismiss();
        ToastUtil.show(owner.activity, "暂无广告，请稍后体验");
    }
}
