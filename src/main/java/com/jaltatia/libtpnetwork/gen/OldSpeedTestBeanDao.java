/*
 * Maps OldSpeedTestBean to the SPEED_TEST_BEAN table for greenDAO, with id as the Long primary
 * key. Column order is fixed throughout: the Properties ordinals, createTable's column list, the
 * cursor offsets in readEntity and the statement indexes (ordinal plus one) in bindValues must all
 * agree. An insert writes the new row id back into the entity, and an entity holding an id counts
 * as stored.
 */
package com.jaltatia.libtpnetwork.gen;

import android.database.Cursor;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.OldSpeedTestBean;

import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPEED_TEST_BEAN".
 */
public class OldSpeedTestBeanDao extends AbstractDao<OldSpeedTestBean, Long> {

    public static final String TABLENAME = "SPEED_TEST_BEAN";

    /**
     * Properties of entity OldSpeedTestBean, with their column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key; the property is named id while its column is _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_belong = new Property(1, String.class, "account_belong", false, "ACCOUNT_BELONG");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Up_speed = new Property(3, String.class, "up_speed", false, "UP_SPEED");
        public final static Property Down_speed = new Property(4, String.class, "down_speed", false, "DOWN_SPEED");
        public final static Property Last_speed_test_time = new Property(5, String.class, "last_speed_test_time", false, "LAST_SPEED_TEST_TIME");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
    }


    public OldSpeedTestBeanDao(DaoConfig config, OldSpeedTestDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ACCOUNT_BELONG is the only NOT NULL column; _id as INTEGER PRIMARY KEY is SQLite's rowid
        // and gets a value on insert when left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"SPEED_TEST_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"ACCOUNT_BELONG\" TEXT NOT NULL ," + // 1: account_belong
                "\"STATUS\" TEXT," + // 2: status
                "\"UP_SPEED\" TEXT," + // 3: up_speed
                "\"DOWN_SPEED\" TEXT," + // 4: down_speed
                "\"LAST_SPEED_TEST_TIME\" TEXT," + // 5: last_speed_test_time
                "\"MAC\" TEXT);"); // 6: mac
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPEED_TEST_BEAN\"";
        db.execSQL(sql);
    }

    @SuppressWarnings("Duplicates")
    @Override
    public OldSpeedTestBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its ordinal, so with offset 3 the id comes from
        // column 3 and mac from column 9. account_belong is read without a null check because its
        // column is NOT NULL.
        OldSpeedTestBean entity = new OldSpeedTestBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getString(offset + 1), // account_belong
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // status
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // up_speed
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // down_speed
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // last_speed_test_time
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // mac
        );
        return entity;
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OldSpeedTestBean entity) {
        // Statements are reused, so earlier bindings are cleared first; a null field is then left
        // unbound and stored as NULL instead of keeping the previous row's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check, so account_belong must be set before the entity is saved.
        stmt.bindString(2, entity.getAccount_belong());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String up_speed = entity.getUp_speed();
        if (up_speed != null) {
            stmt.bindString(4, up_speed);
        }

        String down_speed = entity.getDown_speed();
        if (down_speed != null) {
            stmt.bindString(5, down_speed);
        }

        String last_speed_test_time = entity.getLast_speed_test_time();
        if (last_speed_test_time != null) {
            stmt.bindString(6, last_speed_test_time);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }
    }

    /**
     * Binds exactly as the DatabaseStatement overload does, but on a raw Android statement; both
     * overloads must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OldSpeedTestBean entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getAccount_belong());

        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(3, status);
        }

        String up_speed = entity.getUp_speed();
        if (up_speed != null) {
            stmt.bindString(4, up_speed);
        }

        String down_speed = entity.getDown_speed();
        if (down_speed != null) {
            stmt.bindString(5, down_speed);
        }

        String last_speed_test_time = entity.getLast_speed_test_time();
        if (last_speed_test_time != null) {
            stmt.bindString(6, last_speed_test_time);
        }

        String mac = entity.getMac();
        if (mac != null) {
            stmt.bindString(7, mac);
        }
    }

    @Override
    public void readEntity(Cursor cursor, OldSpeedTestBean entity, int offset) {
        // Refills an existing entity in place, with the same offsets and null handling as the
        // readEntity that builds a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccount_belong(cursor.getString(offset + 1));
        entity.setStatus(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUp_speed(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDown_speed(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setLast_speed_test_time(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMac(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final Long updateKeyAfterInsert(OldSpeedTestBean entity, long rowId) {
        // Copies SQLite's new rowid into the entity so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OldSpeedTestBean entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OldSpeedTestBean entity) {
        // A null id means not yet inserted; unlike getKey, this needs a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
