/*
 * Holds the project, organization and location values collected when a live broadcast is opened.
 * It has only setters, so its private fields can be read only by reflection, as a JSON serializer
 * does.
 */
package com.ixsator.livemodule.video.live_contact_project;

/**
 * 开启直播时提交的直播信息 (以 JSON 放在 contents 参数里, 回放时读作 ContentBean)
 */
public class RequestLiveBean {

    private String prjNo;
    private String refId;
    private String prjName;
    private String sysCompanyCode;
    private String sysOrgCode;
    /**
     * The coordinates are kept as strings, so no number format or range is checked here.
     */
    private String latitude;
    private String longtude;
    private String address;

    public void setPrjNo(String prjNo) {
        this.prjNo = prjNo;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

    public void setPrjName(String prjName) {
        this.prjName = prjName;
    }

    public void setSysCompanyCode(String sysCompanyCode) {
        this.sysCompanyCode = sysCompanyCode;
    }

    public void setSysOrgCode(String sysOrgCode) {
        this.sysOrgCode = sysOrgCode;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongtude(String longtude) {
        this.longtude = longtude;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
