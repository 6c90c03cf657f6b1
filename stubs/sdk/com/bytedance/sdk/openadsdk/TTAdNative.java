// Stand-in for an ad SDK (openadsdk): no ad service is rebuilt. Written from this project's callers.
// A load answers on the main looper with a blank ad, or with an error when fill is off.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class TTAdNative {

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    /** Whether the stand-in service has an ad to give; off, every load answers an error. */
    public static boolean fill = true;
    /** How long, in ms, the stand-in service takes to answer a load. */
    public static long delay = 0;

    static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;

    public TTAdNative(Context context) {
        this.context = context;
    }

    /** An express ad of width x height dp (feed, exit or interaction ad). */
    public void loadNativeExpressAd(String codeId, final float width, final float height, final NativeExpressAdListener listener) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill) listener.onNativeExpressAdLoad(Collections.singletonList(new TTNativeExpressAd(context, width, height)));
                else listener.onError(20001, "no ad");
            }
        }, delay);
    }

    public void loadFullScreenVideoAd(String codeId, final FullScreenVideoAdListener listener) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill) listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                else listener.onError(20001, "no ad");
            }
        }, delay);
    }

    public void loadRewardVideoAd(String codeId, final RewardVideoAdListener listener) {
        MAIN.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fill) listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                else listener.onError(20001, "no ad");
            }
        }, delay);
    }
}
