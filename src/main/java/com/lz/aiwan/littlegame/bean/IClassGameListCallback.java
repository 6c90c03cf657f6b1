package com.lz.aiwan.littlegame.bean;

import java.util.List;

/**
 * Host callback of GameLauncher.loadAllClassGames, with the same status codes as IGameListCallback.
 */
public interface IClassGameListCallback {
    void onGameListCallBack(int status, List<ClassGameModel> list, String msg);
}
