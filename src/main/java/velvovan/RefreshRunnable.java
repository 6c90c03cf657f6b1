/*
 * Runnable that turns off the refresh indicator on the game center type page owned by the refresh
 * listener.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.GameCenterTypeIndex;

public class RefreshRunnable implements Runnable {
    public final GameCenterTypeRefreshListener owner;

    public RefreshRunnable(GameCenterTypeRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        GameCenterTypeIndex.getRefreshLayout(this.owner.activity).setRefreshing(false);
    }
}
