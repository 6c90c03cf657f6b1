package velvovan;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

/**
 * Shows a loaded full-screen video ad in the controller's activity.
 */
public class FullScreenAdRunnable2 implements Runnable {
    public final FullScreenAdListener2 controller;
    public final TTFullScreenVideoAd ad;

    public FullScreenAdRunnable2(FullScreenAdListener2 controller, TTFullScreenVideoAd ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run() {
        // A null ad is skipped, so nothing is shown.
        if (ad != null) {
            ad.showFullScreenVideoAd(this.controller.activity);
        }
    }
}
