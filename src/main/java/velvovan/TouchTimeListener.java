/*
 * Touch listener that records the last touch time on an H5GameActivity and signals its ad handler
 * according to the gap since the previous touch. It returns false, so the view still handles the
 * touch itself.
 */
package velvovan;

import android.view.MotionEvent;
import android.view.View;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class TouchTimeListener implements View.OnTouchListener {

    public final H5GameActivity activity;

    public TouchTimeListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        /**
         * 记录触摸时间，距上次触摸超过指定时长时发送消息
         */
        long now = System.currentTimeMillis();
        // The timeout is multiplied by 1000, so 30 means 30000 ms. A long gap sends 101 only while
        // a 102 is pending. A short gap queues a 102 one second ahead unless one is already
        // queued.
        if ((now - H5GameActivity.getLastTouchTime(activity)) >= (H5GameActivity.getIdleTimeout(activity) * 1000)) {
            if (activity.adHandler.hasMessages(102))
                activity.adHandler.sendEmptyMessage(101);
        } else {
            if (!activity.adHandler.hasMessages(102)) {
                activity.adHandler.sendEmptyMessageDelayed(102, 1000);
            }
        }

        // Updated on every touch, so each gap is measured from the touch just before it.
        H5GameActivity.setLastTouchTime(activity, now);
        return false;
    }
}
