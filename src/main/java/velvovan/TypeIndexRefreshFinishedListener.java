/*
 * When a refresh finishes, turns off the refresh indicator of the GameCenterTypeIndex screen,
 * which it reaches through the wrapped listener's activity field.
 */
package velvovan;

import com.lz.aiwan.littlegame.activity.GameCenterTypeIndex;
import com.lz.aiwan.littlegame.bean.IOnRefresh;

public class TypeIndexRefreshFinishedListener implements IOnRefresh {

    public final GameCenterTypeRefreshListener listener;

    public TypeIndexRefreshFinishedListener(GameCenterTypeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRefreshFinished() {
        GameCenterTypeIndex.getRefreshLayout(this.listener.activity).setRefreshing(false);
    }
}
