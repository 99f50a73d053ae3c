/*
 * Stores and loads ProjectStatisticsBean objects in the t_data_cnt table, keyed by a Long _id
 * column that SQLite fills by autoincrement. Both bindValues overloads write the id and six fields
 * to parameters 1 to 7. Both readEntity methods read columns offset to offset+6 in the same order.
 * After an insert, updateKeyAfterInsert copies the new row id into the entity, and getKey and
 * hasKey then report it. Properties, the CREATE statement, the bind indexes and the cursor offsets
 * must change together.
 */
package com.ixsator.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixsator.dianjianbao.module.home.bean.ProjectStatisticsBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ProjectStatisticsBeanDao extends AbstractDao<ProjectStatisticsBean, Long> {

    /**
     * Repeated as a literal in createTable and dropTable, so a rename has to touch all three.
     */
    public static final String TABLENAME = "t_data_cnt";

    // 工程首页统计数据
    public ProjectStatisticsBeanDao(DaoConfig config) {
        super(config);
    }

    /**
     * Used by DaoSession, which passes its own cloned config and itself.
     */
    public ProjectStatisticsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * _id is an INTEGER PRIMARY KEY, so in SQLite it is the row id, and AUTOINCREMENT keeps ids
     * from being reused after deletes. The int counts are NOT NULL, while the two rate columns are
     * nullable TEXT.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_data_cnt\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"ALL_CNT\" INTEGER NOT NULL ," +
                "\"CONSTRUCTION_CNT\" INTEGER NOT NULL ," +
                "\"NO_START_CNT\" INTEGER NOT NULL ," +
                "\"CONSTRUCTION_RATE\" TEXT," +
                "\"COMPLETE_CNT\" INTEGER NOT NULL ," +
                "\"COMPLETE_RATE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_data_cnt\"";
        db.execSQL(sql);
    }

    /**
     * Id, at ordinal 0, is the only property flagged as the primary key. Each ordinal is one less
     * than its bind index and equals its cursor offset from the start of the entity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AllCnt = new Property(1, int.class, "allCnt", false, "ALL_CNT");
        public final static Property ConstructionCnt = new Property(2, int.class, "constructionCnt", false, "CONSTRUCTION_CNT");
        public final static Property NoStartCnt = new Property(3, int.class, "noStartCnt", false, "NO_START_CNT");
        public final static Property ConstructionRate = new Property(4, String.class, "constructionRate", false, "CONSTRUCTION_RATE");
        public final static Property CompleteCnt = new Property(5, int.class, "completeCnt", false, "COMPLETE_CNT");
        public final static Property CompleteRate = new Property(6, String.class, "completeRate", false, "COMPLETE_RATE");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProjectStatisticsBean entity) {
        // Clearing makes every skipped parameter NULL. A null id therefore leaves parameter 1
        // NULL, and SQLite then assigns the next id on insert; for example, if 5 is the largest id
        // ever used, the new row gets 6.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The counts are primitives, so they are always bound; a zero count is stored as 0.
        stmt.bindLong(2, entity.getAllCnt());
        stmt.bindLong(3, entity.getConstructionCnt());
        stmt.bindLong(4, entity.getNoStartCnt());

        String constructionRate = entity.getConstructionRate();
        if (constructionRate != null) {
            stmt.bindString(5, constructionRate);
        }
        stmt.bindLong(6, entity.getCompleteCnt());

        String completeRate = entity.getCompleteRate();
        if (completeRate != null) {
            stmt.bindString(7, completeRate);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProjectStatisticsBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAllCnt());
        stmt.bindLong(3, entity.getConstructionCnt());
        stmt.bindLong(4, entity.getNoStartCnt());

        String constructionRate = entity.getConstructionRate();
        if (constructionRate != null) {
            stmt.bindString(5, constructionRate);
        }
        stmt.bindLong(6, entity.getCompleteCnt());

        String completeRate = entity.getCompleteRate();
        if (completeRate != null) {
            stmt.bindString(7, completeRate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ProjectStatisticsBean readEntity(Cursor cursor, int offset) {
        ProjectStatisticsBean entity = new ProjectStatisticsBean(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getInt(offset + 1), // allCnt
                cursor.getInt(offset + 2), // constructionCnt
                cursor.getInt(offset + 3), // noStartCnt
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // constructionRate
                cursor.getInt(offset + 5), // completeCnt
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // completeRate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ProjectStatisticsBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAllCnt(cursor.getInt(offset + 1));
        entity.setConstructionCnt(cursor.getInt(offset + 2));
        entity.setNoStartCnt(cursor.getInt(offset + 3));
        entity.setConstructionRate(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCompleteCnt(cursor.getInt(offset + 5));
        entity.setCompleteRate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(ProjectStatisticsBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ProjectStatisticsBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProjectStatisticsBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
