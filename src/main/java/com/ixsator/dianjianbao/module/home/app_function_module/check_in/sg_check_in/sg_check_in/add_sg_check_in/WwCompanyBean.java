/*
 * Holds a company id and a person count, both as strings, with plain getters and setters and no
 * validation.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.sg_check_in.sg_check_in.add_sg_check_in;

public class WwCompanyBean {
    private String companyId;

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    /**
     * The count is kept as a String, so callers must parse it before doing arithmetic.
     */
    private String personNum;
}
