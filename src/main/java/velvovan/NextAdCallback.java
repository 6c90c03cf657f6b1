/*
 * Timeout callback for the ad slot at index of order. It clears the loading flag, then loads the
 * next slot with the same timer or, past the last slot, reports that all ads failed. For example,
 * an order of length 3 with index 2 gives next 3, so onAllAdsFailed runs.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class NextAdCallback implements TimeoutTimer.TimeoutCallback {
    public final H5GameActivity activity;
    public final int index;
    public final int[] order;
    public final TimeoutTimer timer;

    public NextAdCallback(H5GameActivity activity, int index, int[] order, TimeoutTimer timer) {
        this.activity = activity;
        this.index = index;
        this.order = order;
        this.timer = timer;
    }

    @Override
    public void onTimeout() {
        H5GameActivity.setAdLoading(activity, false);
        int next = index + 1;
        if(next >= order.length){
            H5GameActivity.onAllAdsFailed(activity);
        }else {
            activity.loadAd(next,order,timer);
        }
    }
}
