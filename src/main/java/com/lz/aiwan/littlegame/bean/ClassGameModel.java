/*
 * Holds one game class as plain fields: its id, its name and its games, with getters and setters
 * and no checks; data stays null until set.
 */
package com.lz.aiwan.littlegame.bean;

import java.util.List;

/**
 * One game class and its games, handed to the host.
 */
public class ClassGameModel {
    private String classid;
    private String classname;
    private List<GameModel> data;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public List<GameModel> getData() {
        return data;
    }

    public void setData(List<GameModel> data) {
        this.data = data;
    }
}
