/*
 * Handles a native express ad request: failures are only logged, while a successful load stores
 * the first ad on the activity, attaches an interaction listener that wraps this object, and
 * renders the ad.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.util.List;

public class ExpressAdListener implements TTAdNative.NativeExpressAdListener {

    public final H5GameActivity activity;

    public ExpressAdListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String message) {
        LittleGameLog.error("穿山甲退出信息流广告失败： " + code + "   " + message);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // A null or empty list leaves the activity's stored ad unchanged.
        if (ads != null && ads.size() != 0) {
            H5GameActivity.setExitExpressAd(activity, ads.get(0));
            // Stops here when the first element is null.
            if (H5GameActivity.getExitExpressAd(activity) == null) {
                return;
            }
            H5GameActivity.getExitExpressAd(activity).setExpressInteractionListener(new NativeExpressAdListener(this));
            H5GameActivity.getExitExpressAd(activity).render();
        }
    }
}
