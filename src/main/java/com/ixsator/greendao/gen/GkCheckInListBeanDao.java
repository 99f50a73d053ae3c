/*
 * greenDAO data access object that stores GkCheckInListBean entities in the t_gk_check_in_list
 * table, one row per entity across 37 columns. The entity has no primary key: the key type is
 * Void, readKey, getKey and updateKeyAfterInsert return null, and hasKey returns false, so no row
 * can be looked up by key. Each field's Properties ordinal, its column position in createTable,
 * its bind slot (ordinal plus one) and its cursor offset (ordinal) must agree. Adding or moving a
 * field therefore means editing all four places together, plus the order of the entity's
 * constructor arguments in readEntity.
 */
package com.ixsator.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixsator.dianjianbao.module.home.app_function_module.check_in.gk_check_in.gk_check_in_list.GkCheckInListBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class GkCheckInListBeanDao extends AbstractDao<GkCheckInListBean, Void> {

    /**
     * The same name is written literally in createTable and dropTable, so renaming the table means
     * changing all three.
     */
    public static final String TABLENAME = "t_gk_check_in_list";

    /**
     * Ordinals run from 0 to 36 in the exact order of createTable's columns. The field with
     * ordinal n binds to statement slot n+1 and is read from cursor offset+n.
     */
    public static class Properties {
        public final static Property RiskLevel = new Property(0, String.class, "riskLevel", false, "RISK_LEVEL");
        public final static Property PersonNum = new Property(1, String.class, "personNum", false, "PERSON_NUM");
        public final static Property BuildOrgCode = new Property(2, String.class, "buildOrgCode", false, "BUILD_ORG_CODE");
        public final static Property WorkTicketType = new Property(3, String.class, "workTicketType", false, "WORK_TICKET_TYPE");
        public final static Property BuildOrgName = new Property(4, String.class, "buildOrgName", false, "BUILD_ORG_NAME");
        public final static Property Security = new Property(5, String.class, "security", false, "SECURITY");
        public final static Property CheckTime = new Property(6, String.class, "checkTime", false, "CHECK_TIME");
        public final static Property Type = new Property(7, String.class, "type", false, "TYPE");
        public final static Property TaskName = new Property(8, String.class, "taskName", false, "TASK_NAME");
        public final static Property CreateBy = new Property(9, String.class, "createBy", false, "CREATE_BY");
        public final static Property PeerStaffCnt = new Property(10, String.class, "peerStaffCnt", false, "PEER_STAFF_CNT");
        public final static Property SysCompanyCode = new Property(11, String.class, "sysCompanyCode", false, "SYS_COMPANY_CODE");
        /**
         * Id is an ordinary text column (its pk flag is false), not a row key. Nothing in the
         * schema stops two rows from sharing the same id.
         */
        public final static Property Id = new Property(12, String.class, "id", false, "ID");
        public final static Property Rownum = new Property(13, String.class, "rownum", false, "ROWNUM");
        public final static Property ToolCar = new Property(14, String.class, "toolCar", false, "TOOL_CAR");
        public final static Property SysOrgName = new Property(15, String.class, "sysOrgName", false, "SYS_ORG_NAME");
        public final static Property Longitude = new Property(16, String.class, "longitude", false, "LONGITUDE");
        public final static Property CreateDate = new Property(17, String.class, "createDate", false, "CREATE_DATE");
        public final static Property TaskId = new Property(18, String.class, "taskId", false, "TASK_ID");
        public final static Property UpdateBy = new Property(19, String.class, "updateBy", false, "UPDATE_BY");
        /**
         * This is the only primitive property: an int mapped to an INTEGER NOT NULL column, so it
         * can never be absent from a row.
         */
        public final static Property CheckInType = new Property(20, int.class, "checkInType", false, "CHECK_IN_TYPE");
        public final static Property OutTime = new Property(21, String.class, "outTime", false, "OUT_TIME");
        public final static Property OutAddress = new Property(22, String.class, "outAddress", false, "OUT_ADDRESS");
        public final static Property CreateName = new Property(23, String.class, "createName", false, "CREATE_NAME");
        public final static Property UpdateDate = new Property(24, String.class, "updateDate", false, "UPDATE_DATE");
        public final static Property SysOrgCode = new Property(25, String.class, "sysOrgCode", false, "SYS_ORG_CODE");
        public final static Property SiteComprehensiveEva = new Property(26, String.class, "siteComprehensiveEva", false, "SITE_COMPREHENSIVE_EVA");
        public final static Property UpdateName = new Property(27, String.class, "updateName", false, "UPDATE_NAME");
        public final static Property Address = new Property(28, String.class, "address", false, "ADDRESS");
        public final static Property OutLongitude = new Property(29, String.class, "outLongitude", false, "OUT_LONGITUDE");
        public final static Property JiaotongCar = new Property(30, String.class, "jiaotongCar", false, "JIAOTONG_CAR");
        public final static Property WorkCar = new Property(31, String.class, "workCar", false, "WORK_CAR");
        public final static Property SysCompanyName = new Property(32, String.class, "sysCompanyName", false, "SYS_COMPANY_NAME");
        public final static Property OutLatitude = new Property(33, String.class, "outLatitude", false, "OUT_LATITUDE");
        public final static Property PeerStaff = new Property(34, String.class, "peerStaff", false, "PEER_STAFF");
        public final static Property Latitude = new Property(35, String.class, "latitude", false, "LATITUDE");
        /**
         * ProjectName has ordinal 36 and is the last column, which makes 37 columns in all.
         */
        public final static Property ProjectName = new Property(36, String.class, "projectName", false, "PROJECT_NAME");
    }

    // 工勘签到列表 (第一页缓存)
    public GkCheckInListBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above, but it also passes the owning DaoSession to AbstractDao.
     */
    public GkCheckInListBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Columns are created in ordinal order with no PRIMARY KEY clause, so SQLite falls back to its
     * hidden rowid, which this DAO never reads.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, running this against an existing table does nothing instead of
        // raising an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_gk_check_in_list\" (" +
                "\"RISK_LEVEL\" TEXT," +
                "\"PERSON_NUM\" TEXT," +
                "\"BUILD_ORG_CODE\" TEXT," +
                "\"WORK_TICKET_TYPE\" TEXT," +
                "\"BUILD_ORG_NAME\" TEXT," +
                "\"SECURITY\" TEXT," +
                "\"CHECK_TIME\" TEXT," +
                "\"TYPE\" TEXT," +
                "\"TASK_NAME\" TEXT," +
                "\"CREATE_BY\" TEXT," +
                "\"PEER_STAFF_CNT\" TEXT," +
                "\"SYS_COMPANY_CODE\" TEXT," +
                "\"ID\" TEXT," +
                "\"ROWNUM\" TEXT," +
                "\"TOOL_CAR\" TEXT," +
                "\"SYS_ORG_NAME\" TEXT," +
                "\"LONGITUDE\" TEXT," +
                "\"CREATE_DATE\" TEXT," +
                "\"TASK_ID\" TEXT," +
                "\"UPDATE_BY\" TEXT," +
                "\"CHECK_IN_TYPE\" INTEGER NOT NULL ," +
                "\"OUT_TIME\" TEXT," +
                "\"OUT_ADDRESS\" TEXT," +
                "\"CREATE_NAME\" TEXT," +
                "\"UPDATE_DATE\" TEXT," +
                "\"SYS_ORG_CODE\" TEXT," +
                "\"SITE_COMPREHENSIVE_EVA\" TEXT," +
                "\"UPDATE_NAME\" TEXT," +
                "\"ADDRESS\" TEXT," +
                "\"OUT_LONGITUDE\" TEXT," +
                "\"JIAOTONG_CAR\" TEXT," +
                "\"WORK_CAR\" TEXT," +
                "\"SYS_COMPANY_NAME\" TEXT," +
                "\"OUT_LATITUDE\" TEXT," +
                "\"PEER_STAFF\" TEXT," +
                "\"LATITUDE\" TEXT," +
                "\"PROJECT_NAME\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, IF EXISTS is added, so dropping a missing table succeeds quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_gk_check_in_list\"";
        db.execSQL(sql);
    }

    /**
     * Fills an insert or update statement from one entity, one slot per column in ordinal order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, GkCheckInListBean entity) {
        // The statement may be reused for the next entity. Clearing it first means a null field
        // leaves its slot empty, which is stored as NULL, instead of repeating the previous
        // entity's value.
        stmt.clearBindings();

        // riskLevel goes to RISK_LEVEL at slot 1 for ordinal 0; skipping the bind when the value
        // is null stores NULL.
        String riskLevel = entity.getRiskLevel();
        if (riskLevel != null) {
            stmt.bindString(1, riskLevel);
        }

        // personNum binds at slot 2 to column PERSON_NUM, ordinal 1.
        String personNum = entity.getPersonNum();
        if (personNum != null) {
            stmt.bindString(2, personNum);
        }

        // buildOrgCode binds at slot 3 to BUILD_ORG_CODE.
        String buildOrgCode = entity.getBuildOrgCode();
        if (buildOrgCode != null) {
            stmt.bindString(3, buildOrgCode);
        }

        // workTicketType binds at slot 4 to WORK_TICKET_TYPE.
        String workTicketType = entity.getWorkTicketType();
        if (workTicketType != null) {
            stmt.bindString(4, workTicketType);
        }

        // buildOrgName binds at slot 5 to BUILD_ORG_NAME.
        String buildOrgName = entity.getBuildOrgName();
        if (buildOrgName != null) {
            stmt.bindString(5, buildOrgName);
        }

        // security binds at slot 6 to SECURITY.
        String security = entity.getSecurity();
        if (security != null) {
            stmt.bindString(6, security);
        }

        // checkTime is kept as text in CHECK_TIME at slot 7; no date parsing happens here.
        String checkTime = entity.getCheckTime();
        if (checkTime != null) {
            stmt.bindString(7, checkTime);
        }

        // type is text at slot 8 and is separate from the integer checkInType bound at slot 21.
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        // taskName binds at slot 9 to TASK_NAME.
        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(9, taskName);
        }

        // createBy binds at slot 10 to CREATE_BY.
        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(10, createBy);
        }

        // peerStaffCnt is stored as text in PEER_STAFF_CNT at slot 11, not as a number.
        String peerStaffCnt = entity.getPeerStaffCnt();
        if (peerStaffCnt != null) {
            stmt.bindString(11, peerStaffCnt);
        }

        // sysCompanyCode binds at slot 12 to SYS_COMPANY_CODE.
        String sysCompanyCode = entity.getSysCompanyCode();
        if (sysCompanyCode != null) {
            stmt.bindString(12, sysCompanyCode);
        }

        // The entity's own id goes to slot 13 as plain data in the ID column; it is not the row
        // key.
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(13, id);
        }

        // rownum binds at slot 14 to ROWNUM and is stored as text.
        String rownum = entity.getRownum();
        if (rownum != null) {
            stmt.bindString(14, rownum);
        }

        // toolCar binds at slot 15 to TOOL_CAR.
        String toolCar = entity.getToolCar();
        if (toolCar != null) {
            stmt.bindString(15, toolCar);
        }

        // sysOrgName binds at slot 16 to SYS_ORG_NAME.
        String sysOrgName = entity.getSysOrgName();
        if (sysOrgName != null) {
            stmt.bindString(16, sysOrgName);
        }

        // longitude is stored at slot 17 exactly as the string it arrives as, with no numeric
        // conversion.
        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }

        // createDate binds at slot 18 to CREATE_DATE as text.
        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(18, createDate);
        }

        // taskId binds at slot 19 to TASK_ID.
        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(19, taskId);
        }

        // updateBy at slot 20 is the last string before the integer slot.
        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(20, updateBy);
        }
        // checkInType has no null check because it is an int and CHECK_IN_TYPE is NOT NULL. Slot
        // 21 is the only slot bound on every call.
        stmt.bindLong(21, entity.getCheckInType());

        // outTime binds at slot 22, where the string slots resume after the integer one.
        String outTime = entity.getOutTime();
        if (outTime != null) {
            stmt.bindString(22, outTime);
        }

        // outAddress binds at slot 23 to OUT_ADDRESS.
        String outAddress = entity.getOutAddress();
        if (outAddress != null) {
            stmt.bindString(23, outAddress);
        }

        // createName binds at slot 24 to CREATE_NAME.
        String createName = entity.getCreateName();
        if (createName != null) {
            stmt.bindString(24, createName);
        }

        // updateDate binds at slot 25 to UPDATE_DATE.
        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(25, updateDate);
        }

        // sysOrgCode binds at slot 26 to SYS_ORG_CODE.
        String sysOrgCode = entity.getSysOrgCode();
        if (sysOrgCode != null) {
            stmt.bindString(26, sysOrgCode);
        }

        // siteComprehensiveEva binds at slot 27 to SITE_COMPREHENSIVE_EVA.
        String siteComprehensiveEva = entity.getSiteComprehensiveEva();
        if (siteComprehensiveEva != null) {
            stmt.bindString(27, siteComprehensiveEva);
        }

        // updateName binds at slot 28 to UPDATE_NAME.
        String updateName = entity.getUpdateName();
        if (updateName != null) {
            stmt.bindString(28, updateName);
        }

        // address binds at slot 29 to ADDRESS.
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(29, address);
        }

        // outLongitude binds at slot 30 and is kept as text, like longitude.
        String outLongitude = entity.getOutLongitude();
        if (outLongitude != null) {
            stmt.bindString(30, outLongitude);
        }

        // jiaotongCar binds at slot 31 to JIAOTONG_CAR.
        String jiaotongCar = entity.getJiaotongCar();
        if (jiaotongCar != null) {
            stmt.bindString(31, jiaotongCar);
        }

        // workCar binds at slot 32 to WORK_CAR.
        String workCar = entity.getWorkCar();
        if (workCar != null) {
            stmt.bindString(32, workCar);
        }

        // sysCompanyName binds at slot 33 to SYS_COMPANY_NAME.
        String sysCompanyName = entity.getSysCompanyName();
        if (sysCompanyName != null) {
            stmt.bindString(33, sysCompanyName);
        }

        // outLatitude binds at slot 34 and is kept as text.
        String outLatitude = entity.getOutLatitude();
        if (outLatitude != null) {
            stmt.bindString(34, outLatitude);
        }

        // peerStaff binds at slot 35 to PEER_STAFF.
        String peerStaff = entity.getPeerStaff();
        if (peerStaff != null) {
            stmt.bindString(35, peerStaff);
        }

        // latitude binds at slot 36 and is kept as text.
        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(36, latitude);
        }

        // projectName fills the last slot, 37, which matches ordinal 36 and the last column.
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(37, projectName);
        }
    }

    /**
     * Mirror of the overload above, for the platform SQLiteStatement. Which overload runs depends
     * on the statement type passed in, so both must bind the same fields to the same slots in the
     * same order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, GkCheckInListBean entity) {
        stmt.clearBindings();

        String riskLevel = entity.getRiskLevel();
        if (riskLevel != null) {
            stmt.bindString(1, riskLevel);
        }

        String personNum = entity.getPersonNum();
        if (personNum != null) {
            stmt.bindString(2, personNum);
        }

        String buildOrgCode = entity.getBuildOrgCode();
        if (buildOrgCode != null) {
            stmt.bindString(3, buildOrgCode);
        }

        String workTicketType = entity.getWorkTicketType();
        if (workTicketType != null) {
            stmt.bindString(4, workTicketType);
        }

        String buildOrgName = entity.getBuildOrgName();
        if (buildOrgName != null) {
            stmt.bindString(5, buildOrgName);
        }

        String security = entity.getSecurity();
        if (security != null) {
            stmt.bindString(6, security);
        }

        String checkTime = entity.getCheckTime();
        if (checkTime != null) {
            stmt.bindString(7, checkTime);
        }

        String type = entity.getType();
        if (type != null) {
            stmt.bindString(8, type);
        }

        String taskName = entity.getTaskName();
        if (taskName != null) {
            stmt.bindString(9, taskName);
        }

        String createBy = entity.getCreateBy();
        if (createBy != null) {
            stmt.bindString(10, createBy);
        }

        String peerStaffCnt = entity.getPeerStaffCnt();
        if (peerStaffCnt != null) {
            stmt.bindString(11, peerStaffCnt);
        }

        String sysCompanyCode = entity.getSysCompanyCode();
        if (sysCompanyCode != null) {
            stmt.bindString(12, sysCompanyCode);
        }

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(13, id);
        }

        String rownum = entity.getRownum();
        if (rownum != null) {
            stmt.bindString(14, rownum);
        }

        String toolCar = entity.getToolCar();
        if (toolCar != null) {
            stmt.bindString(15, toolCar);
        }

        String sysOrgName = entity.getSysOrgName();
        if (sysOrgName != null) {
            stmt.bindString(16, sysOrgName);
        }

        String longitude = entity.getLongitude();
        if (longitude != null) {
            stmt.bindString(17, longitude);
        }

        String createDate = entity.getCreateDate();
        if (createDate != null) {
            stmt.bindString(18, createDate);
        }

        String taskId = entity.getTaskId();
        if (taskId != null) {
            stmt.bindString(19, taskId);
        }

        String updateBy = entity.getUpdateBy();
        if (updateBy != null) {
            stmt.bindString(20, updateBy);
        }
        // An entity whose checkInType was never set writes 0 here, since an int field defaults to
        // 0.
        stmt.bindLong(21, entity.getCheckInType());

        String outTime = entity.getOutTime();
        if (outTime != null) {
            stmt.bindString(22, outTime);
        }

        String outAddress = entity.getOutAddress();
        if (outAddress != null) {
            stmt.bindString(23, outAddress);
        }

        String createName = entity.getCreateName();
        if (createName != null) {
            stmt.bindString(24, createName);
        }

        String updateDate = entity.getUpdateDate();
        if (updateDate != null) {
            stmt.bindString(25, updateDate);
        }

        String sysOrgCode = entity.getSysOrgCode();
        if (sysOrgCode != null) {
            stmt.bindString(26, sysOrgCode);
        }

        String siteComprehensiveEva = entity.getSiteComprehensiveEva();
        if (siteComprehensiveEva != null) {
            stmt.bindString(27, siteComprehensiveEva);
        }

        String updateName = entity.getUpdateName();
        if (updateName != null) {
            stmt.bindString(28, updateName);
        }

        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(29, address);
        }

        String outLongitude = entity.getOutLongitude();
        if (outLongitude != null) {
            stmt.bindString(30, outLongitude);
        }

        String jiaotongCar = entity.getJiaotongCar();
        if (jiaotongCar != null) {
            stmt.bindString(31, jiaotongCar);
        }

        String workCar = entity.getWorkCar();
        if (workCar != null) {
            stmt.bindString(32, workCar);
        }

        String sysCompanyName = entity.getSysCompanyName();
        if (sysCompanyName != null) {
            stmt.bindString(33, sysCompanyName);
        }

        String outLatitude = entity.getOutLatitude();
        if (outLatitude != null) {
            stmt.bindString(34, outLatitude);
        }

        String peerStaff = entity.getPeerStaff();
        if (peerStaff != null) {
            stmt.bindString(35, peerStaff);
        }

        String latitude = entity.getLatitude();
        if (latitude != null) {
            stmt.bindString(36, latitude);
        }

        // This is the last slot, 37. Slot numbers that drift from the 37 columns would put values
        // under the wrong column.
        String projectName = entity.getProjectName();
        if (projectName != null) {
            stmt.bindString(37, projectName);
        }
    }

    /**
     * There is no key column, so there is never a key to read from the cursor.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public GkCheckInListBean readEntity(Cursor cursor, int offset) {
        // Builds the entity through its 37-argument constructor, with arguments in ordinal order
        // from offset+0 to offset+36. checkInType is read by getInt at offset+20, and every other
        // value is null-checked first.
        GkCheckInListBean entity = new GkCheckInListBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // riskLevel
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // personNum
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // buildOrgCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // workTicketType
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // buildOrgName
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // security
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // checkTime
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // type
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // taskName
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // createBy
                cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // peerStaffCnt
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // sysCompanyCode
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // id
                cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // rownum
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // toolCar
                cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sysOrgName
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // longitude
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // createDate
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // taskId
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // updateBy
                cursor.getInt(offset + 20), // checkInType
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // outTime
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // outAddress
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // createName
                cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // updateDate
                cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // sysOrgCode
                cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // siteComprehensiveEva
                cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // updateName
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // address
                cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29), // outLongitude
                cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30), // jiaotongCar
                cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // workCar
                cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // sysCompanyName
                cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33), // outLatitude
                cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34), // peerStaff
                cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // latitude
                cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36) // projectName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GkCheckInListBean entity, int offset) {
        // Fills an existing entity instead of creating one. Each text column is null-checked so
        // that a NULL column becomes null explicitly.
        entity.setRiskLevel(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPersonNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setBuildOrgCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setWorkTicketType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBuildOrgName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSecurity(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCheckTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTaskName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCreateBy(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPeerStaffCnt(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSysCompanyCode(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // offset+12 is the ID text column, the entity's plain id, not a key.
        entity.setId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setRownum(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setToolCar(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSysOrgName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setLongitude(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setCreateDate(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setTaskId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setUpdateBy(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        // There is no isNull check here because CHECK_IN_TYPE is NOT NULL, so getInt reads it
        // straight into the primitive.
        entity.setCheckInType(cursor.getInt(offset + 20));
        entity.setOutTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setOutAddress(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setCreateName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUpdateDate(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setSysOrgCode(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setSiteComprehensiveEva(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setUpdateName(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAddress(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setOutLongitude(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setJiaotongCar(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setWorkCar(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setSysCompanyName(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setOutLatitude(cursor.isNull(offset + 33) ? null : cursor.getString(offset + 33));
        entity.setPeerStaff(cursor.isNull(offset + 34) ? null : cursor.getString(offset + 34));
        entity.setLatitude(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        // offset+36 is PROJECT_NAME, the last column read.
        entity.setProjectName(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
    }

    @Override
    protected final Void updateKeyAfterInsert(GkCheckInListBean entity, long rowId) {
        // There is no key to write back, so the new row's rowId is ignored.
        return null;
    }

    @Override
    public Void getKey(GkCheckInListBean entity) {
        // Returns null for every entity, matching the Void key type.
        return null;
    }

    @Override
    public boolean hasKey(GkCheckInListBean entity) {
        // Reports every entity as keyless.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
