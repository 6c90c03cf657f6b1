package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Retry-path timeout in the ordered ad chain: clears loading and advances to the next ad id.
 */
public class StepAdvanceRetryCallback implements TimeoutTimer.TimeoutCallback {
    public final H5GameActivity activity;
    public final int rank;
    public final int[] start;
    public final TimeoutTimer runner;

    public StepAdvanceRetryCallback(H5GameActivity h5GameActivity, int i, int[] iArr, TimeoutTimer timeoutTimer) {
        this.activity = h5GameActivity;
        this.rank = i;
        this.start = iArr;
        this.runner = timeoutTimer;
    }

    @Override
    public void onTimeout() {
        H5GameActivity.setAdLoading(activity, false);
        int i = rank + 1;
        // Once the next index runs past the id array, all ads are reported as failed instead.
        if (i >= this.start.length) {
            H5GameActivity.onAllAdsFailed(activity);
            return;
        }
        // The chain continues with the same id order and timer.
        activity.loadAd(i, this.start, this.runner);
    }
}
