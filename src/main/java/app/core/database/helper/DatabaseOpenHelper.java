package app.core.database.helper;

import android.content.Context;

import com.jaltatia.libtpnetwork.gen.OldSpeedTestDaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's greenDAO database. An upgrade keeps the rows already stored (the old speed test
 * rows wait there for SpeedTestMigration) and only adds the tables that are missing.
 */
public class DatabaseOpenHelper extends OldSpeedTestDaoMaster.OldSpeedTestOpenHelper {

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        OldSpeedTestDaoMaster.createAllTables(db, true);
    }
}
