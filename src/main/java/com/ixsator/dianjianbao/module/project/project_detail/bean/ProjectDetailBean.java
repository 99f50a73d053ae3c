/*
 * Carries one record as a status envelope (statusCode, statusMsg, userMsg, total) that wraps a
 * nested DataBean of descriptive fields, reached only through plain getters and setters with no
 * checks or conversions. Every DataBean field is a String, including the times, coordinates,
 * measurements and flag-like values, so any parsing, comparison or arithmetic is left to the
 * caller. The envelope has the same fields as ProjectDataCountBean, but the two classes are
 * unrelated types, so neither can stand in for the other. An unset field reads back as null, or as
 * 0 for total.
 */
package com.ixsator.dianjianbao.module.project.project_detail.bean;

public class ProjectDetailBean {

    /**
     * Null until setData runs. A reader must check it before calling any DataBean getter, or that
     * call throws NullPointerException.
     */
    private DataBean data;
    private String statusMsg;
    private String userMsg;
    /**
     * A String rather than a number, so checks must compare text. With a null code,
     * statusCode.equals("x") throws, while "x".equals(statusCode) simply returns false.
     */
    private String statusCode;
    /**
     * A primitive int, so an unset total is 0, never null.
     */
    private int total;

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * Like every setter in this file, this stores the given reference as is: null is accepted, and
     * the matching getter later returns exactly what was passed.
     */
    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * A static nested class with the same simple name as ProjectDataCountBean.DataBean, so qualify
     * it through its outer class when both are in use. It declares no constructor, so the default
     * no-argument one creates it, with every field starting as null.
     */
    public static class DataBean {
        /**
         * Plain text with no check for presence or uniqueness, so an absent or repeated value
         * passes through unchanged.
         */
        private String id;
        private String createBy;
        /**
         * The create and update times are Strings, not date types. Comparing two of them with
         * compareTo compares characters, which matches time order only when both values use the
         * same fixed-width layout.
         */
        private String createTime;
        private String updateBy;
        private String updateTime;
        /**
         * The is-prefixed fields (isDelete, isSelfConstruct, isAudit, isSubProject, isAnnounced,
         * isApply) are Strings, not booleans. Each can be null or any text, so the calling code
         * must state which values it treats as true.
         */
        private String isDelete;
        private String sysOrgCode;
        private String remark;
        /**
         * Held as text even when it carries a number, so arithmetic needs a parse first. A blank
         * or non-numeric value makes Integer.parseInt or Double.parseDouble throw
         * NumberFormatException.
         */
        private String progress;
        private String type;
        private String batch;
        private String biddingYear;
        private String biddingBatch;
        private String biddingSection;
        /**
         * planFinishTime, startTime, finishTime and prjInitTime are also text. Working out a span
         * between two of them means parsing both ends first and handling a null at either end
         * before the parse.
         */
        private String planFinishTime;
        private String updateName;
        private String pm;
        private String pmTel;
        private String address;
        /**
         * increaseCapacity and cableLength are stored as text, so a sum across records must parse
         * each value. Double.parseDouble(null) throws NullPointerException, so null entries need
         * skipping or a default first.
         */
        private String increaseCapacity;
        private String cableLength;
        private String erpPrjId;
        private String erpPmId;
        /**
         * The field, getter and setter all use this exact spelling, so a rename has to touch all
         * three to keep the accessor pair matched.
         */
        private String inpectionType;
        private String cusProCode;
        private String startTime;
        private String finishTime;
        private String sysCompanyCode;
        private String isSelfConstruct;
        private String isAudit;
        private String isSubProject;
        private String implDept;
        private String transformer;
        private String fundsSources;
        private String overhead;
        private String isAnnounced;
        private String testType;
        private String constructionInfo;
        private String supervisorInfo;
        private String loadBookNo;
        private String responsibleDept;
        private String classification;
        private String voltageLevel;
        private String powerSupply;
        private String workType;
        private String hiredWorkType;
        private String taxMode;
        private String prjStructure;
        private String workDept;
        private String workContent;
        private String responsiblePerson;
        /**
         * latitude and longitude are Strings, so any distance or map use must parse both. For
         * example, Double.parseDouble("30.5") gives 30.5, while a blank value throws
         * NumberFormatException.
         */
        private String latitude;
        private String longitude;
        private String area;
        private String createName;
        private String moveStatus;
        private String isApply;
        private String erpParPrjNo;
        private String client;
        private String clientNo;
        private String clientTel;
        private String designerInfo;
        private String entrustingParty;
        private String name;
        private String nature;
        private String place;
        private String prjInitTime;
        private String prjNo;
        private String prjRisk;
        private String status;

