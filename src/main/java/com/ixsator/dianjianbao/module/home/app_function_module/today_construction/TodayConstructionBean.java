/*
 * Holds the parsed response for today's work plans: status fields plus a list of plans. Each plan
 * is Parcelable, written and read field by field in one fixed order, so it can travel in an Intent
 * or Bundle.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 今日施工 (当天的工作计划)
 */
public class TodayConstructionBean {

    private String statusCode;
    private String statusMsg;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * Null when the response has no data field.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {
        /**
         * id : 工作计划id
         * prjName : 项目名称
         * prjNo : 项目编号
         * taskName : 施工任务
         * workCharge : 现场负责人
         * riskLevel : 风险等级 1-5
         * address : 项目地址
         * latitude : 纬度
         * longitude : 经度
         */
        private String id;
        private String prjName;
        private String prjNo;
        private String taskName;
        private String workCharge;
        /**
         * Kept as text, so showing or comparing the level needs a conversion, such as the
         * adapter's StringUtil.getRiskLevel.
         */
        private String riskLevel;
        private String address;
        /**
         * Both coordinates are strings and must be parsed before any numeric use.
         */
        private String latitude;
        private String longitude;

        public String getId() {
            return id;
        }

        public String getPrjName() {
            return prjName;
        }

        public String getPrjNo() {
            return prjNo;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getWorkCharge() {
            return workCharge;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public String getAddress() {
            return address;
        }

        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order must match the constructor below exactly, since a Parcel stores values
            // without names; a new field has to be added at the same position in both places.
            dest.writeString(this.id);
            dest.writeString(this.prjName);
            dest.writeString(this.prjNo);
            dest.writeString(this.taskName);
            dest.writeString(this.workCharge);
            dest.writeString(this.riskLevel);
            dest.writeString(this.address);
            dest.writeString(this.latitude);
            dest.writeString(this.longitude);
        }

        /**
         * Used by CREATOR; reads the nine strings back in the order writeToParcel wrote them.
         */
        protected DataBean(Parcel in) {
            this.id = in.readString();
            this.prjName = in.readString();
            this.prjNo = in.readString();
            this.taskName = in.readString();
            this.workCharge = in.readString();
            this.riskLevel = in.readString();
            this.address = in.readString();
            this.latitude = in.readString();
            this.longitude = in.readString();
        }

        /**
         * Android looks up this static field by the name CREATOR when unparceling, so it must stay
         * public static final and keep this name.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // The array slots start as null, and the framework fills them.
                return new DataBean[size];
            }
        };
    }
}
