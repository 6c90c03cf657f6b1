package com.lz.aiwan.littlegame.bean;

/**
 * Told when a game-center list has finished refreshing.
 */
public interface IOnRefresh {
    void onRefreshFinished();
}
