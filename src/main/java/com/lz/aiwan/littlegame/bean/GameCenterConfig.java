package com.lz.aiwan.littlegame.bean;

/**
 * Colours (strings for Color.parseColor), title and back icon of the game-center screens.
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
}
