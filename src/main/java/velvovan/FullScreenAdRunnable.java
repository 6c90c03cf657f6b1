/*
 * When run, shows a loaded full-screen video ad on the owning callback's activity; a null ad does
 * nothing.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

public class FullScreenAdRunnable implements Runnable {
	public final FullScreenAdCallback owner;
	public final TTFullScreenVideoAd ad;

	public FullScreenAdRunnable(FullScreenAdCallback callback, TTFullScreenVideoAd ad) {
		this.owner = callback;
		this.ad = ad;
	}

	@Override
	public void run() {
		if (ad != null) {
			ad.showFullScreenVideoAd(owner.activity);
		}
	}
}
