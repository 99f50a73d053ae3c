/*
 * Maps the notice detail response: a status envelope whose data holds three lists. These are the
 * notice rows, attachments with a type code and URL, and reply records with author, content and
 * date. InformDetailPresenter passes the whole DataBean to the view after a success status, and
 * ReplyAdapter renders the reply records.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.inform_detail;

import java.util.List;

/**
 * 通知单详情: 通知单, 附件, 回复记录
 */
public class InformDetailBean {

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
         * Returned as a list even for one notice, so callers read an element and must handle an
         * empty or null list.
         */
        private List<PreventInformBean> preventInform;
        private List<AttachmentListBean> attachmentList;
        private List<RecordListBean> recordList;

        public List<PreventInformBean> getPreventInform() {
            return preventInform;
        }

        public List<AttachmentListBean> getAttachmentList() {
            return attachmentList;
        }

        public List<RecordListBean> getRecordList() {
            return recordList;
        }

        public static class PreventInformBean {
            private String create_name;
            private String project_name;
            private String task_name;
            /**
             * Primitive, so a missing value parses as 0.
             */
            private int inform_type;
            private String problem;
            private String inform_name;
            private String inform_date;

            public String getCreate_name() {
                return create_name;
            }

            public String getProject_name() {
                return project_name;
            }

            public String getTask_name() {
                return task_name;
            }

            public int getInform_type() {
                return inform_type;
            }

            public String getProblem() {
                return problem;
            }

            public String getInform_name() {
                return inform_name;
            }

            public String getInform_date() {
                return inform_date;
            }
        }

        /**
         * Uppercase field names match the response keys. Renaming them breaks parsing silently,
         * leaving the values null.
         */
        public static class AttachmentListBean {
            // 1：图片，2：录音
            private String BS_TYPE;
            private String URL;

            public String getBS_TYPE() {
                return BS_TYPE;
            }

            public String getURL() {
                return URL;
            }
        }

        /**
         * Rendered row by row by ReplyAdapter. Null strings show as empty text there.
         */
        public static class RecordListBean {
            private String CREATE_NAME;
            private String CONTENT;
            private String CREATE_DATE;

            public String getCREATE_NAME() {
                return CREATE_NAME;
            }

            public String getCONTENT() {
                return CONTENT;
            }

            public String getCREATE_DATE() {
                return CREATE_DATE;
            }
        }
    }
}
