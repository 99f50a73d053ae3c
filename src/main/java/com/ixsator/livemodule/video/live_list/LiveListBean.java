/*
 * Holds the live-list response that Retrofit parses with Gson; the fields are filled by
 * reflection, since there are no setters. Only the nested DataBean is Parcelable, so a single live
 * entry can be placed in an Intent and handed to the playing screen.
 */
package com.ixsator.livemodule.video.live_list;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 正在直播的列表
 */
public class LiveListBean {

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
     * One live stream. Its seven string fields are copied to and from a Parcel in a fixed order.
     */
    public static class DataBean implements Parcelable {

        private String prjName;
        private String playUrl;
        private String refId;
        private String prjNo;
        private String createName;
        private String createDate;
        private String address;

        public String getPrjName() {
            return prjName;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public String getRefId() {
            return refId;
        }

        public String getPrjNo() {
            return prjNo;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Reads fields in exactly the order writeToParcel writes them. Reordering either side
         * alone would shift values into the wrong fields, for example putting playUrl into
         * prjName.
         */
        protected DataBean(Parcel in) {
            prjName = in.readString();
            playUrl = in.readString();
            refId = in.readString();
            prjNo = in.readString();
            createName = in.readString();
            createDate = in.readString();
            address = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(prjName);
            dest.writeString(playUrl);
            dest.writeString(refId);
            dest.writeString(prjNo);
            dest.writeString(createName);
            dest.writeString(createDate);
            dest.writeString(address);
        }

        @Override
        public int describeContents() {
            // Returns 0 because the entry holds only strings and no file descriptors.
            return 0;
        }

        /**
         * Android uses this CREATOR to rebuild a DataBean, or an array of them, from a Parcel.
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
