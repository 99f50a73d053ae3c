/*
 * Maps the project-leader list response: a status envelope whose data holds PeopleListBean rows.
 * Each row has an id, a name and a public isSelect flag for UI choice. The row fields use
 * uppercase names so they match the uppercase keys in the response.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.create_inform.bean;

import java.util.List;

/**
 * 项目负责人列表
 */
public class ProjectChargerBean {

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
        private List<PeopleListBean> peopleList;

        public List<PeopleListBean> getPeopleList() {
            return peopleList;
        }

        public static class PeopleListBean {
            /**
             * Uppercase names must match the response keys exactly, or the value parses as null.
             */
            private String CREATE_BY;
            private String CREATE_NAME;
            // 是否选中 (界面状态)
            public boolean isSelect;

            public String getCREATE_BY() {
                return CREATE_BY;
            }

            public String getCREATE_NAME() {
                return CREATE_NAME;
            }
        }
    }
}
