/*
 * Holds the details of one new construction project as string fields plus two int fields, and
 * carries them between Android components inside a Parcel. writeToParcel writes all fourteen
 * fields in one fixed order. The Parcel constructor, reached through CREATOR, reads them back in
 * that same order, so the two lists must always be changed together.
 */
package com.ixsator.dianjianbao.module.home.app_function_module.today_construction.add_construction.edit_project;

import android.os.Parcel;
import android.os.Parcelable;

public class NewProjectBean implements Parcelable {

    private String projectName;
    private String workDate;
    private String prjNo;
    private String prjId;
    private String workerCnt;
    private String workCharge;
    private String taskName;
    private String workTicketType;
    private String riskLevel;

    /**
     * These two are transient, so Java serialization skips them, yet writeToParcel and the Parcel
     * constructor still copy them. When never set they stay 0.
     */
    private transient int riskLevelNum;
    private transient int workTicketTypeNum;
    private String createBy;
    private String createName;
    private String sysCompanyCode;

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    public String getPrjNo() {
        return prjNo;
    }

    public void setPrjNo(String prjNo) {
        this.prjNo = prjNo;
    }

    public String getPrjId() {
        return prjId;
    }

    public void setPrjId(String prjId) {
        this.prjId = prjId;
    }

    public String getWorkerCnt() {
        return workerCnt;
    }

    public void setWorkerCnt(String workerCnt) {
        this.workerCnt = workerCnt;
    }

    public String getWorkCharge() {
        return workCharge;
    }

    public void setWorkCharge(String workCharge) {
        this.workCharge = workCharge;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getWorkTicketType() {
        return workTicketType;
    }

    public void setWorkTicketType(String workTicketType) {
        this.workTicketType = workTicketType;
    }

    public String getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(String riskLevel) {
        this.riskLevel = riskLevel;
    }

    public int getRiskLevelNum() {
        return riskLevelNum;
    }

    public void setRiskLevelNum(int riskLevelNum) {
        this.riskLevelNum = riskLevelNum;
    }

    public int getWorkTicketTypeNum() {
        return workTicketTypeNum;
    }

    public void setWorkTicketTypeNum(int workTicketTypeNum) {
        this.workTicketTypeNum = workTicketTypeNum;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getSysCompanyCode() {
        return sysCompanyCode;
    }

    public void setSysCompanyCode(String sysCompanyCode) {
        this.sysCompanyCode = sysCompanyCode;
    }

    /**
     * Returns 0 because no field holds a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in declaration order. writeString accepts null and the reader gets null
     * back, so unset strings survive the trip. The two ints sit between riskLevel and createBy,
     * and the reader must take them at that same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.projectName);
        dest.writeString(this.workDate);
        dest.writeString(this.prjNo);
        dest.writeString(this.prjId);
        dest.writeString(this.workerCnt);
        dest.writeString(this.workCharge);
        dest.writeString(this.taskName);
        dest.writeString(this.workTicketType);
        dest.writeString(this.riskLevel);
        dest.writeInt(this.riskLevelNum);
        dest.writeInt(this.workTicketTypeNum);
        dest.writeString(this.createBy);
        dest.writeString(this.createName);
        dest.writeString(this.sysCompanyCode);
    }

    /**
     * Starts with every string null and both ints 0, to be filled through the setters.
     */
    public NewProjectBean() {
    }

    /**
     * Each read must match the type and position of the write in writeToParcel. Swapping two
     * string reads silently puts values into the wrong fields, and reading an int where a string
     * was written corrupts every field after it.
     */
    protected NewProjectBean(Parcel in) {
        this.projectName = in.readString();
        this.workDate = in.readString();
        this.prjNo = in.readString();
        this.prjId = in.readString();
        this.workerCnt = in.readString();
        this.workCharge = in.readString();
        this.taskName = in.readString();
        this.workTicketType = in.readString();
        this.riskLevel = in.readString();
        this.riskLevelNum = in.readInt();
        this.workTicketTypeNum = in.readInt();
        this.createBy = in.readString();
        this.createName = in.readString();
        this.sysCompanyCode = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild beans from a Parcel,
     * so the field must keep that name.
     */
    public static final Parcelable.Creator<NewProjectBean> CREATOR = new Parcelable.Creator<NewProjectBean>() {
        @Override
        public NewProjectBean createFromParcel(Parcel source) {
            return new NewProjectBean(source);
        }

        @Override
        public NewProjectBean[] newArray(int size) {
            return new NewProjectBean[size];
        }
    };
}
