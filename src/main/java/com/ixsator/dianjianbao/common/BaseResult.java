/*
 * Response envelope like BaseBean, but with a data field typed by T; it exposes only getters, with
 * no setters or constructor arguments.
 */
package com.ixsator.dianjianbao.common;

/**
 * 通用返回, data 为对象
 */
public class BaseResult<T> {

    private String statusCode;
    private String statusMsg;
    private String userMsg;
    private T data;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public T getData() {
        return data;
    }
}
