/*
 * Dislike-dialog callback for a feed ad: picking any reason hides the feed ad of the listener's
 * activity, while cancel and show do nothing.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTAdDislike;

public class AdDislikeCallback implements TTAdDislike.DislikeInteractionCallback {
    public final H5GameAdListener adListener;

    public AdDislikeCallback(H5GameAdListener adListener) {
        this.adListener = adListener;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onSelected(int position, String value, boolean enforce) {
        // The position, value and enforce arguments are not read, so every reason has the same
        // effect.
        this.adListener.activity.hideXxlAd();
    }

    @Override
    public void onShow() {

    }
}
