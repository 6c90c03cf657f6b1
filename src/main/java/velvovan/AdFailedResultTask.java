/*
 * Runnable that sends result code "1001" to the activity's pending status callback and then clears
 * it, so a later result task finds none and does nothing.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdFailedResultTask implements Runnable {
    public final H5GameActivity activity;

    public AdFailedResultTask(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        if (H5GameActivity.getStatusCallback(activity) != null) {
            H5GameActivity.getStatusCallback(activity).onResult("1001");
            H5GameActivity.setStatusCallback(activity, null);
        }
    }
}
