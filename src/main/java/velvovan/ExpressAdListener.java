package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.util.List;

public class ExpressAdListener implements TTAdNative.NativeExpressAdListener {

    public final H5GameActivity activity;

    public ExpressAdListener(H5GameActivity h5GameActivity) {
        activity = h5GameActivity;
    }

    @Override
    public void onError(int i, String str) {
        // Load failure is only logged; no ad is stored.
        LittleGameLog.error("穿山甲退出信息流广告失败： " + i + "   " + str);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        // Only the first ad of a non-empty list is kept; later entries are ignored.
        if (list != null && list.size() != 0) {
            H5GameActivity.setExitExpressAd(activity, list.get(0));
            // The first entry may itself be null, so it is checked before attaching a listener and
            // rendering.
            if (H5GameActivity.getExitExpressAd(activity) == null) {
                return;
            }
            H5GameActivity.getExitExpressAd(activity).setExpressInteractionListener(new NativeExpressAdListener(this));
            H5GameActivity.getExitExpressAd(activity).render();
        }
    }
}
