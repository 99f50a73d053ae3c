/*
 * Carries a response made of a status envelope (statusCode, statusMsg, userMsg, total) that wraps
 * a nested DataBean of counters and durations. All members are plain fields with getters and
 * setters and no logic, so values go in through the setters and come back out unchanged. A field
 * that was never set keeps the Java default: null for the strings and for data, and 0 for every
 * number.
 */
package com.ixsator.dianjianbao.module.project.project_detail.bean;

public class ProjectDataCountBean {

    /**
     * Null until setData is called, so a caller reading any count must check getData() first, or
     * the next getter call throws NullPointerException.
     */
    private DataBean data;
    private String statusMsg;
    private String userMsg;
    /**
     * Held as text, so a check against a code must compare strings with equals rather than
     * numbers.
     */
    private String statusCode;
    /**
     * A primitive int, so an unset total reads as 0 and cannot be told apart from a real zero.
     */
    private int total;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A static nested class, so it is created without an outer instance. It shares its simple name
     * with ProjectDetailBean.DataBean, so code that uses both must qualify one of them through its
     * outer class.
     */
    public static class DataBean {

        /**
         * The field names keep their underscores and each accessor copies them (date_cnt pairs
         * with getDate_cnt and setDate_cnt), so a rename must change the field, getter and setter
         * together to keep them matched.
         */
        private int date_cnt;
        private int person_cnt;
        private int ww_person_cnt;
        private int total_checkin_cnt;
        private int sg_cnt;
        private int gk_cnt;
        private int aj_cnt;
        private int tool_car_cnt;
        private int work_car_cnt;
        /**
         * The three time fields differ in type: sg_time and aj_time are double while gk_time is
         * int, so only the first two can hold a fractional part such as 1.5.
         */
        private double sg_time;
        private int gk_time;
        private double aj_time;

        public double getSg_time() {
            return sg_time;
        }

        public void setSg_time(double sg_time) {
            this.sg_time = sg_time;
        }

        public int getGk_time() {
            return gk_time;
        }

        public void setGk_time(int gk_time) {
            this.gk_time = gk_time;
        }

        public double getAj_time() {
            return aj_time;
        }

        public void setAj_time(double aj_time) {
            this.aj_time = aj_time;
        }

        public int getDate_cnt() {
            return date_cnt;
        }

        public void setDate_cnt(int date_cnt) {
            this.date_cnt = date_cnt;
        }

        public int getPerson_cnt() {
            return person_cnt;
        }

        public void setPerson_cnt(int person_cnt) {
            this.person_cnt = person_cnt;
        }

        public int getWw_person_cnt() {
            return ww_person_cnt;
        }

        public void setWw_person_cnt(int ww_person_cnt) {
            this.ww_person_cnt = ww_person_cnt;
        }

        public int getTotal_checkin_cnt() {
            return total_checkin_cnt;
        }

        public void setTotal_checkin_cnt(int total_checkin_cnt) {
            this.total_checkin_cnt = total_checkin_cnt;
        }

        public int getSg_cnt() {
            return sg_cnt;
        }

        public void setSg_cnt(int sg_cnt) {
            this.sg_cnt = sg_cnt;
        }

        public int getGk_cnt() {
            return gk_cnt;
        }

        public void setGk_cnt(int gk_cnt) {
            this.gk_cnt = gk_cnt;
        }

        public int getAj_cnt() {
            return aj_cnt;
        }

        public void setAj_cnt(int aj_cnt) {
            this.aj_cnt = aj_cnt;
        }

        public int getTool_car_cnt() {
            return tool_car_cnt;
        }

        public void setTool_car_cnt(int tool_car_cnt) {
            this.tool_car_cnt = tool_car_cnt;
        }

        public int getWork_car_cnt() {
            return work_car_cnt;
        }

        public void setWork_car_cnt(int work_car_cnt) {
            this.work_car_cnt = work_car_cnt;
        }
    }
}
