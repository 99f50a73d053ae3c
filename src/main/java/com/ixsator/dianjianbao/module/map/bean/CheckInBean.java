/*
 * Holds a check-in list response made of a total count and a list of RowsBean records, each
 * carrying task, organisation, vehicle, staff and location values, mostly as strings. Only
 * RowsBean is Parcelable, so single rows can travel in an Intent or Bundle while the outer wrapper
 * cannot. A row's Parcel constructor and writeToParcel share one fixed sequence of reads and
 * writes, with matching types at each step. That sequence is not the field declaration order, so
 * any field added, removed or moved must be changed in both methods together.
 */
package com.ixsator.dianjianbao.module.map.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Plain holder with getters and setters and no logic; nothing here checks total against the size
 * of rows.
 */
public class CheckInBean {

    /**
     * Kept as its own value, not computed from rows, so it can differ from rows.size().
     */
    private int total;
    /**
     * Stays null until setRows is called, so callers cannot assume an empty list.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One check-in record. Every field is written and restored by the Parcelable methods below, so
     * a row comes back from a round trip with the same values, null strings included.
     */
    public static class RowsBean implements Parcelable {

        /**
         * Even values that look numeric, such as personNum, peerStaffCnt and rownum, are held as
         * strings, so callers must parse them and handle null or non-numeric text themselves.
         */
        private String riskLevel;
        private String personNum;
        private String buildOrgCode;
        private String workTicketType;
        private String buildOrgName;
        private String security;
        private String checkTime;
        private String type;
        private String taskName;
        private String createBy;
        private String peerStaffCnt;
        private String sysCompanyCode;
        private String id;
        private String rownum;
        private String toolCar;
        private String sysOrgName;
        /**
         * Coordinates are strings as well; longitude and latitude are separate from outLongitude
         * and outLatitude, each with its own setter.
         */
        private String longitude;
        private String createDate;
        private String taskId;
        private String updateDate;
        private String updateBy;
        /**
         * One of only two int fields; it is parceled with writeInt and readInt and is 0 for a new
         * row until set.
         */
        private int checkInType;
        /**
         * outTime, outAddress, outLongitude and outLatitude are independent of checkTime, address
         * and the other coordinates, and nothing here keeps them consistent with checkOut.
         */
        private String outTime;
        private String outAddress;
        private String createName;
        private String sysOrgCode;
        private String siteComprehensiveEva;
        private String updateName;
        private String address;
        private String jiaotongCar;
        private String workCar;
        private String outLongitude;
        private String sysCompanyName;
        private String outLatitude;
        private String peerStaff;
        private String latitude;
        private String projectName;
        private int checkType;
        /**
         * Starts false for any row built with the no-arg constructor and travels through the
         * parcel as a single byte.
         */
        private boolean checkOut = false;

        /**
         * Declaring the Parcel constructor removes Java's implicit no-arg constructor, so this
         * explicit one is what lets code create an empty row with null strings, zero ints and
         * checkOut false.
         */
        public RowsBean() {

        }

        /**
         * A Parcel stores values without names, so each read here takes the next value in turn;
         * reading one out of sequence would shift every later value into the wrong member.
         */
        protected RowsBean(Parcel in) {
            riskLevel = in.readString();
            personNum = in.readString();
            buildOrgCode = in.readString();
            workTicketType = in.readString();
            buildOrgName = in.readString();
            security = in.readString();
            checkTime = in.readString();
            type = in.readString();
            taskName = in.readString();
            createBy = in.readString();
            peerStaffCnt = in.readString();
            sysCompanyCode = in.readString();
            id = in.readString();
            rownum = in.readString();
            toolCar = in.readString();
            sysOrgName = in.readString();
            longitude = in.readString();
            createDate = in.readString();
            taskId = in.readString();
            // updateBy is read here, before the checkInType int, while updateDate comes later
            // after createName; this matches writeToParcel even though it differs from the
            // declaration order.
            updateBy = in.readString();
            // First non-string value in the sequence; reading it with readString instead would
            // misalign every value that follows.
            checkInType = in.readInt();
            outTime = in.readString();
            outAddress = in.readString();
            createName = in.readString();
            updateDate = in.readString();
            sysOrgCode = in.readString();
            siteComprehensiveEva = in.readString();
            updateName = in.readString();
            address = in.readString();
            outLongitude = in.readString();
            jiaotongCar = in.readString();
            workCar = in.readString();
            sysCompanyName = in.readString();
            outLatitude = in.readString();
            peerStaff = in.readString();
            latitude = in.readString();
            projectName = in.readString();
            checkType = in.readInt();
            // Any nonzero byte reads back as true; writeToParcel only ever writes 1 or 0.
            checkOut = in.readByte() != 0;
        }

