/*
 * Result of adding a check-in, exposing only the status code and the message to show the user.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in;

/**
 * 新增签到的返回结果
 */
public class AddSgCheckInBean {

    private String statusCode;
    private String userMsg;

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserMsg() {
        return userMsg;
    }
}
