package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

// 穿山甲新插屏加载回调: the interstitial twin of FullScreenAdCallback
public class FullScreenAdListener2 implements TTAdNative.FullScreenVideoAdListener {
    public final H5GameActivity activity;
    public final int[] adPlatforms;
    public final int platformIndex;
    public final TimeoutTimer timeoutWatcher;
    public final TimeoutTimer failover;

    public FullScreenAdListener2(H5GameActivity activity, TimeoutTimer timeoutWatcher,
                                 int platformIndex, int[] adPlatforms, TimeoutTimer failover) {
        this.activity = activity;
        this.timeoutWatcher = timeoutWatcher;
        this.platformIndex = platformIndex;
        this.adPlatforms = adPlatforms;
        this.failover = failover;
    }

    @Override
    public void onError(int code, String msg) {
        LittleGameLog.error("穿山甲新插屏加载错误: " + code + "    :    " + msg);
        if (timeoutWatcher.isDone()) return;
        timeoutWatcher.cancel();
        next();
    }

    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (timeoutWatcher.isDone()) return;
        timeoutWatcher.cancel();
        if (failover != null) {
            if (failover.isDone()) return;
            failover.cancel();
        }
        if (ad == null) {
            next();
        } else {
            H5GameActivity.setAdLoading(activity, false);
            ad.setFullScreenVideoAdInteractionListener(new SimpleAdListener(this));
            activity.runOnUiThread(new FullScreenAdRunnable2(this, ad));
        }
    }

    @Override
    public void onFullScreenVideoCached() {
        if (timeoutWatcher.isDone()) return;
        timeoutWatcher.cancel();
        H5GameActivity.setAdLoading(activity, false);
    }

    public void next() {
        H5GameActivity.setAdLoading(activity, false);
        if (platformIndex + 1 >= adPlatforms.length) {
            H5GameActivity.onAllAdsFailed(activity);
        } else {
            activity.loadAd(platformIndex + 1, adPlatforms, failover);
        }
    }
}
