/*
 * Paged list response: total gives the overall count and rows holds the current page's items of
 * type T; only getters are exposed.
 */
package com.ixsator.dianjianbao.common;

import java.util.List;

/**
 * 分页列表返回: total 和 rows
 */
public class BaseRowsBean<T> {

    private String statusCode;
    private String userMsg;
    private int total;
    private List<T> rows;

    public String getStatusCode() {
        return statusCode;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public int getTotal() {
        return total;
    }

    public List<T> getRows() {
        return rows;
    }
}
