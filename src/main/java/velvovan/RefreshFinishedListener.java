/*
 * Refresh callback that stops the refresh layout's spinner once a refresh finishes, reaching it
 * through the owning GameCenterRefreshListener.
 */
package velvovan;

import com.lz.aiwan.littlegame.bean.IOnRefresh;

/**
 * 重置视图为初始状态view刷新之后
 */
public class RefreshFinishedListener implements IOnRefresh {

    public final GameCenterRefreshListener owner;

    public RefreshFinishedListener(GameCenterRefreshListener owner) {
        this.owner = owner;
    }

    @Override
    public void onRefreshFinished() {
        owner.gameCenter.refreshLayout
                .setRefreshing(false);
    }
}
