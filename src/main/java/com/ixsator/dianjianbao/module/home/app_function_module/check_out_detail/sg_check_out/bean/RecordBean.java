/*
 * Mutable holder for one recording attachment. id and url can be read and written, but type has
 * only a setter. An unset id reads as 0.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean;

/**
 * 录音附件
 */
public class RecordBean {

    private int id;
    private String url;
    private String type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }
}
