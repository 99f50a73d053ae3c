/*
 * Holds six text values about one project (address, name, coordinates, an organisation code and a
 * project number) behind plain getters and setters that store and return them as given, with no
 * checking or conversion.
 */
package com.ixsator.livemodule.video.live_contact_project;

public class ContentBean {

    /**
     * Each field starts as null and stays null until its setter is called, so readers must handle
     * null for every value.
     */
    private String address;
    private String prjName;
    private String latitude;
    private String longtude;
    private String sysOrgCode;
    private String prjNo;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPrjName() {
        return prjName;
    }

    public void setPrjName(String prjName) {
        this.prjName = prjName;
    }

    /**
     * Coordinates are kept as text, so any numeric use needs parsing that copes with null or
     * non-numeric strings.
     */
    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongtude() {
        return longtude;
    }

    public void setLongtude(String longtude) {
        this.longtude = longtude;
    }

    public String getSysOrgCode() {
        return sysOrgCode;
    }

    public void setSysOrgCode(String sysOrgCode) {
        this.sysOrgCode = sysOrgCode;
    }

    public String getPrjNo() {
        return prjNo;
    }

    public void setPrjNo(String prjNo) {
        this.prjNo = prjNo;
    }
}
