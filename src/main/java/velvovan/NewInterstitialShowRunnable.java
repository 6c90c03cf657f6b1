/*
 * Shows a loaded full-screen video ad over the holder's activity when it runs. A null ad is
 * skipped and nothing is shown.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class NewInterstitialShowRunnable implements Runnable {
    public final NewInterstitialAdHolder controller;
    public final TTFullScreenVideoAd ad;

    public NewInterstitialShowRunnable(NewInterstitialAdHolder controller, TTFullScreenVideoAd ad) {
        this.controller = controller;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad != null) {
            ad.showFullScreenVideoAd(this.controller.activity);
        }
    }
}
