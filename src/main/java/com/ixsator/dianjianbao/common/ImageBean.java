/*
 * Mutable holder for one cell of an image grid: the image address, a type string that marks
 * special cells such as the add button, and an attachment id.
 */
package com.ixsator.dianjianbao.common;

/**
 * 图片格子: 地址, 类型 (添加按钮), 附件 id
 */
public class ImageBean {

    private String url;
    private String type;
    private int id;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
