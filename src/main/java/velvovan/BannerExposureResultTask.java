/*
 * Runnable that sends "1000" to the pending status callback of the banner listener's activity and
 * then clears that shared slot; with no callback pending it does nothing.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class BannerExposureResultTask implements Runnable {
    public final BannerAdListener owner;

    public BannerExposureResultTask(BannerAdListener owner) {
        this.owner = owner;
    }

    @Override public void run() {
        if (H5GameActivity.getStatusCallback(owner.activity) != null) {
            H5GameActivity.getStatusCallback(owner.activity).onResult("1000");
            H5GameActivity.setStatusCallback(owner.activity, null);
        }
    }
}
