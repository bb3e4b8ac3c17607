package com.jaltatia.libtpnetwork.gen;

import android.database.Cursor;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.OldSpeedTestBean;

import i.b.a.Property;

/**
 * DAO for table "SPEED_TEST_BEAN".
 */
public class OldSpeedTestBeanDao extends i.b.a.AbstractDao<OldSpeedTestBean, Long> {

    public static final String TABLENAME = "SPEED_TEST_BEAN";

    /**
     * Properties of entity OldSpeedTestBean, with their column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Account_belong = new Property(1, String.class, "account_belong", false, "ACCOUNT_BELONG");
        public final static Property Status = new Property(2, String.class, "status", false, "STATUS");
        public final static Property Up_speed = new Property(3, String.class, "up_speed", false, "UP_SPEED");
        public final static Property Down_speed = new Property(4, String.class, "down_speed", false, "DOWN_SPEED");
        public final static Property Last_speed_test_time = new Property(5, String.class, "last_speed_test_time", false, "LAST_SPEED_TEST_TIME");
        public final static Property Mac = new Property(6, String.class, "mac", false, "MAC");
    }


    public OldSpeedTestBeanDao(i.b.a.i.DaoConfig config, OldSpeedTestDaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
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
    public OldSpeedTestBean n(Cursor cursor, int offset) {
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
    public Long o(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
