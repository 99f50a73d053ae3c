/*
 * greenDAO data access object that maps AnalysisDb entities to the t_analysis table, which has an
 * autoincrement _id key and one CONTENT text column. createTable and dropTable manage the schema.
 * The bindValues overloads write an entity into an insert or update statement, and the readEntity
 * methods rebuild it from a cursor. updateKeyAfterInsert copies the new row id back into the
 * entity. Property ordinals, column order, bind slots and cursor offsets must stay aligned:
 * ordinal n binds at slot n+1 and is read at offset+n.
 */
package com.ixsator.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixsator.dianjianbao.db.bean.AnalysisDb;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class AnalysisDbDao extends AbstractDao<AnalysisDb, Long> {

    /**
     * The name is also spelled out inside createTable and dropTable, so a rename must touch all
     * three.
     */
    public static final String TABLENAME = "t_analysis";

    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
    }

    // 统计分析缓存
    public AnalysisDbDao(DaoConfig config) {
        super(config);
    }

    public AnalysisDbDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement begins CREATE TABLE IF NOT EXISTS, so calling it
        // again on an existing table does no harm.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_analysis\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"CONTENT\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_analysis\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AnalysisDb entity) {
        // A reused statement keeps its previous bindings. Clearing them first means a null field
        // here is stored as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves slot 1 unbound, so an insert receives a fresh row id from
        // AUTOINCREMENT.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AnalysisDb entity) {
        // Same binding for the platform SQLiteStatement; both overloads must use the same slots,
        // or rows written through one path read back shifted.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, so offset+0 is _id and
        // offset+1 is CONTENT.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public AnalysisDb readEntity(Cursor cursor, int offset) {
        AnalysisDb entity = new AnalysisDb(
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AnalysisDb entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected final Long updateKeyAfterInsert(AnalysisDb entity, long rowId) {
        // Writes the generated row id into the entity, so a later update or delete of the same
        // object finds its row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AnalysisDb entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AnalysisDb entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
