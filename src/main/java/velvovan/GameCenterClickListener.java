/*
 * On click, starts the game with the id fixed at construction, through the index view's host
 * context, unless the index view's click limiter reports the clicked view as limited.
 */
package velvovan;

import android.view.View;

import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;

/**
 * 启动游戏
 */
public class GameCenterClickListener implements View.OnClickListener {
    public final GameCenterIndexView indexView;
    public final String gameId;

    public GameCenterClickListener(GameCenterIndexView indexView, String gameId) {
        this.indexView = indexView;
        this.gameId = gameId;
    }

    @Override
    public void onClick(View view) {
        if (GameCenterIndexView.getClickLimiter(indexView).isLimited(view)) return;

        GameLauncher.startGameActivity(GameCenterIndexView.getHostContext(indexView), gameId);
    }
}
