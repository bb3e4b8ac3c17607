/*
 * Sets up the single-table speed test schema at version 2 and hands out sessions over it. The
 * constructor registers OldSpeedTestBeanDao so its config sits in daoConfigMap before any session
 * is built, and each session copies that config. OldSpeedTestOpenHelper creates the table when the
 * database is first made.
 */
package com.jaltatia.libtpnetwork.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Master of DAO (schema version 2): knows all DAOs.
 */
public class OldSpeedTestDaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 2;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        OldSpeedTestBeanDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        OldSpeedTestBeanDao.dropTable(db, ifExists);
    }

    public static abstract class OldSpeedTestOpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OldSpeedTestOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Tables are created without IF NOT EXISTS, since onCreate runs only for a database
            // that has no schema yet.
            createAllTables(db, false);
        }
    }

    public OldSpeedTestDaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public OldSpeedTestDaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(OldSpeedTestBeanDao.class);
    }

    @Override
    public OldSpeedTestDaoSession newSession() {
        // Uses the Session identity scope, so the same id loaded twice within one session gives
        // the same object.
        return createSession();
    }

    @Override
    public OldSpeedTestDaoSession newSession(IdentityScopeType type) {
        return new OldSpeedTestDaoSession(db, type, daoConfigMap);
    }

    public OldSpeedTestDaoSession createSession() {
        return new OldSpeedTestDaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
}