        /**
         * Android looks up this public static final field named CREATOR to rebuild rows from a
         * Parcel; renaming it or making it non-static breaks unparceling.
         */
        public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
            @Override
            public RowsBean createFromParcel(Parcel in) {
                return new RowsBean(in);
            }

            @Override
            public RowsBean[] newArray(int size) {
                // Returns an array of nulls of the requested size for the framework to fill.
                return new RowsBean[size];
            }
        };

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

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        /**
         * Returns the raw int; this class gives no meaning to particular values of checkInType or
         * checkType.
         */
        public int getCheckInType() {
            return checkInType;
        }

        public void setCheckInType(int checkInType) {
            this.checkInType = checkInType;
        }

        public String getOutTime() {
            return outTime;
        }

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

        public String getOutLongitude() {
            return outLongitude;
        }

        public void setOutLongitude(String outLongitude) {
            this.outLongitude = outLongitude;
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

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public int getCheckType() {
            return checkType;
        }

        public void setCheckType(int checkType) {
            this.checkType = checkType;
        }

        public boolean isCheckOut() {
            return checkOut;
        }

        /**
         * Only changes this flag; the out-prefixed fields are left as they are.
         */
        public void setCheckOut(boolean checkOut) {
            this.checkOut = checkOut;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(riskLevel);
            dest.writeString(personNum);
            dest.writeString(buildOrgCode);
            dest.writeString(workTicketType);
            dest.writeString(buildOrgName);
            dest.writeString(security);
            dest.writeString(checkTime);
            dest.writeString(type);
            dest.writeString(taskName);
            dest.writeString(createBy);
            dest.writeString(peerStaffCnt);
            dest.writeString(sysCompanyCode);
            dest.writeString(id);
            dest.writeString(rownum);
            dest.writeString(toolCar);
            dest.writeString(sysOrgName);
            dest.writeString(longitude);
            dest.writeString(createDate);
            dest.writeString(taskId);
            dest.writeString(updateBy);
            // Written with writeInt at the position where the constructor calls readInt; writing
            // it as a string would misalign the read.
            dest.writeInt(checkInType);
            dest.writeString(outTime);
            dest.writeString(outAddress);
            dest.writeString(createName);
            // updateDate goes here, after createName rather than next to updateBy, at the same
            // position the constructor reads it.
            dest.writeString(updateDate);
            dest.writeString(sysOrgCode);
            dest.writeString(siteComprehensiveEva);
            dest.writeString(updateName);
            dest.writeString(address);
            dest.writeString(outLongitude);
            dest.writeString(jiaotongCar);
            dest.writeString(workCar);
            dest.writeString(sysCompanyName);
            dest.writeString(outLatitude);
            dest.writeString(peerStaff);
            dest.writeString(latitude);
            dest.writeString(projectName);
            // checkType is the second int and sits just before the trailing boolean.
            dest.writeInt(checkType);
            // The boolean is stored as a byte, 1 for true and 0 for false, because the constructor
            // reads it back with readByte.
            dest.writeByte((byte) (checkOut ? 1 : 0));
        }
    }
}
