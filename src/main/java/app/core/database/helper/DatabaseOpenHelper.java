package app.core.database.helper;

import android.content.Context;

import com.jaltatia.libtpnetwork.gen.OldSpeedTestDaoMaster;

/**
 * Opens the database that holds the speed tests of earlier versions, creating its tables when the
 * file is new.
 */
public class DatabaseOpenHelper extends OldSpeedTestDaoMaster.OldSpeedTestOpenHelper {

    public DatabaseOpenHelper(Context context, String name) {
        super(context, name);
    }
}
