/*
 * Delivers the result code "1001" to the H5 game activity's pending status callback and then
 * clears it, so the callback hears one result. If no callback is pending, it does nothing.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class ExpressAdRenderFailResultTask implements Runnable {
    public final TTExpressAdListener holder;

    public ExpressAdRenderFailResultTask(TTExpressAdListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (H5GameActivity.getStatusCallback(this.holder.adHolder.activity) != null) {
            H5GameActivity.getStatusCallback(this.holder.adHolder.activity).onResult("1001");
            H5GameActivity.setStatusCallback(this.holder.adHolder.activity, null);
        }
    }
}
