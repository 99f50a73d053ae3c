/*
 * Login response model: a status code, a message for the user and a nested object describing the
 * signed-in user. The nested object holds company and organization codes and names, the real name,
 * the account, the user id and an avatar value. All of these are strings exposed through getters
 * only, with no setters, so callers read the values but cannot change them.
 */
package com.ixsator.dianjianbao.module.login;

/**
 * 登录用户信息
 */
public class UserInfoBean {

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
        private String sysComCode;
        private String sysOrgCode;
        private String sysOrgName;
        private String realName;
        private String account;
        private String sysComName;
        private String userid;
        private String avatar;

        public String getSysComCode() {
            return sysComCode;
        }

        public String getSysOrgCode() {
            return sysOrgCode;
        }

        public String getSysOrgName() {
            return sysOrgName;
        }

        public String getRealName() {
            return realName;
        }

        public String getAccount() {
            return account;
        }

        public String getSysComName() {
            return sysComName;
        }

        public String getUserid() {
            return userid;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
