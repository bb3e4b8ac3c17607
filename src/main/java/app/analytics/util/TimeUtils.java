package app.analytics.util;

import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {

    /**
     * The phone's current offset from UTC, daylight saving included, as "UTC+08:00".
     */
    public static String getTimeZone() {
        TimeZone zone = TimeZone.getDefault();
        int minutes = zone.getOffset(System.currentTimeMillis()) / 60000;
        char sign = minutes < 0 ? '-' : '+';
        minutes = Math.abs(minutes);
        return String.format(Locale.US, "UTC%c%02d:%02d", sign, minutes / 60, minutes % 60);
    }
}
