package com.lz.aiwan.littlegame.bean;

/**
 * Colours (strings for Color.parseColor), title and back icon of the game-center screens; the host
 * sets them and hands the config to LzLittleGame.setGameCenterConfig.
 */
public class GameCenterConfig {
    private int backIcon;
    private String topBgColor;
    private String titleColor;
    private boolean darkStatusBarFont;
    private String swipeRefreshColor;
    private String gameCenterTitle;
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
