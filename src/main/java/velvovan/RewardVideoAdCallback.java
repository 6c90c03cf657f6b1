/*
 * Reward-video load listener that moves through an ordered list of ad slots. timer guards this
 * load; once it is marked done, late callbacks are ignored. fallbackTimer is passed unchanged to
 * the next load and may be null. A loaded ad gets its interaction listener and is then shown on
 * the UI thread.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Load listener for the reward-video slot at position index of order. A failed or empty load moves
 * on to the next slot. After the last slot, it reports that all slots failed.
 */
public class RewardVideoAdCallback implements TTAdNative.RewardVideoAdListener {
    public final H5GameActivity activity;
    public final TimeoutTimer timer;
    public final int index;
    public final int[] order;
    /**
     * May be null; it is checked before use only on the load-success path.
     */
    public final TimeoutTimer fallbackTimer;
    public final String posId;

    public RewardVideoAdCallback(H5GameActivity activity, TimeoutTimer timer, int index, int[] order, TimeoutTimer fallbackTimer, String posId) {
        this.activity = activity;
        this.timer = timer;
        this.index = index;
        this.order = order;
        this.fallbackTimer = fallbackTimer;
        this.posId = posId;
    }

    @Override public void onError(int code, String message) {
        LittleGameLog.error("穿山甲激励视频加载错误: " + code + "    :    " + message);
        // The timer being done means this load has already been settled, so a late error changes
        // nothing.
        if (timer.isDone()) {
            return;
        }
        // Cancelling first stops the pending timeout from also advancing to the next slot.
        timer.cancel();
        int nextIndex = index + 1;
        H5GameActivity.setAdLoading(activity, false);
        // For example, an order of length 2 with index 0 loads slot 1; with index 1 onAllAdsFailed
        // runs.
        if(nextIndex >= order.length){
            H5GameActivity.onAllAdsFailed(activity);
        }else {
            activity.loadAd(nextIndex, order, fallbackTimer);
        }
    }

    @Override public void onRewardVideoAdLoad(final TTRewardVideoAd ad) {
        if (timer.isDone()) {
            return;
        }
        timer.cancel();
        if (fallbackTimer != null) {
            // A fallback timer that is already done drops this ad without showing it.
            if (fallbackTimer.isDone()) {
                return;
            }
            fallbackTimer.cancel();
        }
        // A null ad is handled like a load error and moves to the next slot.
        if (ad == null) {
            int nextIndex = index + 1;
            H5GameActivity.setAdLoading(activity, false);
            if(nextIndex >= order.length){
                H5GameActivity.onAllAdsFailed(activity);
            }else {
                activity.loadAd(nextIndex, order, fallbackTimer);
            }
            return;
        }
        // The interaction listener is attached before the show is posted to the UI thread.
        ad.setRewardAdInteractionListener(new RewardVideoAdListener(this));
        activity.runOnUiThread(new RewardVideoRunnable(this, ad));
    }

    @Override
    public void onRewardVideoCached() {
        // Caching only stops the timeout; showing is already handled in onRewardVideoAdLoad.
        if (timer.isDone()) {
            return;
        }
        timer.cancel();
    }

}
