/*
 * Holds one page of the report-list response: a status code, messages and a total, plus a list of
 * rows. Each row describes one reported problem with its status, type, deadline and the names of
 * the person who raised it and the person who must fix it. Presenters check statusCode and hand
 * the whole bean to the view, and the adapter reads the DataBean rows. Every field is set through
 * plain setters with no validation, so anything not set stays null or 0.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form;

import java.util.List;

public class PreventInfoFormBean {

    private int total;
    private String statusMsg;
    /**
     * Text shown to the user when statusCode is not "0000".
     */
    private String userMsg;
    /**
     * The presenters treat the exact string "0000" as success; any other code sends userMsg to the
     * view's failure callback.
     */
    private String statusCode;
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One row bound by PreventInfoFromAdapter; clicking the row hands this object to the adapter's
     * listener.
     */
    public static class DataBean {
        private String id;
        private String create_name;
        private String inform_date;
        private String inform_name;
        /**
         * The adapter maps 0, 1 and 2 to a label and a color; any other value gets the primary
         * text color and an empty label.
         */
        private int inform_status;
        private String inform_type;
        private String problem;
        private int rownum_;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getInform_status() {
            return inform_status;
        }

        public void setInform_status(int inform_status) {
            this.inform_status = inform_status;
        }

        public String getProblem() {
            return problem;
        }

        public void setProblem(String problem) {
            this.problem = problem;
        }

        public String getInform_date() {
            return inform_date;
        }

        public void setInform_date(String inform_date) {
            this.inform_date = inform_date;
        }

        public String getInform_type() {
            return inform_type;
        }

        public void setInform_type(String inform_type) {
            this.inform_type = inform_type;
        }

        public String getCreate_name() {
            return create_name;
        }

        public void setCreate_name(String create_name) {
            this.create_name = create_name;
        }

        public String getInform_name() {
            return inform_name;
        }

        public void setInform_name(String inform_name) {
            this.inform_name = inform_name;
        }

        public int getRownum_() {
            return rownum_;
        }

        public void setRownum_(int rownum_) {
            this.rownum_ = rownum_;
        }
    }
}
