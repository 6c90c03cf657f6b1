/*
 * Reacts to the lifecycle events of a native express interaction ad on an H5 game screen, reaching
 * the screen through holder.activity and the static accessors on H5GameActivity. When the ad
 * shows, it is flagged as showing and no longer loading. A click or dismiss clears the stored
 * interaction ad, runs onAdClosed, schedules message 102 one second later and reports a view. A
 * render failure marks holder.adGate done and moves to the next entry of holder.order, or reports
 * that all ads failed once the order is used up.
 */
package velvovan;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lz.aiwan.littlegame.activity.H5GameActivity;

public class AdInteractionHandler implements TTNativeExpressAd.AdInteractionListener {
    public final AdLoadCallback holder;

    public AdInteractionHandler(AdLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onAdClicked(View view, int type) {
        // The click report is sent only while the showing flag is set, and the flag is cleared
        // first, so repeated clicks report one click.
        if (H5GameActivity.isAdShowing(this.holder.activity)) {
            H5GameActivity.setAdShowing(this.holder.activity, false);
            H5GameActivity.reportAdClick(this.holder.activity, H5GameActivity.getGameId(this.holder.activity), "2", H5GameActivity.getInteractionAdId(this.holder.activity), "2");
        }
        // A click is also handled as a close. A null interaction ad means the close was already
        // handled by a click or dismiss, so the close report and message 102 happen only once.
        if (H5GameActivity.getInteractionAd(this.holder.activity) == null) {
            return;
        }
        H5GameActivity.setInteractionAd(this.holder.activity, null);
        H5GameActivity.onAdClosed(this.holder.activity);
        // The hasMessages check keeps a second 102 from being queued while one is still pending.
        if (!this.holder.activity.adHandler.hasMessages(102)) {
            this.holder.activity.adHandler.sendEmptyMessageDelayed(102, 1000);
        }
        H5GameActivity.reportAdView(this.holder.activity, H5GameActivity.getGameId(this.holder.activity), "2", H5GameActivity.getInteractionAdId(this.holder.activity), "2");
    }

    @Override
    public void onAdDismiss() {
        if (H5GameActivity.getInteractionAd(this.holder.activity) == null) {
            return;
        }
        H5GameActivity.setInteractionAd(this.holder.activity, null);
        H5GameActivity.onAdClosed(this.holder.activity);
        if (!this.holder.activity.adHandler.hasMessages(102)) {
            this.holder.activity.adHandler.sendEmptyMessageDelayed(102, 1000);
        }
        H5GameActivity.reportAdView(this.holder.activity, H5GameActivity.getGameId(this.holder.activity), "2", H5GameActivity.getInteractionAdId(this.holder.activity), "2");
    }

    @Override
    public void onAdShow(View view, int type) {
        H5GameActivity.setAdLoading(this.holder.activity, false);
        H5GameActivity.setAdShowing(this.holder.activity, true);
        // Message 101 is sent at once only while a 102 from a close is still waiting in the queue.
        if (this.holder.activity.adHandler.hasMessages(102)) {
            this.holder.activity.adHandler.sendEmptyMessage(101);
        }
    }

    @Override
    public void onRenderFail(View view, String message, int code) {
        // adGate lets only the first render failure for this attempt advance the order, so a
        // repeated failure callback returns here.
        if (this.holder.adGate.isDone()) {
            return;
        }
        TimeoutTimer.setDone(this.holder.adGate, true);
        // With order {0, 3, 1, 4} and index 3, nextIndex is 4, which is not below the length of 4,
        // so onAllAdsFailed runs instead of another load.
        int nextIndex = this.holder.index + 1;
        H5GameActivity.setAdLoading(this.holder.activity, false);
        if (nextIndex >= this.holder.order.length) {
            H5GameActivity.onAllAdsFailed(this.holder.activity);
        } else {
            this.holder.activity.loadAd(nextIndex, this.holder.order, this.holder.fallbackGate);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // Requires the interaction ad to be set when rendering succeeds.
        H5GameActivity.getInteractionAd(this.holder.activity).showInteractionExpressAd(this.holder.activity);
    }
}
