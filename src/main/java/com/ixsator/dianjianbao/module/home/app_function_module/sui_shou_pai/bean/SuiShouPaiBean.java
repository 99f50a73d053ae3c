/*
 * Holds a parsed post-list response: status fields plus a list of posts, each with author data,
 * image URLs and comments. Only likes, is_like and comments have setters, so these are the only
 * post fields a caller can change in place after parsing.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean;

import java.util.List;

public class SuiShouPaiBean {

    private String statusCode;
    private String statusMsg;
    private String userMsg;
    /**
     * Null when the response carries no data field.
     */
    private List<DataBean> data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String id;
        private String create_name;
        private String anonymity;
        private String avatar;
        private String remark;
        private String type;
        /**
         * Unlike the other post fields this one is numeric, read as a long.
         */
        private long create_date;
        private String address;
        /**
         * The like count is kept as a string, so any increment must parse and reformat it.
         */
        private String likes;
        private int is_like;
        /**
         * Stays null if the JSON omits it, as does comments below.
         */
        private List<UrlsBean> urls;
        private List<CommentsBean> comments;

        public String getId() {
            return id;
        }

        public String getCreate_name() {
            return create_name;
        }

        public String getAnonymity() {
            return anonymity;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getRemark() {
            return remark;
        }

        public String getType() {
            return type;
        }

        public long getCreate_date() {
            return create_date;
        }

        public String getAddress() {
            return address;
        }

        public String getLikes() {
            return likes;
        }

        public void setLikes(String likes) {
            this.likes = likes;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public List<UrlsBean> getUrls() {
            return urls;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public void setComments(List<CommentsBean> comments) {
            this.comments = comments;
        }

        /**
         * Wraps a single image URL per entry.
         */
        public static class UrlsBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }

        /**
         * Unlike UrlsBean it has setters, so a comment can also be built in code and put into a
         * post's list through setComments.
         */
        public static class CommentsBean {

            private String createName;
            private String content;

            public String getCreateName() {
                return createName;
            }

            public void setCreateName(String createName) {
                this.createName = createName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }
        }
    }
}
