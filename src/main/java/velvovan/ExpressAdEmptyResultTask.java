package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * Reports result "1001" (no feed ad) to the pending status callback once.
 */
public class ExpressAdEmptyResultTask implements Runnable {
    public final H5GameAdListener holder;

    public ExpressAdEmptyResultTask(H5GameAdListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (H5GameActivity.getStatusCallback(this.holder.activity) != null) {
            H5GameActivity.getStatusCallback(this.holder.activity).onResult("1001");
            // Clearing the callback makes any later run do nothing, so the result is never
            // delivered twice.
            H5GameActivity.setStatusCallback(this.holder.activity, null);
        }
    }
}
