/*
 * Shows one owner's daily time limits and bedtimes in switches and text fields, and on save reads
 * every field back into new beans that replace the owner's old ones. In edit mode the owner comes
 * from getUpdatedOwner() and is sent with saveOwnerTime only if hasOwnerChanged reports a
 * difference; otherwise the screen just closes. Outside edit mode the owner from getOwnerBundle()
 * goes to fetchOwner, and a zero error code returns to OwnerListV2Activity. Daily limits are held
 * as plain minutes, and bedtimes as minutes after midnight shown as hh:mm by clock and parsed back
 * by clockMinutes.
 */
package com.jaltatia.mercusys.view.parentalcontrol.timecontrol;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.BedTimeBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.TimeLimitBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerListV2Activity;
import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.timecontrol.TimeControlViewModel;
import com.mercusys.halo.R;

import java.util.Locale;

import app.core.ui.viewmodel.ViewModelFactory;

/**
 * The time limits of the owner passed in the launch intent (see BaseParentalActivity): a daily
 * limit in minutes for school days and for weekends, and the bedtimes of school and weekend
 * nights. Saving changes an existing owner (edit mode) or adds the owner being set up.
 */
public class OwnerTimeLimitActivity extends BaseParentalActivity {
    private TimeControlViewModel viewModel;
    private OwnerBean owner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_time_limit);
        setupToolbar(R.string.owner_time_limit_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(TimeControlViewModel.class);
        // A null owner becomes an empty OwnerBean, so the getters below and the setters in
        // onOptionsItemSelected always have an object.
        owner = isEditMode() ? getUpdatedOwner() : getOwnerBundle();
        if (owner == null) owner = new OwnerBean();
        // Missing beans are replaced only for display; the owner keeps its null beans until a save
        // sets the new ones.
        TimeLimitBean limit = owner.getTimeLimitBean() == null ? new TimeLimitBean() : owner.getTimeLimitBean();
        BedTimeBean bedTime = owner.getBedTimeBean() == null ? new BedTimeBean() : owner.getBedTimeBean();
        check(R.id.timelimit_weekday_time_switch, limit.isWorkdayLimitTime());
        // The daily limit is shown as a bare number of minutes, which minutes() parses back on
        // save.
        edit(R.id.timelimit_weekday_time_tv).setText(String.valueOf(limit.getWorkdayDailyTime()));
        check(R.id.timelimit_weekend_time_switch, limit.isWeekendLimitTime());
        edit(R.id.timelimit_weekend_time_tv).setText(String.valueOf(limit.getWeekendDailyTime()));
        check(R.id.weekday_bed_time_switch, bedTime.isSetupSchoolNightBedTime());
        // The bedtime and wake-up fields hold hh:mm text that clockMinutes turns back into minutes
        // after midnight on save.
        edit(R.id.weekday_bed_time_tv).setText(clock(bedTime.getSchoolNightTimeToSleep()));
        edit(R.id.weekday_awake_tv).setText(clock(bedTime.getSchoolNightTimeToWeekUp()));
        check(R.id.weekend_bed_time_switch, bedTime.isSetupWeekendNightBedTime());
        edit(R.id.weekend_bed_time_tv).setText(clock(bedTime.getWeekendNightTimeToSleep()));
        edit(R.id.weekend_awake_tv).setText(clock(bedTime.getWeekendNightTimeToWeekUp()));
        // Answers saveOwnerTime (edit mode): only TRUE closes the screen, while false or null
        // shows the failure toast and keeps the user's input.
        viewModel.getSaveResult().observe(this, saved -> {
            if (Boolean.TRUE.equals(saved)) finish();
            else UiHelper.showToastRes(this, R.string.common_save_failed);
        });
        // Answers fetchOwner (add mode): error code 0 opens the owner list with CLEAR_TOP, which
        // removes activities above an existing list instance, then finishes; a null result or any
        // other code shows the failure toast.
        viewModel.getOwnerResult().observe(this, result -> {
            if (result != null && result.getErrorCode() == 0) {
                startActivity(new Intent(this, OwnerListV2Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            } else {
                UiHelper.showToastRes(this, R.string.common_save_failed);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.common_save, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any other item, such as the toolbar's home, is left to the base class.
        if (item.getItemId() != R.id.common_save) return super.onOptionsItemSelected(item);
        // New beans are built from what the fields show, so every value is replaced, not merged
        // with the owner's old beans.
        TimeLimitBean limit = new TimeLimitBean();
        limit.setWorkdayLimitTime(checked(R.id.timelimit_weekday_time_switch));
        // Empty or non-numeric text saves 0 minutes.
        limit.setWorkdayDailyTime(minutes(R.id.timelimit_weekday_time_tv, 0));
        limit.setWeekendLimitTime(checked(R.id.timelimit_weekend_time_switch));
        limit.setWeekendDailyTime(minutes(R.id.timelimit_weekend_time_tv, 0));
        BedTimeBean bedTime = new BedTimeBean();
        bedTime.setSetupSchoolNightBedTime(checked(R.id.weekday_bed_time_switch));
        // For example "22:30" is stored as 22 * 60 + 30 = 1350.
        bedTime.setSchoolNightTimeToSleep(clockMinutes(R.id.weekday_bed_time_tv));
        bedTime.setSchoolNightTimeToWeekUp(clockMinutes(R.id.weekday_awake_tv));
        bedTime.setSetupWeekendNightBedTime(checked(R.id.weekend_bed_time_switch));
        bedTime.setWeekendNightTimeToSleep(clockMinutes(R.id.weekend_bed_time_tv));
        bedTime.setWeekendNightTimeToWeekUp(clockMinutes(R.id.weekend_awake_tv));
        // The owner is changed before the mode check, so even when nothing is sent the in-memory
        // owner holds the new beans.
        owner.setTimeLimitBean(limit);
        owner.setBedTimeBean(bedTime);
        // When adding, the owner is always sent, whether or not the fields changed.
        if (!isEditMode()) {
            viewModel.fetchOwner(owner);
        } else if (viewModel.hasOwnerChanged(owner.getOwnerId(), limit.isWorkdayLimitTime(), limit.getWorkdayDailyTime(),
                limit.isWeekendLimitTime(), limit.getWeekendDailyTime(), bedTime.isSetupSchoolNightBedTime(),
                bedTime.getSchoolNightTimeToSleep(), bedTime.getSchoolNightTimeToWeekUp(), bedTime.isSetupWeekendNightBedTime(),
                bedTime.getWeekendNightTimeToSleep(), bedTime.getWeekendNightTimeToWeekUp(), owner.getWorkDayValue(), owner.getWeekendValue())) {
            // Sent only when at least one of the values passed above, including the owner's
            // workday and weekend values, differs in the view model's check.
            viewModel.saveOwnerTime(owner);
        } else {
            // Nothing changed: the screen closes without a request.
            finish();
        }
        return true;
    }

    private EditText edit(int id) {
        return findViewById(id);
    }

    private void check(int id, boolean on) {
        ((CompoundButton) findViewById(id)).setChecked(on);
    }

    private boolean checked(int id) {
        return ((CompoundButton) findViewById(id)).isChecked();
    }

    private int minutes(int id, int fallback) {
        try {
            // The text is trimmed before parsing, so " 45 " gives 45, while "" or "abc" throws and
            // the fallback is returned.
            return Integer.parseInt(edit(id).getText().toString().trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Minutes after midnight as hh:mm, e.g. 1320 as 22:00. */
    private static String clock(int minutes) {
        // Hours are not wrapped at 24, so 1500 gives "25:00".
        return String.format(Locale.US, "%02d:%02d", minutes / 60, minutes % 60);
    }

    private int clockMinutes(int id) {
        // "07:05" gives 7 * 60 + 5 = 425, and "7" has no colon and gives 420.
        String[] parts = edit(id).getText().toString().trim().split(":");
        try {
            // Any non-numeric part, including the empty first part that "" splits into, throws
            // here and yields 0 for the whole value.
            return Integer.parseInt(parts[0]) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1]) : 0);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
