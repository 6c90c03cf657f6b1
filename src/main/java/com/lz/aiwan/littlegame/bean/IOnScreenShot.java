package com.lz.aiwan.littlegame.bean;

/**
 * Receives a screenshot's "file://" path, or "" when none was made.
 */
public interface IOnScreenShot {
    void onScreenShot(String path);
}
