/*
 * Mutable holder whose field initialisers are the game-center screens' defaults, the same values
 * MyGameActivity falls back to without a config. Setters store whatever they get, null included,
 * and getters return it unchanged.
 */
package com.lz.aiwan.littlegame.bean;

import com.lz.aiwan.littlegame.R;

/**
 * Colours (strings for Color.parseColor), title and back icon of the game-center screens; the host
 * sets them and hands the config to LzLittleGame.setGameCenterConfig. A value it does not set keeps
 * the screens' default.
 */
public class GameCenterConfig {
    /**
     * Default back icon resource, matching MyGameActivity's fallback.
     */
    private int backIcon = R.mipmap.back_class;
    private String topBgColor = "#ffc33e";
    private String titleColor = "#ffffff";
    private boolean darkStatusBarFont = true;
    private String swipeRefreshColor = "#ffc33e";
    private String gameCenterTitle = "游戏中心";
    /**
     * The only field without a default; it stays null until set.
     */
    private String indicatorColor;

    public int getBackIcon() {
        return backIcon;
    }

    public String getTopBgColor() {
        return topBgColor;
    }

    public String getTitleColor() {
        return titleColor;
    }

    public boolean isDarkStatusBarFont() {
        return darkStatusBarFont;
    }

    public String getSwipeRefreshColor() {
        return swipeRefreshColor;
    }

    public String getGameCenterTitle() {
        return gameCenterTitle;
    }

    public String getIndicatorColor() {
        return indicatorColor;
    }

    public void setBackIcon(int backIcon) {
        this.backIcon = backIcon;
    }

    public void setTopBgColor(String topBgColor) {
        this.topBgColor = topBgColor;
    }

    public void setTitleColor(String titleColor) {
        this.titleColor = titleColor;
    }

    public void setDarkStatusBarFont(boolean darkStatusBarFont) {
        this.darkStatusBarFont = darkStatusBarFont;
    }

    public void setSwipeRefreshColor(String swipeRefreshColor) {
        this.swipeRefreshColor = swipeRefreshColor;
    }

    public void setGameCenterTitle(String gameCenterTitle) {
        this.gameCenterTitle = gameCenterTitle;
    }

    public void setIndicatorColor(String indicatorColor) {
        this.indicatorColor = indicatorColor;
    }
}
