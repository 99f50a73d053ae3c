/*
 * Holds one report result: an int total and a list of row records, each a set of String values
 * read and written only through plain getters and setters. No method computes, checks or converts
 * anything, so every field keeps exactly what was last set and stays null (0 for total) until
 * then. getRows hands back the stored list itself, not a copy, so changes made through it show in
 * this object.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report.bean;

import java.util.List;

public class ReportBean {

    /**
     * Stored apart from rows, and nothing here keeps it equal to rows.size(); it defaults to 0
     * when never set.
     */
    private int total;
    /**
     * Null until setRows is called, so a reader must be ready for null as well as for an empty
     * list.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One record per row, declared static so it can be created without an enclosing ReportBean.
     * Every field, counts and date included, is a String, so a caller doing arithmetic must parse
     * it and handle null or non-numeric text itself.
     */
    public static class RowsBean {

        private String companyName;
        private String carCnt;
        /**
         * Accessor names copy field names exactly, underscores included (getTool_carCnt), so
         * renaming a field means renaming its getter and setter in step.
         */
        private String tool_carCnt;
        private String ww_personCnt;
        private String personCnt;
        private String workPersonCheckin;
        private String checkOut;
        private String starTask;
        private String peerStaffCnt;
        private String checkIn;
        private String companyId;
        /**
         * Kept as raw text with no parsing or format check; it holds whatever string the setter
         * was given.
         */
        private String createDate;
        private String work_carCnt;
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getWork_carCnt() {
            return work_carCnt;
        }

        public void setWork_carCnt(String work_carCnt) {
            this.work_carCnt = work_carCnt;
        }

        public String getWw_personCnt() {
            return ww_personCnt;
        }

        public void setWw_personCnt(String ww_personCnt) {
            this.ww_personCnt = ww_personCnt;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCheckIn() {
            return checkIn;
        }

        public void setCheckIn(String checkIn) {
            this.checkIn = checkIn;
        }

        public String getPeerStaffCnt() {
            return peerStaffCnt;
        }

        public void setPeerStaffCnt(String peerStaffCnt) {
            this.peerStaffCnt = peerStaffCnt;
        }

        public String getPersonCnt() {
            return personCnt;
        }

        public void setPersonCnt(String personCnt) {
            this.personCnt = personCnt;
        }

        public String getCheckOut() {
            return checkOut;
        }

        public void setCheckOut(String checkOut) {
            this.checkOut = checkOut;
        }

        public String getStarTask() {
            return starTask;
        }

        public void setStarTask(String starTask) {
            this.starTask = starTask;
        }

        public String getWorkPersonCheckin() {
            return workPersonCheckin;
        }

        public void setWorkPersonCheckin(String workPersonCheckin) {
            this.workPersonCheckin = workPersonCheckin;
        }

        public String getTool_carCnt() {
            return tool_carCnt;
        }

        public void setTool_carCnt(String tool_carCnt) {
            this.tool_carCnt = tool_carCnt;
        }

        public String getCompanyId() {
            return companyId;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public String getCarCnt() {
            return carCnt;
        }

        public void setCarCnt(String carCnt) {
            this.carCnt = carCnt;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }
    }
}
