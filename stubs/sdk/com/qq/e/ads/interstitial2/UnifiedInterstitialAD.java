// Stand-in for an ad SDK (com.qq.e), written from this project's callers: a blank interstitial (half-screen or full-screen). A load
// answers on the main looper, with no ad when fill is off; showing it runs open and exposure, then
// close.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    /** Whether the stand-in service has an ad to give. */
    public static boolean fill = true;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final UnifiedInterstitialADListener listener;
    private boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!fill) {
                    listener.onNoAD(new AdError(5004, "no ad"));
                    return;
                }
                valid = true;
                listener.onADReceive();
            }
        });
    }

    public void loadFullScreenAD() {
        loadAD();
    }

    public boolean isValid() {
        return valid;
    }

    public void show() {
        valid = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADOpened();
                listener.onADExposure();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClosed();
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }
}
