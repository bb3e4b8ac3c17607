/*
 * Builds event ids and fills the shared fields of a TempEventRecord from the SDK config.
 */
package app.analytics.util;

import app.analytics.core.SdkComponents;
import app.analytics.util.crypto.CryptoUtils;

import com.jaltatia.libtpanalytics.database.entity.TempEventRecord;

import java.util.Date;

public class EventHelper {
    /**
     * 生成event id
     */
    public static String generateEventId(long time) {
        // Math.random() * 9 + 1 lies in [1, 10), so the prefix is 10000–99999; e.g. 0.5 gives
        // 55000, and time 123 yields "p55000123".
        int prefix = (int) ((Math.random() * 9 + 1) * 10000);
        return "p" + prefix + time;
    }

    /**
     * 其他必须字段填充
     */
    public static void fillEvent(TempEventRecord event, SdkComponents components) {
        event.setRegion(components.getConfig().getRegion());
        // One timestamp serves both as the event time and as the id suffix.
        long time = new Date().getTime();
        event.setTime(time);
        event.setEventId(generateEventId(time));
        // A null user id becomes an empty string; otherwise it is lowercased before
        // CryptoUtils.encrypt.
        event.setUserId(components.getConfig().getUserId() == null ? "" : CryptoUtils.encrypt(components.getConfig().getUserId().toLowerCase()));
        event.setOsVer(components.getConfig().getOsVersion());
        event.setLanguage(components.getConfig().getLanguage());
        event.setAppVer(components.getConfig().getAppVersion());
        event.setEncryptVer(2);
    }


}
