/*
 * Moves an H5GameActivity's ad chain forward when a step times out. It loads step index + 1 with
 * the same steps array and fallback timer, or ends the chain through onAllAdsFailed after the last
 * step.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class ActivityStepCallbackC implements TimeoutTimer.TimeoutCallback {
    public final H5GameActivity activity;
    public final int index;
    public final int[] steps;
    public final TimeoutTimer fallback;

    public ActivityStepCallbackC(H5GameActivity activity, int index, int[] steps, TimeoutTimer fallback) {
        this.activity = activity;
        this.index = index;
        this.steps = steps;
        this.fallback = fallback;
    }

    @Override
    public void onTimeout() {
        // The loading flag is cleared before the next step starts. With 3 steps, index 2 ends the
        // chain instead.
        H5GameActivity.setAdLoading(this.activity, false);
        if (this.index + 1 >= this.steps.length) {
            H5GameActivity.onAllAdsFailed(this.activity);
        } else {
            // Passing the same array and timer keeps every later step on the original sequence.
            this.activity.loadAd(this.index + 1, this.steps, this.fallback);
        }
    }
}
