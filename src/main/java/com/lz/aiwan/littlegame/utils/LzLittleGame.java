package com.lz.aiwan.littlegame.utils;

import android.content.Context;

import com.lz.aiwan.littlegame.bean.GameCenterConfig;
import com.lz.aiwan.littlegame.bean.IGameAdCallBack;
import com.lz.aiwan.littlegame.bean.IGamePlayCallback;

/**
 * The SDK's process-wide state: debug switch, game-center config, the host's ad and play
 * callbacks, the current game-center screen and whether a game-platform WebView has started.
 */
public class LzLittleGame {
    private static LzLittleGame instance;

    public boolean isWebviewStarted;
    private boolean debug;
    private GameCenterConfig gameCenterConfig;
    private IGameAdCallBack iGameAdCallBack;
    private IGamePlayCallback gamePlayCallback;
    private Context mContextGameCenter;

    public static synchronized LzLittleGame getInstance() {
        if (instance == null) {
            instance = new LzLittleGame();
        }
        return instance;
    }

    public boolean isDebug() {
        return debug;
    }

    public GameCenterConfig getGameCenterConfig() {
        return gameCenterConfig;
    }

    public IGameAdCallBack getiGameAdCallBack() {
        return iGameAdCallBack;
    }

    public IGamePlayCallback getGamePlayCallback() {
        return gamePlayCallback;
    }

    public void setmContextGameCenter(Context context) {
        this.mContextGameCenter = context;
    }
}
