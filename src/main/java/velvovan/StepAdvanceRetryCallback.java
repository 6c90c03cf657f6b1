/*
 * On a load timeout, clears the H5 game activity's loading flag and moves to the next entry of the
 * order array, passing the same fallback timer to loadAd. When index is already the last entry, it
 * reports that all ads failed instead of loading again.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class StepAdvanceRetryCallback implements TimeoutTimer.TimeoutCallback {
    public final H5GameActivity activity;
    public final int index;
    public final int[] order;
    public final TimeoutTimer fallback;

    public StepAdvanceRetryCallback(H5GameActivity activity, int index, int[] order, TimeoutTimer fallback) {
        this.activity = activity;
        this.index = index;
        this.order = order;
        this.fallback = fallback;
    }

    @Override
    public void onTimeout() {
        H5GameActivity.setAdLoading(activity, false);
        int nextIndex = index + 1;
        if (nextIndex >= this.order.length) {
            H5GameActivity.onAllAdsFailed(activity);
            return;
        }
        activity.loadAd(nextIndex, this.order, this.fallback);
    }
}
