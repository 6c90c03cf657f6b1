package com.lz.aiwan.littlegame.bean;

/**
 * Host callback of GameLauncher.loadAppConfigView.
 */
public interface IAddGameListCallBack {
    void onSuccess();

    void onFailure(int code, String msg);
}
