/*
 * Delivers result code 1001 to the activity's pending status callback and then clears it, so a
 * second run does nothing.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class ReleaseBridgeRunnable implements Runnable {

    public final H5GameActivity activity;

    public ReleaseBridgeRunnable(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (H5GameActivity.getStatusCallback(activity) != null) {
            H5GameActivity.getStatusCallback(activity).onResult("1001");
            H5GameActivity.setStatusCallback(activity, null);
        }
    }
}
