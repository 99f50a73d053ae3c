/*
 * Immutable sign-in type entry for the home screen, holding an id, a display name and an int icon
 * value set in the constructor.
 */
package com.ixsator.dianjianbao.module.home.bean;

/**
 * 首页签到类型
 */
public class SignBean {

    private int id;
    private String name;
    private int icon;

    public SignBean(int id, String name, int icon) {
        this.id = id;
        this.name = name;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }
}
