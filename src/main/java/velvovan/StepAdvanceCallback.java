package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Timeout step of the ordered ad chain: gives up on the current ad id and tries the next one.
 */
public class StepAdvanceCallback implements TimeoutTimer.TimeoutCallback {
    public final H5GameActivity activity;
    public final int index;
    public final int[] order;
    public final TimeoutTimer fallback;

    public StepAdvanceCallback(H5GameActivity activity, int index, int[] order, TimeoutTimer fallback) {
        this.activity = activity;
        this.index = index;
        this.order = order;
        this.fallback = fallback;
    }

    @Override
    public void onTimeout() {
        H5GameActivity.setAdLoading(activity, false);
        int nextIndex = index + 1;
        // With 4 ids, index 3 gives 4, which is past the end, so all ads are reported as failed.
        if (nextIndex >= this.order.length) {
            H5GameActivity.onAllAdsFailed(activity);
            return;
        }
        // The same fallback timer goes on to the next attempt.
        activity.loadAd(nextIndex, this.order, this.fallback);
    }
}
