/*
 * Holds the like-toggle response; data carries the resulting state, which the endpoint's comment
 * documents as 0 or 1.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.bean;

public class SuiShouPaiAddLikesBean {

    private String statusCode;
    private String userMsg;
    private int data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public int getData() {
        return data;
    }
}
