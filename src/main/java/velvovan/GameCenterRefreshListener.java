/*
 * Handles a swipe-to-refresh in the game center by asking its class view to reload the list. A
 * ClassRefreshStopTask is posted to run 3000 ms later, whether or not the reload has finished.
 */
package velvovan;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lz.aiwan.littlegame.activity.GameCenterTypeClass;

public class GameCenterRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final GameCenterTypeClass gameCenter;

    public GameCenterRefreshListener(GameCenterTypeClass gameCenter) {
        this.gameCenter = gameCenter;
    }

    @Override
    public void onRefresh() {
        gameCenter.handler.postDelayed(new ClassRefreshStopTask(this), 3000);
        gameCenter.classView.onListRefresh(new RefreshFinishedListener(this));
    }
}
