/*
 * Shared store, reached through getInstance, for system-time settings: localized labels used to
 * describe DST rules, a zone-id keyed table of timezone entries, and the DST start and end rules
 * used to shift epoch-second timestamps by one hour. initLabels must run before the label lists
 * are read or dstTimeToString is called, and updateDstRules must run before adjustForDst or
 * unadjustForDst change anything; loadTimezones fills the timezone table. All state lives on one
 * instance with no synchronization, so an update by any caller changes results for every other
 * caller.
 */
package com.jaltatia.mercusys.Utils;

import android.content.Context;
import android.util.SparseArray;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.DstTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.SystemTimeMerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.systemtime.TimezoneListMerBean;
import com.jaltatia.mercusys.view.systemtime.TimezoneItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SystemTimeHelper {
    /**
     * DST switch from the last updateDstRules call; while false, timestamps pass through
     * unchanged.
     */
    private boolean enabled;
    /**
     * Keyed by zone id; entries are only added or replaced, never removed.
     */
    private SparseArray<TimezoneItem> timezoneList = new SparseArray<>();
    /**
     * Indexed by month - 1, so rule months run 1 to 12.
     */
    private List<String> monthNames = new ArrayList<String>();
    /**
     * Indexed by week - 1; rule week 5 maps to the "last" label at index 4.
     */
    private List<String> weekNames = new ArrayList<String>();
    /**
     * Sunday first, indexed directly by the rule's day value 0 to 6.
     */
    private List<String> dayNames = new ArrayList<String>();
    private List<String> hourNames = new ArrayList<String>();
    /**
     * Set by updateDstRules and overwritten by every adjustTimestampForDst call with the dates for
     * the timestamp being adjusted.
     */
    private Calendar startTime;
    private Calendar endTime;
    /**
     * Raw rules kept so the period can be rebuilt for any year.
     */
    private DstTimeBean dstStartRule;
    private DstTimeBean dstEndRule;

    /**
     * Lists are cleared first so calling initLabels again, for example after a locale change,
     * doesn't duplicate entries.
     */
    private void initDefs(Context context) {
        monthNames.clear();
        weekNames.clear();
        dayNames.clear();
        hourNames.clear();
        monthNames.add(context.getString(R.string.month_short_1));
        monthNames.add(context.getString(R.string.month_short_2));
        monthNames.add(context.getString(R.string.month_short_3));
        monthNames.add(context.getString(R.string.month_short_4));
        monthNames.add(context.getString(R.string.m6_monthly_report_may));
        monthNames.add(context.getString(R.string.month_short_6));
        monthNames.add(context.getString(R.string.month_short_7));
        monthNames.add(context.getString(R.string.month_short_8));
        monthNames.add(context.getString(R.string.month_short_9));
        monthNames.add(context.getString(R.string.month_short_10));
        monthNames.add(context.getString(R.string.month_short_11));
        monthNames.add(context.getString(R.string.month_short_12));
        weekNames.add(context.getString(R.string.system_time_week_1st));
        weekNames.add(context.getString(R.string.system_time_week_2nd));
        weekNames.add(context.getString(R.string.system_time_week_3rd));
        weekNames.add(context.getString(R.string.system_time_week_4th));
        weekNames.add(context.getString(R.string.common_last));
        dayNames.add(context.getString(R.string.m6_automation_add_new_task_time_sun));
        dayNames.add(context.getString(R.string.m6_automation_add_new_task_time_mon));
        dayNames.add(context.getString(R.string.m6_automation_add_new_task_time_tue));
        dayNames.add(context.getString(R.string.m6_automation_add_new_task_time_wed));
        dayNames.add(context.getString(R.string.m6_automation_add_new_task_time_thu));
        dayNames.add(context.getString(R.string.m6_automation_add_new_task_time_fri));
        dayNames.add(context.getString(R.string.m6_automation_add_new_task_time_sat));
        // hourNames gets a new list rather than being refilled, so a list obtained earlier from
        // getHourNames keeps its old contents, unlike the other three lists.
        hourNames = saveHour();
    }

    /**
     * Turns a DST rule into a Calendar in the given year. clear() zeroes minutes, seconds and
     * milliseconds first; field 1 is YEAR, 2 is the zero-based MONTH, 8 is DAY_OF_WEEK_IN_MONTH, 7
     * is DAY_OF_WEEK and 10 is HOUR. For example month 3, week 2, day 0, hour 2 gives the second
     * Sunday of March at 02:00.
     */
    private Calendar transDate(int year, DstTimeBean dstTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(1, year);
        calendar.set(2, dstTime.getMonth().intValue() - 1);
        // Week 5 means the last occurrence, which DAY_OF_WEEK_IN_MONTH expresses as -1.
        calendar.set(8, dstTime.getWeek().intValue() == 5 ? -1 : dstTime.getWeek().intValue());
        // DAY_OF_WEEK counts Sunday as 1, so rule day 0 (Sunday) becomes 1.
        calendar.set(7, dstTime.getDay().intValue() + 1);
        calendar.set(10, dstTime.getHour().intValue());
        return calendar;
    }

    /**
     * Labels run from " 0:00" to "23:00"; %2d pads one-digit hours with a space.
     */
    private List<String> saveHour() {
        List<String> hourList = new ArrayList<String>();

        for (int i = 0; i < 24; i++) {
            String hour = String.format(Locale.getDefault(), "%2d:00", i);
            hourList.add(hour);
        }

        return hourList;
    }

    /**
     * The holder class is initialized on the first call, so the single instance is created lazily
     * and once.
     */
    public static SystemTimeHelper getInstance() {
        return SystemTimeHelperHolder.INSTANCE;
    }

    /**
     * Field 11 is HOUR_OF_DAY. For month 3, week 2, day 0, hour 14 this gives the March, 2nd and
     * Sunday labels followed by "02 PM" in an English locale. Needs initLabels first, or the list
     * lookups throw.
     */
    public String dstTimeToString(DstTimeBean time) {
        Calendar cal = Calendar.getInstance();
        cal.set(11, time.getHour().intValue());
        SimpleDateFormat sdf = new SimpleDateFormat("hh aa", Locale.getDefault());
        sdf.format(cal.getTime());
        return monthNames.get(time.getMonth().intValue() - 1) + " " + weekNames.get(time.getWeek().intValue() - 1) + " " + dayNames.get(time.getDay()) + " " + sdf.format(cal.getTime());
    }

    /**
     * The getters return the live lists, so changes made by a caller alter the shared labels.
     */
    public List<String> getDayNames() {
        return dayNames;
    }

    public List<String> getHourNames() {
        return hourNames;
    }

    public List<String> getMonthNames() {
        return monthNames;
    }

    public SparseArray<TimezoneItem> getTimezoneItems() {
        return timezoneList;
    }

    /**
     * Adds one hour to timestamps that fall inside the DST period.
     */
    public long adjustForDst(long timestamp) {
        return adjustTimestampForDst(timestamp, true);
    }

    // Shifts a timestamp (in seconds) by one hour when it falls inside the DST period of its year
    public long adjustTimestampForDst(long timestamp, boolean isForward) {
        long result = timestamp;
        // Skipped until updateDstRules has set enabled and the rule dates.
        if (enabled && startTime != null && endTime != null) {
            Calendar curTime = Calendar.getInstance();
            // Timestamps are in seconds and Date takes milliseconds.
            curTime.setTime(new Date(timestamp * 1000));
            // The rule dates are rebuilt in the timestamp's year on every call. A period crossing
            // New Year starts in the previous year for timestamps before this year's end date,
            // and otherwise ends in the following year.
            int year = curTime.get(1);
            startTime = this.transDate(year, dstStartRule);
            endTime = this.transDate(year, dstEndRule);
            // For example a start in October and an end in April: a February timestamp is before
            // this year's April end, so the start moves to last October and the timestamp is
            // inside; a June timestamp moves the end to next April but is still before the October
            // start, so it is not shifted.
            if (startTime.after(endTime)) {
                if (curTime.before(endTime)) {
                    startTime = this.transDate(year - 1, dstStartRule);
                } else {
                    endTime = this.transDate(year + 1, dstEndRule);
                }
            }

            // Both bounds are strict, so a timestamp exactly at the start or end instant is not
            // shifted.
            if (curTime.after(startTime) && curTime.before(endTime)) {
                curTime.add(10, isForward ? 1 : -1);
            }

            // Converts back to seconds; inputs were whole seconds, so the division loses nothing.
            result = curTime.getTimeInMillis() / 1000L;
        }

        return result;
    }

    public List<String> getWeekNames() {
        return weekNames;
    }

    /**
     * Must run before the label getters or dstTimeToString give useful results.
     */
    public void initLabels(Context context) {
        initDefs(context);
    }

    /**
     * A null response is ignored and the previous rules stay. The rule dates are built in the year
     * of the response's own timestamp.
     */
    public void updateDstRules(SystemTimeMerBean responseData) {
        if (responseData != null) {
            enabled = responseData.getDst().isDstEnable();
            Calendar now = Calendar.getInstance();
            now.setTime(new Date(responseData.getTimestamp().longValue() * 1000));
            dstStartRule = responseData.getDst().getDstStartTime();
            dstEndRule = responseData.getDst().getDstEndTime();
            startTime = this.transDate(now.get(1), dstStartRule);
            endTime = this.transDate(now.get(1), dstEndRule);
        }
    }

    /**
     * Null or empty input is ignored; otherwise entries are merged into the existing table, and a
     * repeated zone id replaces the older entry.
     */
    public void loadTimezones(Context context, ArrayList<TimezoneListMerBean.TimezoneDetail> incoming) {
        if (incoming != null && !incoming.isEmpty()) {
            String[] timeZoneName = context.getResources().getStringArray(R.array.timezone_name_with_zoneid);

            for (TimezoneListMerBean.TimezoneDetail item : incoming) {
                // Offsets are in minutes. Integer division truncates toward zero, so 330 gives
                // hours 5, minutes 30 and "GMT+5:30", and -210 gives hours -3, minutes 30 and
                // "GMT-3:30".
                int offsetHours = item.getTimezone().intValue() / 60;
                int offsetMinutes = Math.abs(item.getTimezone().intValue() % 60);
                // The display name comes from a string array indexed by zone id, so every zone id
                // must be a valid index into that array.
                TimezoneItem timezoneItem = new TimezoneItem(item.getTimezone(), String.format(Locale.getDefault(), "GMT%+02d:%02d", offsetHours, offsetMinutes), timeZoneName[item.getZoneId().intValue()], item.getZoneId());
                timezoneList.put(item.getZoneId(), timezoneItem);
            }

        }
    }

    /**
     * Subtracts one hour from timestamps that fall inside the DST period.
     */
    public long unadjustForDst(long timestamp) {
        return adjustTimestampForDst(timestamp, false);
    }

    private static class SystemTimeHelperHolder {
        private static final SystemTimeHelper INSTANCE = new SystemTimeHelper();
    }
}
