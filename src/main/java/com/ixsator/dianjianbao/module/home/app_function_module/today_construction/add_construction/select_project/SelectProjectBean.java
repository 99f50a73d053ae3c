/*
 * Response model for the projects a new work plan can be added to: a status code and a list of
 * project entries. Each entry holds an id, a name and a project number. Each entry implements
 * Parcelable, so a chosen project can be passed between Android components inside an Intent or a
 * Bundle.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.select_project;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 可新增工作计划的项目
 */
public class SelectProjectBean {

    private String statusCode;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        private String id;
        private String name;
        private String prjNo;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrjNo() {
            return prjNo;
        }

        @Override
        public int describeContents() {
            // Only strings are written and no file descriptors, so no special-content flags are
            // reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes id, name and prjNo in this order, and the Parcel constructor reads them back
            // in the same order. Reordering only one side would swap the values, for example the
            // name would be read into id.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.prjNo);
        }

        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.prjNo = in.readString();
        }

        /**
         * Android looks up this static CREATOR by name to rebuild entries; newArray sizes the
         * array for typed-array unparceling.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
