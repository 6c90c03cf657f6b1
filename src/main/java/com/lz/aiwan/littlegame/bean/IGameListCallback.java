package com.lz.aiwan.littlegame.bean;

import java.util.List;

/**
 * Host callback of GameLauncher.loadPlayedGames and loadAllGames: 200 ok, -1 no status, -100
 * request failed or reply unreadable, -101 no context.
 */
public interface IGameListCallback {
    void onGameListCallBack(int status, List<GameModel> list, String msg);
}
