/*
 * Lazily builds and shares a database helper, a DAO master on its writable database, and a session
 * from that master, all kept in static fields. Any public getter can start the chain, because
 * getWritableDatabase calls getInstance whenever no helper exists yet.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.core.database.helper.DatabaseOpenHelper;
import com.jaltatia.libtpnetwork.gen.OldSpeedTestDaoMaster;
import com.jaltatia.libtpnetwork.gen.OldSpeedTestDaoSession;

public class DatabaseHolder {

    private static volatile DatabaseHolder instance;

    private static DatabaseOpenHelper helper;

    private volatile static OldSpeedTestDaoMaster client;

    private static OldSpeedTestDaoSession dao;

    private DatabaseHolder(Context context) {
        // The helper must be assigned before the calls below, since getClient reaches
        // getWritableDatabase, which would otherwise re-enter getInstance.
        helper = new DatabaseOpenHelper(context, "tplink_aria.db");
        getClient(context);
        getDao(context);
    }

    public static OldSpeedTestDaoMaster getClient(Context context) {
        if (client == null) {
            synchronized (DatabaseHolder.class) {
                // This second check stops a thread that waited on the lock from building another
                // master after one was set.
                if (client == null) {
                    client = new OldSpeedTestDaoMaster(getWritableDatabase(context));
                }
            }
        }
        return client;
    }

    /**
     * @return the shared DAO session
     */
    public static OldSpeedTestDaoSession getDao(Context context) {
        if (dao == null) {
            synchronized (DatabaseHolder.class) {
                dao = getClient(context).createSession();
            }
        }

        return dao;
    }

    public static DatabaseHolder getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseHolder.class) {
                if (instance == null) {
                    instance = new DatabaseHolder(context);
                }
            }
        }
        return instance;
    }

    public static SQLiteDatabase getWritableDatabase(Context context) {
        // A null helper means the holder was never constructed, and constructing it is what sets
        // the helper.
        if (helper == null) {
            getInstance(context);
        }
        return helper.getWritableDatabase();
    }

}
