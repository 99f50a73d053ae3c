/*
 * Response model for the message list: a status code, a user message and a list of message
 * entries. Each entry carries an id, a title, the content, a business type, a read flag and a
 * creation date, all as strings.
 */
package com.ixsator.dianjianbao.module.person.message;

import java.util.List;

/**
 * 消息列表
 */
public class MessageBean {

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

    public static class DataBean {
        /**
         * bsType: preventInform 纠正预防通知单, systemNotice 系统公告; isRead: 0 未读, 1 已读
         */
        private String id;
        private String title;
        private String content;
        private String bsType;
        private String isRead;
        private String createDate;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getBsType() {
            return bsType;
        }

        public String getIsRead() {
            return isRead;
        }

        /**
         * This is the only setter. It lets the read flag change locally, so when MessageAdapter
         * rebinds the row, the unread marker follows without reloading the list.
         */
        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getCreateDate() {
            return createDate;
        }
    }
}
