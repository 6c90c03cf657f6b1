package velvovan;

import com.lz.aiwan.littlegame.activity.CommonWebViewActivity;

/**
 * Stops the pull-to-refresh spinner, posted 3 s after a refresh in case the page never finishes.
 */
public class StopRefreshRunnable implements Runnable {

    public final CommonWebViewActivity activity;

    public StopRefreshRunnable(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.setRefreshing(false);
        }
    }
}
