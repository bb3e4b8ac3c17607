/*
 * Stores two OldSpeedTestBean rows for different accounts through the application's DAO, reads one
 * back by account and checks every field, then empties the table.
 */
package com.jaltatia.libtpnetwork.gen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.database.DatabaseHolder;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.OldSpeedTestBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OldSpeedTestBeanDaoTest {

    @Test
    public void oldRowsAreReadBackByAccountThenCleared() {
        // The DAO comes from the database that DatabaseHolder opens for the Robolectric
        // application.
        OldSpeedTestBeanDao dao = DatabaseHolder.getDao(RuntimeEnvironment.getApplication())
                .getOldSpeedTestBeanDao();
        dao.insert(new OldSpeedTestBean(null, "a@x", "idle", "20", "100", "1700000000", "AA-BB"));
        // A second account's row, with a null MAC, makes sure the query below filters by account
        // rather than returning everything.
        dao.insert(new OldSpeedTestBean(null, "b@x", "upload", "1", "2", "3", null));

        // Only rows whose Account_belong equals "a@x" match, so exactly one is expected.
        List<OldSpeedTestBean> rows = dao.queryBuilder()
                .where(OldSpeedTestBeanDao.Properties.Account_belong.eq("a@x")).build().list();

        assertEquals(1, rows.size());
        OldSpeedTestBean row = rows.get(0);
        assertEquals("idle", row.getStatus());
        assertEquals("20", row.getUp_speed());
        assertEquals("100", row.getDown_speed());
        assertEquals("1700000000", row.getLast_speed_test_time());
        assertEquals("AA-BB", row.getMac());

        // deleteAll removes both rows, including the one the query did not return, so the count
        // must drop to 0.
        dao.deleteAll();
        assertEquals(0, dao.count());
    }
}
