// Stand-in for an ad SDK (openadsdk), written from this project's callers: a blank full-screen video ad. Showing it runs, on the main
// looper, its listener's show, then video complete, then close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        final FullScreenVideoAdInteractionListener shownListener = listener;
        if (shownListener == null) return;
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                shownListener.onAdShow();
            }
        });
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                shownListener.onVideoComplete();
            }
        });
        TTAdNative.MAIN.post(new Runnable() {
            @Override
            public void run() {
                shownListener.onAdClose();
            }
        });
    }
}
