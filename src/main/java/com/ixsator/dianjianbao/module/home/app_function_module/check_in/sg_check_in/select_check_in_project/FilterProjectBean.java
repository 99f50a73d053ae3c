/*
 * Response listing the projects that can be chosen for a check-in: a status code, a user message
 * and a list of DataBean rows. DataBean is Parcelable, so a chosen row can travel in an Intent or
 * Bundle. writeToParcel and the Parcel constructor must handle the eight string fields in the same
 * order.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_check_in_project;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 签到可选的项目 (有工作计划的项目, 或按关键字搜索到的项目)
 */
public class FilterProjectBean {

    private String statusCode;
    private String userMsg;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Read-only row: there are no setters, and the only explicit constructor takes a Parcel.
     */
    public static class DataBean implements Parcelable {
        /**
         * rownum : 序号
         * name : 项目名称
         * prjNo : 项目编号
         * taskName : 任务名称
         * workTicketType : 工作票类型
         * riskLevel : 风险等级
         * workplanId : 工作计划id
         * id : 项目id
         */
        private String rownum;
        private String name;
        private String prjNo;
        private String taskName;
        private String workTicketType;
        private String riskLevel;
        private String workplanId;
        private String id;

        public String getRownum() {
            return rownum;
        }

        public String getName() {
            return name;
        }

        public String getPrjNo() {
            return prjNo;
        }

        public String getTaskName() {
            return taskName;
        }

        public String getWorkTicketType() {
            return workTicketType;
        }

        public String getRiskLevel() {
            return riskLevel;
        }

        public String getWorkplanId() {
            return workplanId;
        }

        public String getId() {
            return id;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order of these writes defines the parcel layout; a new field must be appended
            // here and read at the same position in DataBean(Parcel).
            dest.writeString(this.rownum);
            dest.writeString(this.name);
            dest.writeString(this.prjNo);
            dest.writeString(this.taskName);
            dest.writeString(this.workTicketType);
            dest.writeString(this.riskLevel);
            dest.writeString(this.workplanId);
            dest.writeString(this.id);
        }

        protected DataBean(Parcel in) {
            // The reads mirror writeToParcel exactly; swapping two lines would put one string into
            // another field without any error, for example name into prjNo.
            this.rownum = in.readString();
            this.name = in.readString();
            this.prjNo = in.readString();
            this.taskName = in.readString();
            this.workTicketType = in.readString();
            this.riskLevel = in.readString();
            this.workplanId = in.readString();
            this.id = in.readString();
        }

        /**
         * The static creator Android requires to rebuild DataBean instances, and arrays of them,
         * from a Parcel.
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
