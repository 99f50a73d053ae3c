/*
 * Holds the live history list response: a status code, a user message and a list of DataBean
 * records. Each DataBean can be written to and rebuilt from a Parcel so it can travel between
 * screens.
 */
package com.ixsator.livemodule.video.live_history;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 直播历史 (录像) 列表
 */
public class HistoryListBean {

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

    public static class DataBean implements Parcelable {

        /**
         * 直播信息的 JSON (ContentBean)
         */
        private String contents;
        private String create_name;
        /**
         * Epoch milliseconds, as TimeUtil.dateYMDHM expects when the adapter formats it.
         */
        private long create_date;
        private String aliyun_file_url;

        public String getContents() {
            return contents;
        }

        public String getCreate_name() {
            return create_name;
        }

        public long getCreate_date() {
            return create_date;
        }

        public String getAliyun_file_url() {
            return aliyun_file_url;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them: contents, create_name,
         * create_date, then the url. Changing one order without the other swaps values between
         * fields.
         */
        protected DataBean(Parcel in) {
            contents = in.readString();
            create_name = in.readString();
            create_date = in.readLong();
            aliyun_file_url = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contents);
            dest.writeString(create_name);
            dest.writeLong(create_date);
            dest.writeString(aliyun_file_url);
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so no special content flags are returned.
            return 0;
        }

        /**
         * Lets the framework rebuild DataBean instances, singly or as arrays, from a Parcel.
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
