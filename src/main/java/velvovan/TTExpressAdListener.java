/*
 * Reacts to express ad events for the activity held by H5GameAdListener: it reports a view when
 * the ad shows and a click once per show, and it adds a rendered ad view to the activity's
 * container. A render failure tells the game page and the activity.
 */
package velvovan;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class TTExpressAdListener implements TTNativeExpressAd.ExpressAdInteractionListener{

    public final H5GameAdListener adHolder;

    public TTExpressAdListener(H5GameAdListener adHolder) {
        this.adHolder = adHolder;
    }

    @Override
    public void onAdClicked(View view, int type) {

        // adShowing is cleared on the first click, so repeated clicks on one show give a single
        // report.
        if (H5GameActivity.isAdShowing(adHolder.activity)) {
            H5GameActivity.setAdShowing(adHolder.activity, false);
            H5GameActivity.reportAdClick(adHolder.activity,H5GameActivity.getGameId(adHolder.activity),"2",H5GameActivity.getExpressAdId(adHolder.activity),"4");
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        // Setting adShowing here allows the next click to be reported.
        H5GameActivity.setAdShowing(adHolder.activity, true);

        H5GameActivity.reportAdView(adHolder.activity, H5GameActivity.getGameId(adHolder.activity), "2", H5GameActivity.getExpressAdId(adHolder.activity), "4");
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // Acts only when both the express ad and the WebView exist. The "1001" result task is posted to
        // the WebView thread, and then the activity is notified.
        if (H5GameActivity.getExpressAd(adHolder.activity) != null && H5GameActivity.getWebView(adHolder.activity) != null) {

            H5GameActivity.getWebView(adHolder.activity).post(new ExpressAdRenderFailResultTask(this));

            adHolder.activity.onExpressAdFailed();
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // The rendered view is added to the container that getExpressAdContainer returns.
        H5GameActivity.getExpressAdContainer(adHolder.activity).addView(view);
    }
}
