/*
 * Holds one entry of a file-upload response and exposes its two URL fields through getters only.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.sui_shou_pai.add_sui_shou_pai;

/**
 * 上传文件返回 (数组中的一项)
 */
public class UpLoadFileBean {

    private String fileUrl;
    private String little_fileUrl;

    public String getFileUrl() {
        return fileUrl;
    }

    public String getLittle_fileUrl() {
        return little_fileUrl;
    }
}
