/*
 * Maps a contact-book response into a status envelope whose data holds two lists: departments (id
 * and name) and users (id, name and small avatar). Company_Api returns this bean for both browsing
 * and search. Each user carries a public isSelect flag that the screen can toggle in place while
 * picking people.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.prevent_info_form.contact;

import java.util.List;

/**
 * 通讯录: 部门和人员
 */
public class ConstactBean {

    private String statusCode;
    private String userMsg;
    private DataBean data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    /**
     * Null on failure, so read it only after statusCode signals success.
     */
    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DepartListBean> departList;
        private List<UserListBean> userList;

        /**
         * Either list may be null or empty. Search results, for example, may contain users with no
         * departments.
         */
        public List<DepartListBean> getDepartList() {
            return departList;
        }

        public List<UserListBean> getUserList() {
            return userList;
        }

        public static class DepartListBean {
            private String id;
            private String departname;

            public String getId() {
                return id;
            }

            public String getDepartname() {
                return departname;
            }
        }

        public static class UserListBean {
            private String id;
            private String realname;
            private String avatarSmall;
            // 是否选中 (界面状态)
            public boolean isSelect;

            public String getId() {
                return id;
            }

            public String getRealname() {
                return realname;
            }

            public String getAvatarSmall() {
                return avatarSmall;
            }
        }
    }
}
