/*
 * Handles the outcome of one full-screen video load attempt in a failover chain, where adPlatforms
 * gives the try order and platformIndex the current position. Each callback returns at once if
 * timeoutWatcher reports done; otherwise it cancels that timer and clears the activity's loading
 * flag. A failure or a null ad passes the chain to activity.loadAd at the next index with the same
 * failover timer, or to onAllAdsFailed once past the end. A loaded ad gets a FullScreenAdListener
 * and is shown on the UI thread.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

// 穿山甲全屏视频广告加载回调
public class FullScreenAdCallback implements TTAdNative.FullScreenVideoAdListener {
    // 加载失败时通过它切换到下一个广告平台
    public final H5GameActivity activity;
    // 广告平台加载顺序
    public final int[] adPlatforms;
    // 当前平台在数组中的下标
    public final int platformIndex;
    // 本次加载的超时计时
    public final TimeoutTimer timeoutWatcher;
    // 切换到下一平台时继续传递的超时计时
    public final TimeoutTimer failover;
    /**
     * The ad code id, passed through unchanged; the interaction listener reports it.
     */
    public final String codeId;

    public FullScreenAdCallback(H5GameActivity activity, TimeoutTimer timeoutWatcher,
                               int platformIndex, int[] adPlatforms, TimeoutTimer failover, String codeId) {
        this.activity = activity;
        this.timeoutWatcher = timeoutWatcher;
        this.platformIndex = platformIndex;
        this.adPlatforms = adPlatforms;
        this.failover = failover;
        this.codeId = codeId;
    }

    @Override
    public void onError(int code, String msg) {
        LittleGameLog.error("穿山甲全屏视频加载错误: " + code + "    :    " + msg);

        if (timeoutWatcher.isDone()) return;
        timeoutWatcher.cancel();

        // Example: with adPlatforms {0, 3, 1, 4} at index 1, next is 2 and the third code is
        // tried. At index 3, next is 4, equal to the length, so every platform has failed.
        int next = platformIndex + 1;
        H5GameActivity.setAdLoading(activity, false);

        if (next >= adPlatforms.length) {
            H5GameActivity.onAllAdsFailed(activity);
        } else {
            activity.loadAd(next, adPlatforms, failover);
        }
    }


    @Override
    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
        if (timeoutWatcher.isDone()) return;
        timeoutWatcher.cancel();

        // failover may be null. If it is present and already done, the loaded ad is dropped;
        // otherwise it is cancelled, so the timer ends with this success.
        if (failover != null) {
            if (failover.isDone()) return;
            failover.cancel();
        }

        H5GameActivity.setAdLoading(activity, false);
        if (ad == null) {
            int next = platformIndex + 1;
            H5GameActivity.setAdLoading(activity, false);
            if (next >= adPlatforms.length) {
                H5GameActivity.onAllAdsFailed(activity);
            } else {
                activity.loadAd(next, adPlatforms, failover);
            }
        } else {
            ad.setFullScreenVideoAdInteractionListener(new FullScreenAdListener(this));
            activity.runOnUiThread(new FullScreenAdRunnable(this, ad));
        }
    }


    @Override
    public void onFullScreenVideoCached()
    {
        // Caching only clears the flag: it leaves failover alone and shows nothing, because
        // showing happens in onFullScreenVideoAdLoad.
        if (timeoutWatcher.isDone()) return;
        timeoutWatcher.cancel();
        H5GameActivity.setAdLoading(activity, false);
    }
}
