/*
 * When the owner's history arrives, it is rebuilt into one LogEntry per visit, labelled with its
 * HH:mm time. Day headers and timeline links are found by comparing each visit with its
 * neighbours. In the same pass, the visit matching both scroll extras is picked to select. Each
 * new result replaces the adapter; a null result leaves the list as it was. The observer is
 * attached before the load starts.
 */
package com.jaltatia.mercusys.view.parentalcontrol.insight;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import app.client.adapter.InsightHistoryAdapter;
import app.core.ui.viewmodel.ViewModelFactory;
import app.parentalcontrol.LogEntry;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteViewMoment;
import com.jaltatia.mercusys.Utils.TimeUtils;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.insight.InsightViewModel;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The websites one owner visited (extras "INTENT_CODE_OWNER_DETAIL", "INTENT_OWNER_NAME"), in the
 * device's order under a header per day. "scroll_time" (seconds) with "scroll_website" selects
 * that visit.
 */
public class InsightHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insight_history);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getIntent().getStringExtra("INTENT_OWNER_NAME"));
        setSupportActionBar(toolbar);
        ListView listView = findViewById(R.id.insight_history_lv);
        // When the extra is absent this is 0, and the website may be null.
        long scrollTime = getIntent().getLongExtra("scroll_time", 0L);
        String scrollWebsite = getIntent().getStringExtra("scroll_website");

        InsightViewModel viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(InsightViewModel.class);
        viewModel.getOwnerHistory().observe(this, result -> {
            List<WebsiteViewMoment> moments = result == null ? null : result.getHistoryList();
            if (moments == null) {
                return;
            }
            // The time is in 24-hour form and uses the device's locale and time zone.
            SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            List<LogEntry> entries = new ArrayList<>();
            int selected = -1;
            for (int i = 0; i < moments.size(); i++) {
                WebsiteViewMoment moment = moments.get(i);
                Timestamp time = accessTime(moment);
                // The first visit of a day carries the day header; the timeline goes on while the
                // next visit is on the same day.
                boolean firstOfDay = i == 0 || !TimeUtils.isSameDay(accessTime(moments.get(i - 1)), time);
                // Example: visits at day 1 09:00, day 1 10:00 and day 2 08:00 give the flags
                // (first, goes on) = (true, true), (false, false), (true, false).
                boolean dayGoesOn = i + 1 < moments.size() && TimeUtils.isSameDay(time, accessTime(moments.get(i + 1)));
                entries.add(new LogEntry(format.format(time), moment.getWebsite(), time, firstOfDay, dayGoesOn));
                // The match needs the exact second and the same website. If several visits match,
                // the last one wins, because the loop goes on after a match.
                if (moment.getTimestampWhenAccess() == scrollTime && TextUtils.equals(moment.getWebsite(), scrollWebsite)) {
                    selected = i;
                }
            }
            listView.setAdapter(new InsightHistoryAdapter(this, entries));
            // If no visit matched, selected stays -1 and the list opens at its top.
            if (selected >= 0) {
                listView.setSelection(selected);
            }
        });
        viewModel.loadWebsiteViews(getIntent().getStringExtra("INTENT_CODE_OWNER_DETAIL"));
    }

    private static Timestamp accessTime(WebsiteViewMoment moment) {
        // The device gives the access time in seconds, while Timestamp takes milliseconds. The
        // long 1000L keeps the product in long arithmetic; for example, 90 s becomes 90,000 ms.
        return new Timestamp(moment.getTimestampWhenAccess() * 1000L);
    }
}
