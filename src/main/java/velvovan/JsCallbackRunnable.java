package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * 通知游戏回调结果 1001
 */
public class JsCallbackRunnable implements Runnable {
    public final H5GameActivity activity;

    public JsCallbackRunnable(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Sends result 1001 to the status callback and does nothing when none is set.
        if (H5GameActivity.getStatusCallback(activity) != null) {
            H5GameActivity.getStatusCallback(activity).onResult("1001");
        }
    }
}
