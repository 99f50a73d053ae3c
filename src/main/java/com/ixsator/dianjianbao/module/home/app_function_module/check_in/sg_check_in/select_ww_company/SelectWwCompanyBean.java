/*
 * Response listing outsourced companies: a status code, a user message and rows that hold a row
 * number and a name, all exposed through getters only.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.select_ww_company;

import java.util.List;

/**
 * 外委单位列表
 */
public class SelectWwCompanyBean {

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
        private String rownum_;
        private String name;

        public String getRownum_() {
            return rownum_;
        }

        public String getName() {
            return name;
        }
    }
}
