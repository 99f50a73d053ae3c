/*
 * Write-only holder for one outsourced-unit row with the same three fields as
 * CheckOutDetailBean.DataBean.CheckinWwBean. With no getters, its values can be read only through
 * reflection, such as a JSON serializer.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_out_detail.sg_check_out.bean;

/**
 * 签出时提交的外委单位 (bsCheckinWwString)
 */
public class NewWwCompanyBean {

    private String companyId;
    private String id;
    private String personNum;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }
}
