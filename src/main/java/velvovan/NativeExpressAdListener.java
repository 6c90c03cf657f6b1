/*
 * Interaction listener for the exit express ad of an H5 game activity. A show marks the ad as
 * showing and reports a view. A click while showing is reported once. A successful render hands
 * the view to the activity.
 */
package velvovan;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

/**
 * 原生信息流广告
 */
public class NativeExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    public final ExpressAdListener holder;

    public NativeExpressAdListener(ExpressAdListener holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The showing flag is cleared on the first click, so later clicks report nothing until
        // onAdShow sets it again.
        if (H5GameActivity.isAdShowing(holder.activity)) {
            H5GameActivity.setAdShowing(holder.activity, false);
            H5GameActivity.reportAdClick(holder.activity, H5GameActivity.getGameId(holder.activity), "2", H5GameActivity.getExitExpressAdId(holder.activity), "4");
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        H5GameActivity.setAdShowing(holder.activity, true);
        H5GameActivity.reportAdView(holder.activity, H5GameActivity.getGameId(holder.activity), "2", H5GameActivity.getExitExpressAdId(holder.activity), "4");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        // The rendered flag is set before the view is stored for the exit dialog.
        H5GameActivity.setExitAdRendered(holder.activity, true);
        H5GameActivity.setExitAdView(holder.activity, view);
    }
}
