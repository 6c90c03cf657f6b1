package com.lz.aiwan.littlegame.bean;

/**
 * Host callback told when a game is opened.
 */
public interface IGamePlayCallback {
    void gameClickCallback(String gid, String gname);
}
