/*
 * Holds one game as six plain string fields with getters and setters; the play count is kept as a
 * string and nothing is parsed or checked.
 */
package com.lz.aiwan.littlegame.bean;

/**
 * One game of a game list handed to the host.
 */
public class GameModel {
    private String gid;
    private String gname;
    private String icon;
    private String bigicon;
    private String playcnt;
    private String intro;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getBigicon() {
        return bigicon;
    }

    public void setBigicon(String bigicon) {
        this.bigicon = bigicon;
    }

    public String getPlaycnt() {
        return playcnt;
    }

    public void setPlaycnt(String playcnt) {
        this.playcnt = playcnt;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
