package com.lz.aiwan.littlegame.bean;

/**
 * Host callback for ad events: adKind 100 reward video, 101 full screen or interstitial; event 1
 * show, 2 click, 3 skip, 4 complete, 5 close.
 */
public interface IGameAdCallBack {
    void onGameAdStatusChanged(String adId, int adKind, int event);
}
