package velvovan;

import android.view.View;

import com.lz.aiwan.littlegame.gameview.GameCenterIndexView;

/**
 * 启动游戏
 */
public class GameCenterClickListener implements View.OnClickListener {
    public final GameCenterIndexView view;
    public final String targetUrl;

    public GameCenterClickListener(GameCenterIndexView view, String targetUrl) {
        this.view = view;
        this.targetUrl = targetUrl;
    }

    @Override
    public void onClick(View view) {
        // Clicks the checker treats as too fast are ignored, so one tap starts the game once.
        if (GameCenterIndexView.getClickLimiter(this.view).allowCall(view)) return;

        // Launched from the index view's host context.
        GameLauncher.startGameActivity(GameCenterIndexView.getHostContext(this.view), targetUrl);
    }
}
