/*
 * Maps the customer-review list response: a status code plus a list of DataBean rows. Each row
 * holds one review's check-in id, author, project, date, remark, float score and picture, and is
 * Parcelable so it can travel in an Intent. The Parcel constructor and writeToParcel move the
 * seven fields in one fixed order, and CREATOR lets Android rebuild rows from that order.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.customer_reviews;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 客户评价列表
 */
public class CustomerReviewsBean {

    private String statusCode;
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    /**
     * Null when the response omits data, so callers must check before setting it on an adapter.
     */
    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Parcelable {

        private String checkin_id;
        private String create_name;
        private String project_name;
        private String create_date;
        private String remark;
        /**
         * Primitive, so a review with no score parses as 0.0.
         */
        private float score;
        private String client_pic;

        public String getCheckin_id() {
            return checkin_id;
        }

        public String getCreate_name() {
            return create_name;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getRemark() {
            return remark;
        }

        public float getScore() {
            return score;
        }

        public String getClient_pic() {
            return client_pic;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering or adding a
         * field on only one side shifts every later value, such as score being read from remark's
         * bytes.
         */
        protected DataBean(Parcel in) {
            checkin_id = in.readString();
            create_name = in.readString();
            project_name = in.readString();
            create_date = in.readString();
            remark = in.readString();
            score = in.readFloat();
            client_pic = in.readString();
        }

        /**
         * flags is ignored. Every field is written unconditionally, and null strings round-trip as
         * null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(checkin_id);
            dest.writeString(create_name);
            dest.writeString(project_name);
            dest.writeString(create_date);
            dest.writeString(remark);
            dest.writeFloat(score);
            dest.writeString(client_pic);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this static CREATOR by name to rebuild DataBean instances and arrays from
         * a Parcel. It must stay public, static and final.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel in) {
                return new DataBean(in);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
