/*
 * Immutable home-screen function entry, holding an id, a display name and an int icon value, all
 * set once in the constructor.
 */
package com.ixsator.dianjianbao.module.home.bean;

/**
 * 首页功能
 */
public class FunctionBean {

    private int id;
    private String name;
    private int icon;

    public FunctionBean(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
