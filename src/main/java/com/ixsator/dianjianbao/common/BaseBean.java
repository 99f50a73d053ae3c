/*
 * Plain holder for the common API envelope: a status message, a user message, a status code where
 * "0000" means success, a data string and a total count. The no-argument constructor and setters
 * allow field-by-field filling, and the full constructor sets every field at once.
 */
package com.ixsator.dianjianbao.common;

/**
 * 通用返回: 状态码 "0000" 为成功; 也缓存在数据库 (BaseBeanDao), 也作 EventBus 事件
 */
public class BaseBean {

    private String statusMsg;
    private String userMsg;
    /**
     * Compared with "0000" by presenters such as CheckOutDetailPresenter to choose between the
     * success and failure paths.
     */
    private String statusCode;
    private String data;
    private int total;

    public BaseBean() {
    }

    public BaseBean(String statusMsg, String userMsg, String statusCode, String data, int total) {
        this.statusMsg = statusMsg;
        this.userMsg = userMsg;
        this.statusCode = statusCode;
        this.data = data;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
