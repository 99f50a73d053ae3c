/*
 * Response of the push URL request: a status code, a user message and data holding the push URL
 * and project name. With no setters, its fields are filled only by reflection-based
 * deserialization.
 */
package com.ixsator.livemodule.video.live_contact_project;

public class RtmpBean {

    private String statusCode;
    private String userMsg;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * 推流地址
         */
        private String pushUrl;
        private String prjName;

        public String getPushUrl() {
            return pushUrl;
        }

        public String getPrjName() {
            return prjName;
        }
    }
}
