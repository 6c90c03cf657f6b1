/*
 * Receives the result of a native express ad request for an H5GameActivity. On an error or an
 * empty result it reports failure to the activity; otherwise it stores the first ad, attaches
 * interaction and dislike listeners, and starts rendering.
 */
package velvovan;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

import java.util.List;

public class H5GameAdListener implements TTAdNative.NativeExpressAdListener
{
    public final H5GameActivity activity;

    public H5GameAdListener(H5GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg)
    {
        LittleGameLog.error("" + code + "   " + msg);
        activity.onExpressAdFailed();
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads)
    {
        // When the activity has both an ad container and a handler, an ExpressAdEmptyResultTask is
        // posted to that handler before the failure is reported.
        if (ads == null || ads.size() == 0)
        {
            if (H5GameActivity.getExpressAdContainer(activity) != null && activity.adHandler != null)
            {
                activity.adHandler.post(new ExpressAdEmptyResultTask(this));
            }
            activity.onExpressAdFailed();
            return;
        }
        // Only the first ad is used; the check below covers a list whose first element is null.
        H5GameActivity.setExpressAd(activity, ads.get(0));
        if (H5GameActivity.getExpressAd(activity) == null)
        {
            if (H5GameActivity.getExpressAdContainer(activity) != null && activity.adHandler != null)
            {
                activity.adHandler.post(new ExpressAdEmptyResultTask(this));
            }
            activity.onExpressAdFailed();
            return;
        }
        H5GameActivity.getExpressAd(activity).setExpressInteractionListener(new TTExpressAdListener(this));
        H5GameActivity.getExpressAd(activity).setDislikeCallback(activity, new AdDislikeCallback(this));

        H5GameActivity.getExpressAd(activity).render();
    }
}
