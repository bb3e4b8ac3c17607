/*
 * Static helpers that turn minute counts, hour values and epoch seconds into display strings, and
 * split java.sql.Timestamp values into calendar fields. Minute and hour formatters take their unit
 * words from Android string resources through the passed Context. The timestamp formatters use
 * fixed yyyy-MM-dd patterns in Locale.US. Each field getter builds a fresh Calendar in the device
 * default time zone. The same-day and same-time checks compare those fields one by one, so two
 * instants match when their wall-clock fields in that zone agree.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;

import com.mercusys.halo.R;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtils {
    public static final String SIMPLE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";

    // 12 hours time pattern with AM/PM
    public static final String SIMPLE_12HOURS_TIME_PATTERN = "yyyy-MM-dd hh:mm:ss a";

    /**
     * Builds an hours-and-minutes phrase from a minute count, with the hour part first and then
     * the remainder with a singular or plural minute unit. For 125 it appends the plural hour
     * string with "2", then "5" and the plural minute unit. Exactly 60 gives only the singular
     * hour string, because the remainder is 0 and the builder is already non-empty.
     */
    public static String formatDuration(Context context, int duration) {
        StringBuilder sb = new StringBuilder();
        if (duration == 60) {
            sb.append(context.getString(R.string.family_care_hour_singular));
            sb.append(" ");
        } else if (duration > 60) {
            sb.append(context.getString(R.string.family_care_hour_plural, String.valueOf(duration / 60)));
            sb.append(" ");
        }

        if (duration % 60 != 0) {
            sb.append(duration % 60);
            sb.append(" ");
            if (duration % 60 == 1) {
                sb.append(context.getString(R.string.common_unit_minute_title));
            } else {
                sb.append(context.getString(R.string.common_unit_minutes_title));
            }
        } else {
            // Only a count with no hour part and no remainder, such as 0, reaches this branch;
            // without it the result would be an empty string.
            if (sb.length() == 0) {
                sb.append(duration % 60);
                sb.append(" ");
                sb.append(context.getString(R.string.common_unit_minutes_title));
            }
        }

        return sb.toString();
    }

    /**
     * Default path: the timestamp is in seconds and always goes through the DST adjustment first.
     */
    public static String formatTimestamp(long timestamp, boolean is24hourFormat) {
        return formatTimestampAdjusted(timestamp, is24hourFormat, true);
    }

    /**
     * The optional adjustment is applied to the seconds value before it is multiplied by 1000 into
     * milliseconds for Date.
     */
    public static String formatTimestampAdjusted(long timestamp,
                                                 boolean is24hourFormat,
                                                 boolean adjustForDst) {
        // Locale.US keeps the digits and AM/PM marker in English whatever the device language; a
        // new formatter is built on every call, and it uses the device default time zone.
        SimpleDateFormat sdf = is24hourFormat ?
                new SimpleDateFormat(SIMPLE_TIME_PATTERN /* "yyyy-MM-dd HH:mm:ss" */, Locale.US) :
                new SimpleDateFormat(SIMPLE_12HOURS_TIME_PATTERN /* yyyy-MM-dd hh:mm:ss a */,  Locale.US);
        if (adjustForDst) {
            timestamp = SystemTimeHelper.getInstance().adjustForDst(timestamp);
        }
        java.util.Date date = new java.util.Date(timestamp * 1000L);
        return sdf.format(date);
    }

    /**
     * Maps an hour value to an AM or PM resource string. 0 and 24 become 12 AM, and 1 to 11 keep
     * their number as AM. 12 is 12 PM, and 13 to 23 become 1 to 11 PM through modulo 12. Values
     * above 24 also use modulo 12 but as AM, so 25 gives 1 AM.
     */
    public static String formatTimeLimit(Context context, int timeLimit) {
        if (timeLimit == 0 || timeLimit == 24) {
            return context.getString(R.string.family_care_time_limit_am, String.valueOf(12));
        } else if (timeLimit < 12) { // am, 0-11
            return context.getString(R.string.family_care_time_limit_am, String.valueOf(timeLimit));
        } else if (timeLimit == 12) {
            return context.getString(R.string.family_care_time_limit_pm, String.valueOf(12));
        } else { // pm for 13-23, am above 24
            if (timeLimit > 24) {
                return context.getString(R.string.family_care_time_limit_am, String.valueOf(timeLimit % 12));
            } else {
                return context.getString(R.string.family_care_time_limit_pm, String.valueOf(timeLimit % 12));
            }
        }
    }

    public static Calendar getCurrentCalendar() {
        Calendar cal = Calendar.getInstance(TimeZone.getDefault());
        cal.setTimeInMillis(System.currentTimeMillis());
        return cal;
    }

    /**
     * For example, time will be displayed in:
     * 2 hours     -> 2.0 hours
     * 1 hour      -> 1 hour
     * 1 hour 4 minutes  -> 1.1 hours
     * 5 hours 12 minutes-> 5.2 hours
     * 5 hours 30 minutes-> 5.5 hours
     * 5 hours 40 minutes-> 5.7 hours
     * <p>
     * 1 minute -> 1 minute
     * 2 minutes -> 2 minutes
     * 0 minute -> 0
     */
    public static String formatHours(Context context, int minutes) {

        String hour = "%d " + context.getString(R.string.speedtest_unit_hour);
        String hours = "%.1f " + context.getString(R.string.speedtest_unit_hours);

        String minute = "%d " + context.getString(R.string.speedtest_unit_minute);
        String minutes_ = "%d " + context.getString(R.string.speedtest_unit_minutes);

        // Computed up front but used only from 60 minutes on; "%.1f" rounds it, so 64 minutes
        // gives 1.0667 and prints as 1.1, with the decimal separator of the default locale.
        float time = minutes / 60f;
        if (minutes > 0) {
            if (minutes == 1) {
                return String.format(minute, minutes);
            } else if (minutes < 60) {
                return String.format(minutes_, minutes);
            } else {
                // Exactly 60 prints as a whole 1 with the singular unit rather than 1.0 with the
                // plural one.
                if (minutes == 60) {
                    return String.format(hour, (int) time);
                }
                return String.format(hours, time);
            }
        } else {
            // Zero and negative counts both return the bare "0" with no unit.
            return "0";
        }
    }

    /**
     * Each getter below copies the Timestamp's milliseconds into a default-zone Calendar, so any
     * nanoseconds finer than a millisecond are dropped.
     */
    public static int getDayOfMonth(Timestamp ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts.getTime()));
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    public static int getHourOfDay(Timestamp ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts.getTime()));
        return cal.get(Calendar.HOUR_OF_DAY);
    }

    public static int getDayOfWeek(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal.get(Calendar.DAY_OF_WEEK);
    }

    public static int getMinute(Timestamp ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts.getTime()));
        return cal.get(Calendar.MINUTE);
    }

    /**
     * Calendar.MONTH is zero-based, so January returns 0.
     */
    public static int getMonth(Timestamp ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts.getTime()));
        return cal.get(Calendar.MONTH);
    }

    public static int getSecond(Timestamp ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts.getTime()));
        return cal.get(Calendar.SECOND);
    }

    public static int getYear(Timestamp ts) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(ts.getTime()));
        return cal.get(Calendar.YEAR);
    }

    /**
     * Each field comes from its own Calendar in the default zone, so two instants a minute apart
     * on either side of local midnight are different days.
     */
    public static boolean isSameDay(Timestamp ts1, Timestamp ts2) {
        long yearDiff = TimeUtils.getYear(ts1) - TimeUtils.getYear(ts2);
        long monthDiff = TimeUtils.getMonth(ts1) - TimeUtils.getMonth(ts2);
        long dayDiff = TimeUtils.getDayOfMonth(ts1) - TimeUtils.getDayOfMonth(ts2);
        if (yearDiff == 0 && monthDiff == 0 && dayDiff == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Milliseconds are not compared, so 10:00:00.100 and 10:00:00.900 on the same day count as the
     * same time.
     */
    public static boolean isSameDateTime(Timestamp ts1, Timestamp ts2) {
        if (isSameDay(ts1, ts2)) {
            long hourDiff = TimeUtils.getHourOfDay(ts1) - TimeUtils.getHourOfDay(ts2);
            long minuteDiff = TimeUtils.getMinute(ts1) - TimeUtils.getMinute(ts2);
            long secondDiff = TimeUtils.getSecond(ts1) - TimeUtils.getSecond(ts2);
            if (hourDiff == 0 && minuteDiff == 0 && secondDiff == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * @param target - input date
     * @return true if target is today
     */
    public static boolean isToday(Timestamp target) {
        Timestamp current = new Timestamp(System.currentTimeMillis());
        return isSameDay(current, target);
    }

    /**
     * @param target - input date
     * @return true if target is in the same year and month as today and one day earlier
     */
    public static boolean isYesterday(Timestamp target) {
        Timestamp current = new Timestamp(System.currentTimeMillis());
        long yearDiff = TimeUtils.getYear(current) - TimeUtils.getYear(target);
        long monthDiff = TimeUtils.getMonth(current) - TimeUtils.getMonth(target);
        // dayDiff is today's day minus the target's day, so a target on the 14th with today the
        // 15th gives 1.
        long dayDiff = TimeUtils.getDayOfMonth(current) - TimeUtils.getDayOfMonth(target);

        if (yearDiff == 0 && monthDiff == 0 && dayDiff == 1) {
            return true;
        } else {
            return false;
        }
    }
}
