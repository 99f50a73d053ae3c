/*
 * Stores and loads BaseBean objects in the t_base_bean table through greenDAO's AbstractDao, with
 * no primary key (the key type is Void). createTable and dropTable manage the schema. Both
 * bindValues overloads write the five fields into statement parameters 1 to 5 in column order.
 * Both readEntity methods read them back from cursor columns offset to offset+4 in that same
 * order, so Properties, the CREATE statement, the bind indexes and the cursor offsets must change
 * together. readKey, getKey and updateKeyAfterInsert return null and hasKey returns false, so rows
 * carry no identity this DAO can report.
 */
package com.ixsator.greendao.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.ixsator.dianjianbao.common.BaseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class BaseBeanDao extends AbstractDao<BaseBean, Void> {

    /**
     * The same name is written out as a literal in createTable and dropTable, so renaming the
     * table means changing all three.
     */
    public static final String TABLENAME = "t_base_bean";

    public BaseBeanDao(DaoConfig config) {
        super(config);
    }

    public BaseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Ordinals 0 to 4 follow the column order of createTable and the cursor offsets in readEntity.
     * Total is a primitive int, which is why its column is declared NOT NULL.
     */
    public static class Properties {
        public final static Property StatusMsg = new Property(0, String.class, "statusMsg", false, "STATUS_MSG");
        public final static Property UserMsg = new Property(1, String.class, "userMsg", false, "USER_MSG");
        public final static Property StatusCode = new Property(2, String.class, "statusCode", false, "STATUS_CODE");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
        public final static Property Total = new Property(4, int.class, "total", false, "TOTAL");
    }

    /**
     * With ifNotExists true, calling this again on a database that already has the table does
     * nothing; with false, SQLite raises an error for the existing table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"t_base_bean\" (" +
                "\"STATUS_MSG\" TEXT," +
                "\"USER_MSG\" TEXT," +
                "\"STATUS_CODE\" TEXT," +
                "\"DATA\" TEXT," +
                "\"TOTAL\" INTEGER NOT NULL );");
    }

    /**
     * With ifExists false, dropping a table that is absent makes SQLite raise an error.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"t_base_bean\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BaseBean entity) {
        // Null strings are skipped rather than bound, so clearing first is what leaves their
        // parameters NULL; without it, a reused statement would keep the previous entity's value
        // at that index.
        stmt.clearBindings();

        String statusMsg = entity.getStatusMsg();
        if (statusMsg != null) {
            stmt.bindString(1, statusMsg);
        }

        String userMsg = entity.getUserMsg();
        if (userMsg != null) {
            stmt.bindString(2, userMsg);
        }

        String statusCode = entity.getStatusCode();
        if (statusCode != null) {
            stmt.bindString(3, statusCode);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
        // total is always bound, so a value of 0 is stored as 0 and never as NULL.
        stmt.bindLong(5, entity.getTotal());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, BaseBean entity) {
        stmt.clearBindings();

        String statusMsg = entity.getStatusMsg();
        if (statusMsg != null) {
            stmt.bindString(1, statusMsg);
        }

        String userMsg = entity.getUserMsg();
        if (userMsg != null) {
            stmt.bindString(2, userMsg);
        }

        String statusCode = entity.getStatusCode();
        if (statusCode != null) {
            stmt.bindString(3, statusCode);
        }

        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
        stmt.bindLong(5, entity.getTotal());
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }

    @Override
    public BaseBean readEntity(Cursor cursor, int offset) {
        BaseBean entity = new BaseBean(
                cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // statusMsg
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userMsg
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // statusCode
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // data
                cursor.getInt(offset + 4) // total
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, BaseBean entity, int offset) {
        entity.setStatusMsg(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setUserMsg(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatusCode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTotal(cursor.getInt(offset + 4));
    }

    @Override
    protected final Void updateKeyAfterInsert(BaseBean entity, long rowId) {
        return null;
    }

    @Override
    public Void getKey(BaseBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(BaseBean entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
