/*
 * Date helpers that build a fresh SimpleDateFormat on each call and apply the given pattern, to
 * format epoch milliseconds as text or to parse text into a Calendar.
 */
package app.time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String formatTime(String pattern, long time) {
        SimpleDateFormat f = (SimpleDateFormat) SimpleDateFormat
                .getDateTimeInstance();
        f.applyPattern(pattern);
        // The long is formatted as epoch milliseconds in the default time zone.
        return f.format(time);
    }

    public static String formatMillis(long millis) {
        return formatTime("yyyy-MM-dd HH:mm:ss:SSS", millis);
    }

    public static Calendar parseCalendar(String pattern, String time) {
        SimpleDateFormat sdf = (SimpleDateFormat) SimpleDateFormat
                .getInstance();
        sdf.applyPattern(pattern);
        Calendar calendar = Calendar.getInstance();
        try {
            Date date = sdf.parse(time);
            if (date != null) {
                calendar.setTime(date);
            }
        } catch (ParseException e) {
        }
        // If parsing fails, the Calendar still holds the current time; for example
        // parseCalendar("yyyy", "x") returns now.
        return calendar;
    }
}
