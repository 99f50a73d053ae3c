/*
 * Holds a result made of an outer object and a list of nested DataBean records. The outer object
 * carries a count, a status code and two messages. Each member is a private field behind a getter
 * and setter that store and return the value as given, with no validation, copying or conversion.
 * Many DataBean fields are typed Object, so readers must check the runtime type before using them.
 * The boolean isSelect sits beside the record fields, and callers can toggle it independently.
 */
package com.ixsator.livemodule.video.live_contact_project;

import java.util.List;

/**
 * total is an int held apart from data, and nothing here keeps it equal to the list size, so a
 * total of 25 alongside a data list of 10 entries is a valid state.
 */
public class ProjectBean {

    /**
     * Defaults to 0 when never set, which cannot be told apart from a real count of zero.
     */
    private int total;
    /**
     * statusCode is text, not a number, so checks against it must use String equals rather than
     * ==, and must allow for null.
     */
    private String statusCode;
    private String statusMsg;
    private String userMsg;
    /**
     * Null until set, so a bean that was never filled has no list at all rather than an empty one;
     * callers must check for null before iterating.
     */
    private List<DataBean> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public void setStatusMsg(String statusMsg) {
        this.statusMsg = statusMsg;
    }

    public String getUserMsg() {
        return userMsg;
    }

    public void setUserMsg(String userMsg) {
        this.userMsg = userMsg;
    }

    /**
     * Returns the stored list reference itself, so adding or removing items through the result
     * changes this bean's contents too.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Stores the given reference without copying it, so later changes the caller makes to that
     * list show up here; passing null clears the data.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One project record, declared static so it can be created without an outer ProjectBean
     * instance. The fields keep their underscore names, and the getters and setters use the same
     * names, for example getPrj_no and setPrj_no.
     */
    public static class DataBean {

        /**
         * Primitive fields (int, long, boolean) default to 0 or false when never set, and every
         * reference field defaults to null.
         */
        private int id;
        private String name;
        private String address;
        /**
         * Object-typed fields accept any value, so a reader must test with instanceof before
         * casting. A cast to the wrong type throws ClassCastException, and null fails every
         * instanceof test.
         */
        private Object area;
        private String status;
        private Object classification;
        private Object type;
        private Object funds_sources;
        private Object impl_dept;
        private Object prj_structure;
        /**
         * prj_no is a String, while id above is an int; the two are separate fields and nothing
         * here links them.
         */
        private String prj_no;
        private Object tax_mode;
        private Object responsible_person;
        private Object responsible_dept;
        private Object is_audit;
        private Object is_apply;
        private Object is_self_construct;
        private Object hired_work_type;
        private Object load_book_no;
        private Object remark;
        private Object construction_info;
        private Object entrusting_party;
        private Object supervisor_info;
        private Object designer_info;
        private Object work_content;
        private Object voltage_level;
        private Object overhead;
        private Object cable_length;
        private Object bidding_batch;
        private Object bidding_section;
        private Object bidding_year;
        private Object increase_capacity;
        private Object transformer;
        private Object inpection_type;
        private Object power_supply;
        private Object work_type;
        private Object test_type;
        private String create_by;
        /**
         * Times stored as a primitive long read as 0 when unset rather than null, so a missing
         * time cannot be told from zero without other data.
         */
        private long create_time;
        private String update_by;
        private long update_time;
        private String sys_org_code;
        private String sys_company_code;
        private Object old_id;
        private String create_name;
        private String update_name;
        private Object work_dept;
        private Object place;
        private Object batch;
        /**
         * Unlike create_time and update_time, start_time and finish_time are typed Object, so
         * their runtime type depends entirely on what was stored.
         */
        private Object start_time;
        private Object finish_time;
        private String pm;
        private String pm_tel;
        private Object is_from_jituan;
        private Object move_status;
        private Object prj_risk;
        private Object erp_prj_id;
        private Object erp_pm_id;
        /**
         * Flags such as is_delete and is_sub_project are kept as String, not boolean, so their
         * meaning depends on the stored text and tests must use equals with a null check.
         */
        private String is_delete;
        private String is_sub_project;
        private Object cus_pro_code;
        private Object erp_par_prj_no;
        private String client;
        private String clienttel;
        private String clientno;
        private String is_announced;
        /**
         * plan_finish_time is a primitive long that defaults to 0 like create_time;
         * isplanfinishtime further down is a separate String and is never derived from it here.
         */
        private long plan_finish_time;
        /**
         * Coordinates are text here too, so converting them to numbers needs parsing that handles
         * null and text that is not a number.
         */
        private String longitude;
        private String latitude;
        private Object nature;
        /**
         * progress has no range check, so any int, including a negative value, is accepted by its
         * setter.
         */
        private int progress;
        private Object prj_init_time;
        private String isplanfinishtime;
        /**
         * rownum_ is stored as given; nothing here assigns or checks it.
         */
        private int rownum_;
        /**
         * isSelect is the only boolean field and is tied to no other field; it starts as false.
         */
        private boolean isSelect;

