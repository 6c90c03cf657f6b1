/*
 * Runnable that adds one elapsed second and schedules message 102 a second later while under
 * countdownSeconds have passed since the start time. For example, with 30 seconds the limit is
 * 30000 ms, so a run at 29500 ms still counts.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class CountdownTask implements Runnable {
    public final H5GameActivity activity;

    public CountdownTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (System.currentTimeMillis() - H5GameActivity.getStartTime(activity) < H5GameActivity.getCountdownSeconds(activity) * 1000) {
            H5GameActivity.setElapsedSeconds(activity,H5GameActivity.getElapsedSeconds(activity) + 1);
            activity.adHandler.sendEmptyMessageDelayed(102, 1000L);
        }
    }
}
