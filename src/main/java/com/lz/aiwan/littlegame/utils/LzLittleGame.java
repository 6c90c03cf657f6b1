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

    /** The host turns on the SDK's log. */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The host's colours and icons for the game-center screens; null keeps the defaults. */
    public void setGameCenterConfig(GameCenterConfig gameCenterConfig) {
        this.gameCenterConfig = gameCenterConfig;
    }

    /** The host hears each ad's show, click, skip, complete and close. */
    public void setiGameAdCallBack(IGameAdCallBack iGameAdCallBack) {
        this.iGameAdCallBack = iGameAdCallBack;
    }

    /** The host hears each game that is opened. */
    public void setGamePlayCallback(IGamePlayCallback gamePlayCallback) {
        this.gamePlayCallback = gamePlayCallback;
    }

    public void setmContextGameCenter(Context context) {
        this.mContextGameCenter = context;
    }
}