        /**
         * Returns 0 for a record whose id was never set, so 0 cannot serve as a reliable marker of
         * a real record.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * May return null; the name is not trimmed or checked for emptiness.
         */
        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Returns whatever object was last stored, or null; the declared type gives no guarantee
         * that it is a String or a number.
         */
        public Object getArea() {
            return area;
        }

        public void setArea(Object area) {
            this.area = area;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public Object getClassification() {
            return classification;
        }

        public void setClassification(Object classification) {
            this.classification = classification;
        }

        public Object getType() {
            return type;
        }

        public void setType(Object type) {
            this.type = type;
        }

        public Object getFunds_sources() {
            return funds_sources;
        }

        public void setFunds_sources(Object funds_sources) {
            this.funds_sources = funds_sources;
        }

        public Object getImpl_dept() {
            return impl_dept;
        }

        public void setImpl_dept(Object impl_dept) {
            this.impl_dept = impl_dept;
        }

        public Object getPrj_structure() {
            return prj_structure;
        }

        public void setPrj_structure(Object prj_structure) {
            this.prj_structure = prj_structure;
        }

        /**
         * Returns the stored text unchanged, so two records compared by project number must use
         * equals on this value.
         */
        public String getPrj_no() {
            return prj_no;
        }

        public void setPrj_no(String prj_no) {
            this.prj_no = prj_no;
        }

        public Object getTax_mode() {
            return tax_mode;
        }

        public void setTax_mode(Object tax_mode) {
            this.tax_mode = tax_mode;
        }

        public Object getResponsible_person() {
            return responsible_person;
        }

        public void setResponsible_person(Object responsible_person) {
            this.responsible_person = responsible_person;
        }

        public Object getResponsible_dept() {
            return responsible_dept;
        }

        public void setResponsible_dept(Object responsible_dept) {
            this.responsible_dept = responsible_dept;
        }

        /**
         * is_audit is typed Object, unlike is_delete, so its value may be a String, a number, a
         * Boolean or null depending on what was set.
         */
        public Object getIs_audit() {
            return is_audit;
        }

        public void setIs_audit(Object is_audit) {
            this.is_audit = is_audit;
        }

        public Object getIs_apply() {
            return is_apply;
        }

        public void setIs_apply(Object is_apply) {
            this.is_apply = is_apply;
        }

        public Object getIs_self_construct() {
            return is_self_construct;
        }

        public void setIs_self_construct(Object is_self_construct) {
            this.is_self_construct = is_self_construct;
        }

        public Object getHired_work_type() {
            return hired_work_type;
        }

        public void setHired_work_type(Object hired_work_type) {
            this.hired_work_type = hired_work_type;
        }

        public Object getLoad_book_no() {
            return load_book_no;
        }

        public void setLoad_book_no(Object load_book_no) {
            this.load_book_no = load_book_no;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getConstruction_info() {
            return construction_info;
        }

        public void setConstruction_info(Object construction_info) {
            this.construction_info = construction_info;
        }

        public Object getEntrusting_party() {
            return entrusting_party;
        }

        public void setEntrusting_party(Object entrusting_party) {
            this.entrusting_party = entrusting_party;
        }

        public Object getSupervisor_info() {
            return supervisor_info;
        }

        public void setSupervisor_info(Object supervisor_info) {
            this.supervisor_info = supervisor_info;
        }

        public Object getDesigner_info() {
            return designer_info;
        }

        public void setDesigner_info(Object designer_info) {
            this.designer_info = designer_info;
        }

        public Object getWork_content() {
            return work_content;
        }

        public void setWork_content(Object work_content) {
            this.work_content = work_content;
        }

        public Object getVoltage_level() {
            return voltage_level;
        }

        public void setVoltage_level(Object voltage_level) {
            this.voltage_level = voltage_level;
        }

        public Object getOverhead() {
            return overhead;
        }

        public void setOverhead(Object overhead) {
            this.overhead = overhead;
        }

        public Object getCable_length() {
            return cable_length;
        }

        public void setCable_length(Object cable_length) {
            this.cable_length = cable_length;
        }

        public Object getBidding_batch() {
            return bidding_batch;
        }

        public void setBidding_batch(Object bidding_batch) {
            this.bidding_batch = bidding_batch;
        }

        public Object getBidding_section() {
            return bidding_section;
        }

        public void setBidding_section(Object bidding_section) {
            this.bidding_section = bidding_section;
        }

        public Object getBidding_year() {
            return bidding_year;
        }

        public void setBidding_year(Object bidding_year) {
            this.bidding_year = bidding_year;
        }

        public Object getIncrease_capacity() {
            return increase_capacity;
        }

        public void setIncrease_capacity(Object increase_capacity) {
            this.increase_capacity = increase_capacity;
        }

        public Object getTransformer() {
            return transformer;
        }

        public void setTransformer(Object transformer) {
            this.transformer = transformer;
        }

        public Object getInpection_type() {
            return inpection_type;
        }

        public void setInpection_type(Object inpection_type) {
            this.inpection_type = inpection_type;
        }

        public Object getPower_supply() {
            return power_supply;
        }

        public void setPower_supply(Object power_supply) {
            this.power_supply = power_supply;
        }

        public Object getWork_type() {
            return work_type;
        }

        public void setWork_type(Object work_type) {
            this.work_type = work_type;
        }

        public Object getTest_type() {
            return test_type;
        }

        public void setTest_type(Object test_type) {
            this.test_type = test_type;
        }

        /**
         * Returns the creator text as stored; it is held separately from create_name, and nothing
         * here keeps the two consistent.
         */
        public String getCreate_by() {
            return create_by;
        }

        public void setCreate_by(String create_by) {
            this.create_by = create_by;
        }

        /**
         * Returns 0 when create_time was never set; any date formatting of this value must treat 0
         * as "no time" rather than a real moment.
         */
        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
        }

        public String getUpdate_by() {
            return update_by;
        }

        public void setUpdate_by(String update_by) {
            this.update_by = update_by;
        }

        /**
         * Same rule as create_time: 0 means never set, and nothing forces update_time to be at or
         * after create_time.
         */
        public long getUpdate_time() {
            return update_time;
        }

        public void setUpdate_time(long update_time) {
            this.update_time = update_time;
        }

        /**
         * sys_org_code and sys_company_code are independent strings; either can be null while the
         * other is set.
         */
        public String getSys_org_code() {
            return sys_org_code;
        }

        public void setSys_org_code(String sys_org_code) {
            this.sys_org_code = sys_org_code;
        }

        public String getSys_company_code() {
            return sys_company_code;
        }

        public void setSys_company_code(String sys_company_code) {
            this.sys_company_code = sys_company_code;
        }

        public Object getOld_id() {
            return old_id;
        }

        public void setOld_id(Object old_id) {
            this.old_id = old_id;
        }

        public String getCreate_name() {
            return create_name;
        }

        public void setCreate_name(String create_name) {
            this.create_name = create_name;
        }

        public String getUpdate_name() {
            return update_name;
        }

        public void setUpdate_name(String update_name) {
            this.update_name = update_name;
        }

        /**
         * Returns the stored object or null; callers must cast only after an instanceof check.
         */
        public Object getWork_dept() {
            return work_dept;
        }

        public void setWork_dept(Object work_dept) {
            this.work_dept = work_dept;
        }

        public Object getPlace() {
            return place;
        }

        public void setPlace(Object place) {
            this.place = place;
        }

        public Object getBatch() {
            return batch;
        }

        public void setBatch(Object batch) {
            this.batch = batch;
        }

        public Object getStart_time() {
            return start_time;
        }

        public void setStart_time(Object start_time) {
            this.start_time = start_time;
        }

        public Object getFinish_time() {
            return finish_time;
        }

        public void setFinish_time(Object finish_time) {
            this.finish_time = finish_time;
        }

        /**
         * pm and pm_tel are set separately, so a record can carry a name without a number or the
         * reverse.
         */
        public String getPm() {
            return pm;
        }

        public void setPm(String pm) {
            this.pm = pm;
        }

        public String getPm_tel() {
            return pm_tel;
        }

        public void setPm_tel(String pm_tel) {
            this.pm_tel = pm_tel;
        }

        public Object getIs_from_jituan() {
            return is_from_jituan;
        }

        public void setIs_from_jituan(Object is_from_jituan) {
            this.is_from_jituan = is_from_jituan;
        }

        public Object getMove_status() {
            return move_status;
        }

        public void setMove_status(Object move_status) {
            this.move_status = move_status;
        }

        public Object getPrj_risk() {
            return prj_risk;
        }

        public void setPrj_risk(Object prj_risk) {
            this.prj_risk = prj_risk;
        }

        public Object getErp_prj_id() {
            return erp_prj_id;
        }

        public void setErp_prj_id(Object erp_prj_id) {
            this.erp_prj_id = erp_prj_id;
        }

        public Object getErp_pm_id() {
            return erp_pm_id;
        }

        public void setErp_pm_id(Object erp_pm_id) {
            this.erp_pm_id = erp_pm_id;
        }

        /**
         * Returns the raw text, which can be null; a caller deciding whether a record counts as
         * deleted must handle null as well as each text value.
         */
        public String getIs_delete() {
            return is_delete;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public String getIs_sub_project() {
            return is_sub_project;
        }

        public void setIs_sub_project(String is_sub_project) {
            this.is_sub_project = is_sub_project;
        }

        public Object getCus_pro_code() {
            return cus_pro_code;
        }

        public void setCus_pro_code(Object cus_pro_code) {
            this.cus_pro_code = cus_pro_code;
        }

        public Object getErp_par_prj_no() {
            return erp_par_prj_no;
        }

        public void setErp_par_prj_no(Object erp_par_prj_no) {
            this.erp_par_prj_no = erp_par_prj_no;
        }

        /**
         * client, clienttel and clientno are three independent strings with no format checks on
         * any of them.
         */
        public String getClient() {
            return client;
        }

        public void setClient(String client) {
            this.client = client;
        }

        public String getClienttel() {
            return clienttel;
        }

        public void setClienttel(String clienttel) {
            this.clienttel = clienttel;
        }

        public String getClientno() {
            return clientno;
        }

        public void setClientno(String clientno) {
            this.clientno = clientno;
        }

        public String getIs_announced() {
            return is_announced;
        }

        public void setIs_announced(String is_announced) {
            this.is_announced = is_announced;
        }

        /**
         * Returns 0 when unset, so sorting records by this value puts unset ones first.
         */
        public long getPlan_finish_time() {
            return plan_finish_time;
        }

        public void setPlan_finish_time(long plan_finish_time) {
            this.plan_finish_time = plan_finish_time;
        }

        /**
         * Returns text that may be null or empty; parse it before any numeric use.
         */
        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        /**
         * Typed Object like most optional fields, so its runtime type is not fixed by this class.
         */
        public Object getNature() {
            return nature;
        }

        public void setNature(Object nature) {
            this.nature = nature;
        }

        /**
         * Returns the value exactly as last set, with no clamping to any range.
         */
        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public Object getPrj_init_time() {
            return prj_init_time;
        }

        public void setPrj_init_time(Object prj_init_time) {
            this.prj_init_time = prj_init_time;
        }

        /**
         * A String kept apart from plan_finish_time; reading one never updates the other.
         */
        public String getIsplanfinishtime() {
            return isplanfinishtime;
        }

        public void setIsplanfinishtime(String isplanfinishtime) {
            this.isplanfinishtime = isplanfinishtime;
        }

        /**
         * Returns 0 when never set, which is also a value a caller could store on purpose.
         */
        public int getRownum_() {
            return rownum_;
        }

        public void setRownum_(int rownum_) {
            this.rownum_ = rownum_;
        }

        /**
         * Follows the JavaBean boolean naming style: the property is named select, with isSelect()
         * as its getter and setSelect as its setter.
         */
        public boolean isSelect() {
            return isSelect;
        }

        /**
         * A plain assignment; no other field changes when the selection flag is set, and
         * ProjectBean is not notified.
         */
        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
