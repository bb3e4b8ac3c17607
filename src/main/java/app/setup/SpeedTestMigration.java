/*
 * Moves speed test records for one cloud account from the old greenDAO table into the speed test
 * repository. migrate queries the old rows by account, and convertAll maps each one to a
 * SpeedTestBean, dropping those that fail isValid. The repository then receives the batch and
 * refreshes its state, and only after that clearOldData deletes that account's old rows. A failed
 * query ends the migration silently and leaves the old rows in place, so it can be attempted
 * again.
 */
package app.setup;

import android.content.Context;

import app.database.DatabaseHolder;
import app.model.SpeedTestStatus;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.OldSpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.speedtest.SpeedTestBean;
import com.jaltatia.libtpnetwork.MeshNetwork.repository.MeshSpeedTestRepository;
import com.jaltatia.libtpnetwork.gen.OldSpeedTestBeanDao;

import java.util.ArrayList;
import java.util.List;

public class  SpeedTestMigration {
    private static void clearOldData(Context context, String cloudUserName) {
        try {
            // Deletes in one statement without detaching cached entities; exceptions are printed
            // and swallowed, so a failed delete leaves the rows to be migrated again on a later
            // run.
            DatabaseHolder.getDao(context).getOldSpeedTestBeanDao().queryBuilder()
                    .where(OldSpeedTestBeanDao.Properties.Account_belong.eq(cloudUserName))
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static SpeedTestBean toSpeedTestBean(OldSpeedTestBean oldSpeedTestBean) {
        SpeedTestBean speedTestBean = new SpeedTestBean();

        // Returns null for a null or invalid record so that convertAll can skip it.
        if (oldSpeedTestBean != null && isValid(oldSpeedTestBean)) {
            // Speeds that fail to parse are stored as -1 rather than causing the record to be
            // rejected.
            speedTestBean.setDownloadSpeed(parseLong(oldSpeedTestBean.getDown_speed()));
            speedTestBean.setUploadSpeed(parseLong(oldSpeedTestBean.getUp_speed()));
            speedTestBean.setStatus(SpeedTestStatus.fromString(oldSpeedTestBean.getStatus()));
            speedTestBean.setLastSpeedTestTime(parseLong(oldSpeedTestBean.getLast_speed_test_time()));
            // Marked as tested because validity already required a positive last test time.
            speedTestBean.setEverTested(true);
            speedTestBean.setMac(oldSpeedTestBean.getMac());

            return speedTestBean;
        }
        return null;
    }

    private static long parseLong(String timeStr) {
        // -1 is the fallback for null or non-numeric text; for example "12a" gives -1.
        long time = -1;
        try {
            time = Long.valueOf(timeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return time;
    }

    private static boolean isValid(OldSpeedTestBean oldSpeedTestBean) {
        long lastSpeedTestTime = parseLong(oldSpeedTestBean.getLast_speed_test_time());
        // A record is kept only if its status maps to a SpeedTestStatus and its last test time
        // parses above 0; a time of "0" or "abc" gives 0 or -1, and the record is dropped.
        return SpeedTestStatus.fromString(oldSpeedTestBean.getStatus()) != null && lastSpeedTestTime > 0;
    }

    private static List<SpeedTestBean> convertAll(List<OldSpeedTestBean> oldSpeedTestBeans) {
        List<SpeedTestBean> speedTestBeans = new ArrayList<>();
        if (oldSpeedTestBeans != null) {
            for (OldSpeedTestBean oldSpeedTestBean : oldSpeedTestBeans) {
                SpeedTestBean speedTestBean = toSpeedTestBean(oldSpeedTestBean);
                if (speedTestBean != null) {
                    speedTestBeans.add(speedTestBean);
                }
            }
        }
        return speedTestBeans;
    }

    /**
     * migrates SpeedTestBeans from old database
     */
    public static void migrate(Context context, String cloudUserName, MeshSpeedTestRepository repository) {
        List<OldSpeedTestBean> oldSpeedTestBeans = null;
        try {
            org.greenrobot.greendao.query.QueryBuilder<OldSpeedTestBean> queryBuilder = DatabaseHolder.getDao(context).getOldSpeedTestBeanDao().queryBuilder();
            queryBuilder.where(OldSpeedTestBeanDao.Properties.Account_belong.eq(cloudUserName));
            oldSpeedTestBeans = queryBuilder.build().list();
        } catch (Exception e) {
            return;
        }
        // With no rows nothing is added, the repository is not refreshed and nothing is deleted.
        if (oldSpeedTestBeans == null || oldSpeedTestBeans.size() == 0) {
            return;
        }
        repository.addSpeedTestBeans(convertAll(oldSpeedTestBeans));
        repository.refreshState();
        // Because the delete comes last, old rows are removed only after the repository calls
        // returned without throwing.
        clearOldData(context, cloudUserName);
    }
}
