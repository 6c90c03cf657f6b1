// Stand-in for an ad SDK (com.qq.e), written from this project's callers: a blank rewarded video ad. loadAD() answers on the main
// looper; showAD() runs show, expose, video complete and reward, then close.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Collections;

public class RewardVideoAD {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final RewardVideoADListener listener;
    private boolean shown;
    private long expireTimestamp;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        main.post(new Runnable() {
            @Override
            public void run() {
                shown = false;
                expireTimestamp = SystemClock.elapsedRealtime() + 30 * 60 * 1000L;
                listener.onADLoad();
                listener.onVideoCached();
            }
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public long getExpireTimestamp() {
        return expireTimestamp;
    }

    /**
     * Unlike the SDK, which plays the video full screen, this stub puts nothing on screen and only
     * posts the callbacks, even if loadAD never ran.
     */
    public void showAD() {
        shown = true;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                listener.onReward(Collections.<String, Object>emptyMap());
            }
        });
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onADClose();
            }
        });
    }
}
