/*
 * Handles a swipe-to-refresh gesture on the game-center type index by scheduling a delayed task
 * and asking the index view to reload its list.
 */
package velvovan;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lz.aiwan.littlegame.activity.GameCenterTypeIndex;

public class GameCenterTypeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final GameCenterTypeIndex activity;

    public GameCenterTypeRefreshListener(GameCenterTypeIndex activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // RefreshRunnable is posted on the activity's handler to run 3000 ms after the gesture,
        // whether or not the reload reported completion by then.
        GameCenterTypeIndex.getHandler(activity).postDelayed(new RefreshRunnable(this), 3000L);
        GameCenterTypeIndex.getIndexView(activity).onListRefresh(new TypeIndexRefreshFinishedListener(this));
    }
}
