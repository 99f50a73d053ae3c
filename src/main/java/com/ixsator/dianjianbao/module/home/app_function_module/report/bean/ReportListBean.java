/*
 * Holds a parsed check-in list response: a rows array whose entries each describe one check-in,
 * read through getters only.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.report.bean;

import java.util.List;

public class ReportListBean {

    /**
     * Stays null when the response carries no rows field, since nothing here assigns it.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {

        private String id;
        private String createName;
        private String checkinTime;
        private String projectName;
        private String haveCheckout;
        /**
         * Check-out state and check-in type arrive as plain strings, so callers must compare them
         * as text.
         */
        private String checkinType;

        public String getId() {
            return id;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCheckinTime() {
            return checkinTime;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getHaveCheckout() {
            return haveCheckout;
        }

        public String getCheckinType() {
            return checkinType;
        }
    }
}
