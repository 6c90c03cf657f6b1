package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.util.List;

/**
 * @Description : CSJ广告加载回调
 */
public class AdLoadCallback implements TTAdNative.NativeExpressAdListener {
    /**
     * Handles one attempt in a chain of ad kinds; index is the position in order being
     * tried, and a failure moves on to index + 1.
     */
    public final H5GameActivity activity;
    public final int index;
    public final int[] order;
    public final TimeoutTimer fallbackGate;
    public final TimeoutTimer adGate;
    
    public AdLoadCallback(H5GameActivity activity, TimeoutTimer adGate, int index, int[] order,
                   TimeoutTimer fallbackGate) {
        this.adGate = adGate;
        this.activity = activity;
        this.index = index;
        this.order = order;
        this.fallbackGate = fallbackGate;
    }
    
    @Override
    public void onError(int code, String message) {
        LittleGameLog.error("穿山甲老插屏加载失败 ： " + code + "     " + message);
        // Once adGate is done, this attempt has already been given up, so a late error is dropped.
        // Otherwise the next id is tried. For example, with 3 ids and index 2, nextIndex becomes 3
        // and onAllAdsFailed runs.
        if (!adGate.isDone()) {
            adGate.cancel();
            int nextIndex = index + 1;
            H5GameActivity.setAdLoading(activity, false);
            if (nextIndex < order.length) {
                activity.loadAd(nextIndex, order, fallbackGate);
                return;
            }
        } else {
            return;
        }
        
        H5GameActivity.onAllAdsFailed(activity);
    }
    
    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        
        if (ads != null && (ads.size() != 0) && ads.get(0) != null) {
            // The ad is stored before the gates are checked, so a late load still keeps it even
            // when it is not rendered.
            H5GameActivity.setInteractionAd(activity, ads.get(0));
            
            if (adGate.isDone()) {
                return;
            }
            adGate.cancel();
            
            // fallbackGate may be null; if it has already fired, the ad is kept but neither
            // rendered nor given a listener.
            if (fallbackGate != null) {
                if (fallbackGate.isDone()) {
                    return;
                }
                fallbackGate.cancel();
            }
            
            H5GameActivity.setAdLoading(activity, false);
            H5GameActivity.getInteractionAd(activity).setExpressInteractionListener(new AdInteractionHandler(this));
            H5GameActivity.getInteractionAd(activity).render();
        } else {
            // A null or empty result falls through to the next id like an error, once adGate is
            // checked and cancelled.
            if (adGate.isDone()) {
                return;
            }
            adGate.cancel();
            int nextIndex = this.index + 1;
            H5GameActivity.setAdLoading(activity, false);
            
            if (nextIndex < this.order.length) {
                activity.loadAd(nextIndex, this.order, this.fallbackGate);
                return;
            }
            
            H5GameActivity.onAllAdsFailed(activity);
        }
    }
    
}
