/*
 * Parcelable pair of user id and display name for a chosen rectification person. The public no-arg
 * constructor plus setters build it in code. writeToParcel and the Parcel constructor move the two
 * strings in the same order, and CREATOR rebuilds instances when they are passed between screens.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 选中的整改人: 用户 id 和姓名
 */
public class RectificationBean implements Parcelable {

    private String id;
    private String name;

    /**
     * Used when building a selection in code. Both fields stay null until the setters run.
     */
    public RectificationBean() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
    }

    /**
     * Must read id then name, matching writeToParcel. Swapping the order would hand back the name
     * as the id.
     */
    protected RectificationBean(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
    }

    /**
     * Android finds this field by name when unparceling, so it must stay public, static and final.
     */
    public static final Parcelable.Creator<RectificationBean> CREATOR = new Parcelable.Creator<RectificationBean>() {
        @Override
        public RectificationBean createFromParcel(Parcel source) {
            return new RectificationBean(source);
        }

        @Override
        public RectificationBean[] newArray(int size) {
            return new RectificationBean[size];
        }
    };
}
