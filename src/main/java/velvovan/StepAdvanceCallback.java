package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Timeout step of the ordered ad chain: gives up on the current ad id and tries the next one.
 */
public class StepAdvanceCallback implements TimeoutTimer.TimeoutCallback {
    public final H5GameActivity activity;
    public final int rank;
    public final int[] start;
    public final TimeoutTimer runner;

    public StepAdvanceCallback(H5GameActivity h5GameActivity, int i, int[] iArr, TimeoutTimer timeoutTimer) {
        this.activity = h5GameActivity;
        this.rank = i;
        this.start = iArr;
        this.runner = timeoutTimer;
    }

    @Override
    public void onTimeout() {
        H5GameActivity.setAdLoading(activity, false);
        int i = rank + 1;
        // With 4 ids, rank 3 gives 4, which is past the end, so all ads are reported as failed.
        if (i >= this.start.length) {
            H5GameActivity.onAllAdsFailed(activity);
            return;
        }
        // The same timer goes on to the next attempt.
        activity.loadAd(i, this.start, this.runner);
    }
}