        /**
         * The accessors are not in field order, so find a property's getter and setter by name,
         * not by position. Each pair only reads or replaces its own single field.
         */
        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getWorkContent() {
            return workContent;
        }

        public void setWorkContent(String workContent) {
            this.workContent = workContent;
        }

        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getWorkType() {
            return workType;
        }

        public void setWorkType(String workType) {
            this.workType = workType;
        }

        public String getErpParPrjNo() {
            return erpParPrjNo;
        }

        public void setErpParPrjNo(String erpParPrjNo) {
            this.erpParPrjNo = erpParPrjNo;
        }

        public String getBiddingYear() {
            return biddingYear;
        }

        public void setBiddingYear(String biddingYear) {
            this.biddingYear = biddingYear;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Kept as text, so leading zeros or a leading plus sign survive, which a numeric type
         * would drop. clientTel behaves the same way.
         */
        public String getPmTel() {
            return pmTel;
        }

        public void setPmTel(String pmTel) {
            this.pmTel = pmTel;
        }

        public String getClientNo() {
            return clientNo;
        }

        public void setClientNo(String clientNo) {
            this.clientNo = clientNo;
        }

        public String getSysCompanyCode() {
            return sysCompanyCode;
        }

        public void setSysCompanyCode(String sysCompanyCode) {
            this.sysCompanyCode = sysCompanyCode;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(String isDelete) {
            this.isDelete = isDelete;
        }

        public String getIsSubProject() {
            return isSubProject;
        }

        public void setIsSubProject(String isSubProject) {
            this.isSubProject = isSubProject;
        }

        public String getOverhead() {
            return overhead;
        }

        public void setOverhead(String overhead) {
            this.overhead = overhead;
        }

        public String getNature() {
            return nature;
        }

        public void setNature(String nature) {
            this.nature = nature;
        }

        public String getFinishTime() {
            return finishTime;
        }

        public void setFinishTime(String finishTime) {
            this.finishTime = finishTime;
        }

        public String getTransformer() {
            return transformer;
        }

        public void setTransformer(String transformer) {
            this.transformer = transformer;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getConstructionInfo() {
            return constructionInfo;
        }

        public void setConstructionInfo(String constructionInfo) {
            this.constructionInfo = constructionInfo;
        }

        public String getPlace() {
            return place;
        }

        public void setPlace(String place) {
            this.place = place;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public String getBiddingBatch() {
            return biddingBatch;
        }

        public void setBiddingBatch(String biddingBatch) {
            this.biddingBatch = biddingBatch;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getInpectionType() {
            return inpectionType;
        }

        public void setInpectionType(String inpectionType) {
            this.inpectionType = inpectionType;
        }

        public String getBiddingSection() {
            return biddingSection;
        }

        public void setBiddingSection(String biddingSection) {
            this.biddingSection = biddingSection;
        }

        public String getIsApply() {
            return isApply;
        }

        public void setIsApply(String isApply) {
            this.isApply = isApply;
        }

        public String getImplDept() {
            return implDept;
        }

        public void setImplDept(String implDept) {
            this.implDept = implDept;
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

        public String getResponsiblePerson() {
            return responsiblePerson;
        }

        public void setResponsiblePerson(String responsiblePerson) {
            this.responsiblePerson = responsiblePerson;
        }

        public String getResponsibleDept() {
            return responsibleDept;
        }

        public void setResponsibleDept(String responsibleDept) {
            this.responsibleDept = responsibleDept;
        }

        public String getBatch() {
            return batch;
        }

        public void setBatch(String batch) {
            this.batch = batch;
        }

        public String getPrjInitTime() {
            return prjInitTime;
        }

        public void setPrjInitTime(String prjInitTime) {
            this.prjInitTime = prjInitTime;
        }

        public String getPowerSupply() {
            return powerSupply;
        }

        public void setPowerSupply(String powerSupply) {
            this.powerSupply = powerSupply;
        }

        public String getCableLength() {
            return cableLength;
        }

        public void setCableLength(String cableLength) {
            this.cableLength = cableLength;
        }

        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }

        public String getIncreaseCapacity() {
            return increaseCapacity;
        }

        public void setIncreaseCapacity(String increaseCapacity) {
            this.increaseCapacity = increaseCapacity;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getEntrustingParty() {
            return entrustingParty;
        }

        public void setEntrustingParty(String entrustingParty) {
            this.entrustingParty = entrustingParty;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getTestType() {
            return testType;
        }

        public void setTestType(String testType) {
            this.testType = testType;
        }

        public String getWorkDept() {
            return workDept;
        }

        public void setWorkDept(String workDept) {
            this.workDept = workDept;
        }

        public String getFundsSources() {
            return fundsSources;
        }

        public void setFundsSources(String fundsSources) {
            this.fundsSources = fundsSources;
        }

        public String getIsAudit() {
            return isAudit;
        }

        public void setIsAudit(String isAudit) {
            this.isAudit = isAudit;
        }

        public String getErpPmId() {
            return erpPmId;
        }

        public void setErpPmId(String erpPmId) {
            this.erpPmId = erpPmId;
        }

        public String getPrjNo() {
            return prjNo;
        }

        public void setPrjNo(String prjNo) {
            this.prjNo = prjNo;
        }

        public String getCreateBy() {
            return createBy;
        }

        public void setCreateBy(String createBy) {
            this.createBy = createBy;
        }

        public String getPrjStructure() {
            return prjStructure;
        }

        public void setPrjStructure(String prjStructure) {
            this.prjStructure = prjStructure;
        }

        public String getClientTel() {
            return clientTel;
        }

        public void setClientTel(String clientTel) {
            this.clientTel = clientTel;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getTaxMode() {
            return taxMode;
        }

        public void setTaxMode(String taxMode) {
            this.taxMode = taxMode;
        }

        public String getSupervisorInfo() {
            return supervisorInfo;
        }

        public void setSupervisorInfo(String supervisorInfo) {
            this.supervisorInfo = supervisorInfo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPlanFinishTime() {
            return planFinishTime;
        }

        public void setPlanFinishTime(String planFinishTime) {
            this.planFinishTime = planFinishTime;
        }

        public String getIsSelfConstruct() {
            return isSelfConstruct;
        }

        public void setIsSelfConstruct(String isSelfConstruct) {
            this.isSelfConstruct = isSelfConstruct;
        }

        public String getIsAnnounced() {
            return isAnnounced;
        }

        public void setIsAnnounced(String isAnnounced) {
            this.isAnnounced = isAnnounced;
        }

        public String getPrjRisk() {
            return prjRisk;
        }

        public void setPrjRisk(String prjRisk) {
            this.prjRisk = prjRisk;
        }

        public String getDesignerInfo() {
            return designerInfo;
        }

        public void setDesignerInfo(String designerInfo) {
            this.designerInfo = designerInfo;
        }

        public String getMoveStatus() {
            return moveStatus;
        }

        public void setMoveStatus(String moveStatus) {
            this.moveStatus = moveStatus;
        }

        public String getHiredWorkType() {
            return hiredWorkType;
        }

        public void setHiredWorkType(String hiredWorkType) {
            this.hiredWorkType = hiredWorkType;
        }

        public String getErpPrjId() {
            return erpPrjId;
        }

        public void setErpPrjId(String erpPrjId) {
            this.erpPrjId = erpPrjId;
        }

        public String getCusProCode() {
            return cusProCode;
        }

        public void setCusProCode(String cusProCode) {
            this.cusProCode = cusProCode;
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

        public String getLoadBookNo() {
            return loadBookNo;
        }

        public void setLoadBookNo(String loadBookNo) {
            this.loadBookNo = loadBookNo;
        }

        public String getClassification() {
            return classification;
        }

        public void setClassification(String classification) {
            this.classification = classification;
        }

        public String getVoltageLevel() {
            return voltageLevel;
        }

        /**
         * As with every setter here, the value is stored without trimming or validation, so
         * getVoltageLevel returns exactly the text the caller passed, including null.
         */
        public void setVoltageLevel(String voltageLevel) {
            this.voltageLevel = voltageLevel;
        }
    }
}
