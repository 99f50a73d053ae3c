/*
 * Holds one check-in record for the list screen, with every value kept as a String except
 * checkInType. In these files only a few fields are read: the adapter shows projectName, checkTime
 * and outTime, and passes id to the detail screen. outTime also decides whether a record is still
 * open. All other fields are just carried with the record through getters and setters, with no
 * checks or conversions.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.check_in.aj_check_in.Aj_check_in_list;

public class AjCheckInListBean {

    private String riskLevel;
    private String personNum;
    private String buildOrgCode;
    private String workTicketType;
    private String buildOrgName;
    private String security;
    /**
     * Shown unchanged after the check-in time label; nothing here parses or reformats it.
     */
    private String checkTime;
    private String type;
    private String taskName;
    /**
     * The list request filters with the same key, "createBy", set to the signed-in user's id.
     */
    private String createBy;
    private String peerStaffCnt;
    private String sysCompanyCode;
    /**
     * Passed unchanged to the detail screen when the row is tapped.
     */
    private String id;
    /**
     * Not used for the displayed row number; the adapter numbers rows by position instead.
     */
    private String rownum;
    private String toolCar;
    private String sysOrgName;
    /**
     * Coordinates are kept as text; nothing in these files converts them to numbers.
     */
    private String longitude;
    private String createDate;
    private String taskId;
    private String updateBy;
    /**
     * The only non-String field. The list request sends its "checkin_type" filter as the text "3".
     */
    private int checkInType;
    /**
     * An empty string marks a record not yet checked out. The adapter and the add-check-in button
     * call equals on this value directly, so a record reaching them needs a non-null value here.
     */
    private String outTime;
    private String outAddress;
    private String createName;
    private String updateDate;
    private String sysOrgCode;
    private String siteComprehensiveEva;
    private String updateName;
    private String address;
    /**
     * Check-out coordinates are stored as text, like the check-in ones.
     */
    private String outLongitude;
    private String jiaotongCar;
    private String workCar;
    private String sysCompanyName;
    private String outLatitude;
    private String peerStaff;
    private String latitude;
    /**
     * Formatted after the project name label; a null value is printed as the text "null".
     */
    private String projectName;

    /**
     * Assigns each argument to the field of the same name, with no validation. Every parameter
     * except checkInType is a String, so swapped arguments still compile.
     */
    public AjCheckInListBean(String riskLevel, String personNum, String buildOrgCode, String workTicketType, String buildOrgName, String security, String checkTime, String type, String taskName, String createBy, String peerStaffCnt, String sysCompanyCode, String id, String rownum, String toolCar, String sysOrgName, String longitude, String createDate, String taskId, String updateBy, int checkInType, String outTime, String outAddress, String createName, String updateDate, String sysOrgCode, String siteComprehensiveEva, String updateName, String address, String outLongitude, String jiaotongCar, String workCar, String sysCompanyName, String outLatitude, String peerStaff, String latitude, String projectName) {
        this.riskLevel = riskLevel;
        this.personNum = personNum;
        this.buildOrgCode = buildOrgCode;
        this.workTicketType = workTicketType;
        this.buildOrgName = buildOrgName;
        this.security = security;
        this.checkTime = checkTime;
        this.type = type;
        this.taskName = taskName;
        this.createBy = createBy;
        this.peerStaffCnt = peerStaffCnt;
        this.sysCompanyCode = sysCompanyCode;
        this.id = id;
        this.rownum = rownum;
        this.toolCar = toolCar;
        this.sysOrgName = sysOrgName;
        this.longitude = longitude;
        this.createDate = createDate;
        this.taskId = taskId;
        this.updateBy = updateBy;
        this.checkInType = checkInType;
        this.outTime = outTime;
        this.outAddress = outAddress;
        this.createName = createName;
        this.updateDate = updateDate;
        this.sysOrgCode = sysOrgCode;
        this.siteComprehensiveEva = siteComprehensiveEva;
        this.updateName = updateName;
        this.address = address;
        this.outLongitude = outLongitude;
        this.jiaotongCar = jiaotongCar;
        this.workCar = workCar;
        this.sysCompanyName = sysCompanyName;
        this.outLatitude = outLatitude;
        this.peerStaff = peerStaff;
        this.latitude = latitude;
        this.projectName = projectName;
    }

    /**
     * Leaves every String field null and checkInType at 0. outTime must be filled before the
     * record reaches the adapter.
     */
    public AjCheckInListBean() {
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public String getPersonNum() {
        return personNum;
    }

    public void setPersonNum(String personNum) {
        this.personNum = personNum;
    }

    public String getBuildOrgCode() {
        return buildOrgCode;
    }

    public void setBuildOrgCode(String buildOrgCode) {
        this.buildOrgCode = buildOrgCode;
    }

    public String getWorkTicketType() {
        return workTicketType;
    }

    public void setWorkTicketType(String workTicketType) {
        this.workTicketType = workTicketType;
    }

    public String getBuildOrgName() {
        return buildOrgName;
    }

    public void setBuildOrgName(String buildOrgName) {
        this.buildOrgName = buildOrgName;
    }

    public String getSecurity() {
        return security;
    }

    public void setSecurity(String security) {
        this.security = security;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getPeerStaffCnt() {
        return peerStaffCnt;
    }

    public void setPeerStaffCnt(String peerStaffCnt) {
        this.peerStaffCnt = peerStaffCnt;
    }

    public String getSysCompanyCode() {
        return sysCompanyCode;
    }

    public void setSysCompanyCode(String sysCompanyCode) {
        this.sysCompanyCode = sysCompanyCode;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getToolCar() {
        return toolCar;
    }

    public void setToolCar(String toolCar) {
        this.toolCar = toolCar;
    }

    public String getSysOrgName() {
        return sysOrgName;
    }

    public void setSysOrgName(String sysOrgName) {
        this.sysOrgName = sysOrgName;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public int getCheckInType() {
        return checkInType;
    }

    public void setCheckInType(int checkInType) {
        this.checkInType = checkInType;
    }

    /**
     * Returns the raw value; callers compare it with the empty string rather than checking for
     * null.
     */
    public String getOutTime() {
        return outTime;
    }

    /**
     * Setting an empty string makes the adapter treat the record as open again: it shows the red
     * unchecked-out status and hides the out-time line.
     */
    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }

    public String getOutAddress() {
        return outAddress;
    }

    public void setOutAddress(String outAddress) {
        this.outAddress = outAddress;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getSysOrgCode() {
        return sysOrgCode;
    }

    public void setSysOrgCode(String sysOrgCode) {
        this.sysOrgCode = sysOrgCode;
    }

    public String getSiteComprehensiveEva() {
        return siteComprehensiveEva;
    }

    public void setSiteComprehensiveEva(String siteComprehensiveEva) {
        this.siteComprehensiveEva = siteComprehensiveEva;
    }

    public String getUpdateName() {
        return updateName;
    }

    public void setUpdateName(String updateName) {
        this.updateName = updateName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOutLongitude() {
        return outLongitude;
    }

    public void setOutLongitude(String outLongitude) {
        this.outLongitude = outLongitude;
    }

    public String getJiaotongCar() {
        return jiaotongCar;
    }

    public void setJiaotongCar(String jiaotongCar) {
        this.jiaotongCar = jiaotongCar;
    }

    public String getWorkCar() {
        return workCar;
    }

    public void setWorkCar(String workCar) {
        this.workCar = workCar;
    }

    public String getSysCompanyName() {
        return sysCompanyName;
    }

    public void setSysCompanyName(String sysCompanyName) {
        this.sysCompanyName = sysCompanyName;
    }

    public String getOutLatitude() {
        return outLatitude;
    }

    public void setOutLatitude(String outLatitude) {
        this.outLatitude = outLatitude;
    }

    public String getPeerStaff() {
        return peerStaff;
    }

    public void setPeerStaff(String peerStaff) {
        this.peerStaff = peerStaff;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * The new value appears in the row's project line only when the row is bound again, so a
     * record already on screen needs the adapter to be notified.
     */
    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
