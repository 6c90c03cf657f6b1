// Stand-in for an ad SDK (openadsdk), written from this project's callers: a blank rewarded video ad. Showing it runs, on the main
// looper, its listener's show, then video complete and reward, then close.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean verified, int amount, String name, int code, String message);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        final RewardAdInteractionListener shownListener = listener;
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
                shownListener.onRewardVerify(true, 1, "", 0, "");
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
