/*
 * Shows the current owner's recent online time and the top websites of each day, with navigation
 * one day at a time. A request goes through InsightViewModel, and the owner-result observer passes
 * a matching result to onInsightsLoaded, which fills the per-day lists and switches the screen to
 * its data state. The hour list is stored oldest first, while the labels and the website lists are
 * stored newest first, so dayIndex is converted with size - dayIndex - 1 before it indexes them.
 * Messages to handleMessage open a search/block/unblock dialog for one website, and the outcome
 * comes back through the view model's block observers.
 */
package com.jaltatia.mercusys.view.parentalcontrol.insight;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import app.client.adapter.InsightsTimeSpendAdapter;
import app.client.adapter.WebsiteTimeAdapter;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.tppulltorefresh.OnRefreshListener;
import com.jaltatia.libtpcontrols.tppulltorefresh.TPPullToRefreshLayout;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.InsightBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.WebsiteOnlineTime;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.result.OwnerObtainInsightResult;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.parentalcontrol.WebsiteFilter;
import com.jaltatia.mercusys.view.parentalcontrol.common.BaseParentalActivity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.insight.InsightViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import app.core.util.display.DisplayUtils;
import app.core.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one of three layouts (loading, failed, data) through switchState and keeps the selected
 * day in dayIndex, which the arrow buttons and the smooth-scrolling chart update together.
 */
public class OwnerInsightsActivity extends BaseParentalActivity implements View.OnClickListener {

    /**
     * handleMessage builds the website action dialog only for messages whose what equals this
     * value.
     */
    public static int websiteDialogWhat = 17;

    /**
     * viewState starts at 0, which matches none of these constants, so the first switchState call
     * always applies.
     */
    private static final int STATE_LOADING = 1;
    private static final int STATE_LOAD_FAILED = 2;
    private static final int STATE_LOAD_SUCCEED = 3;

    private Context context = null;
    private RecyclerView spendTimeList = null;
    private ImageView leftArrow = null;
    private ImageView rightArrow = null;
    private TextView logDateText = null;
    private ListView websiteListView = null;
    private TextView websiteEmptyText = null;


    /**
     * Day labels, newest first: index 0 is "today" and index 1 is "yesterday".
     */
    private List<String> dateLabels = new ArrayList<>();
    /**
     * Online time per day, oldest first once loadInsights reverses it. This list backs
     * timeAdapter, so the chart reads left to right from the oldest day to today.
     */
    private List<Float> onlineHours = new ArrayList<>();
    /**
     * The list handed to websiteAdapter. It is refilled in place from websiteListsPerDay and then
     * notifyDataSetChanged is called, so the same list object stays in use.
     */
    private List<WebsiteOnlineTime> websiteList = new ArrayList<>();
    /**
     * Top website lists per day, newest first, in the same order as dateLabels.
     */
    private List<List<WebsiteOnlineTime>> websiteListsPerDay = new ArrayList<>();

    private WebsiteTimeAdapter websiteAdapter = null;
    private InsightsTimeSpendAdapter timeAdapter = null;
    /**
     * Position in onlineHours (oldest first), in the range 0 to onlineHours.size() - 1. With 7
     * days, dayIndex 6 maps to label index 7 - 6 - 1 = 0, which is "today".
     */
    private int dayIndex = 0;
    private InsightViewModel viewModel;
    private int viewState;
    private ViewGroup loadingLayout;
    private TPPullToRefreshLayout refreshLayout;
    private ViewGroup loadFailedLayout;
    private TPProgressWheel progressWheel;
    private ViewGroup dataLayout;
    private AppCompatActivity activity;

    private String blockFailedText;
    private String unblockFailedText;
    private String blockSuccessText;
    private String unblockSuccessText;
    private String alreadyBlockedText;
    private String limitReachedText;

    /**
     * Does nothing when the state is unchanged. Otherwise it hides all four containers and then
     * shows only the ones for the new state. The loading state keeps refreshLayout hidden, so
     * pull-to-refresh only works in the failed and data states.
     */
    private void switchState(int state) {
        if (viewState == state) {
            return;
        }

        viewState = state;
        loadingLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.GONE);
        dataLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        switch (viewState) {
            case STATE_LOADING:
                loadingLayout.setVisibility(View.VISIBLE);
                progressWheel.startSpinning();
                break;
            case STATE_LOAD_FAILED:
                refreshLayout.setVisibility(View.VISIBLE);
                loadFailedLayout.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_SUCCEED:
                refreshLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Rebuilds the three per-day lists from a result. It reads at most seven beans, where bean 0
     * is today, then reverses only onlineHours. Because of this, the labels and the website lists
     * stay newest first while the chart data becomes oldest first.
     */
    private void loadInsights(OwnerObtainInsightResult ownerInsightResult) {
        onlineHours.clear();
        dateLabels.clear();
        websiteListsPerDay.clear();
        List<InsightBean> insightBeans = ownerInsightResult.getInsightBeans();

        // Filters insightBeans through WebsiteFilter before the day count is taken, so the per-day
        // website lists come from the filtered beans.
        WebsiteFilter.removeBlockedInsightWebsites(insightBeans);

        // at most the last seven days are shown
        int size = insightBeans.size() < 7 ? insightBeans.size() : 7;
        // With 10 beans, size is 7 and beans 7 to 9 are ignored. With 2 beans, only "today" and
        // "yesterday" are produced.
        for (int i = 0; i < size; i++) {
            InsightBean insightBean = insightBeans.get(i);

            // Divides the total by 60, so 90 becomes 1.5. A zero or negative total is stored as 0.
            Float onlineTime = insightBean.getTotalOnlineTime() > 0 ? insightBean.getTotalOnlineTime() / (1f * 60) : new Float(0f);
            onlineHours.add(onlineTime);

            if (i == 0) {
                dateLabels.add(getString(R.string.parent_control_insight_today));
            } else if (i == 1) {
                dateLabels.add(getString(R.string.parent_control_insight_yesterday));
            } else {
                // From the third bean on, the label is formatted with the bean's index, so i = 3
                // fills the days-ago string with 3.
                String daysAgo = getString(R.string.parent_control_insight_days_ago);
                dateLabels.add(String.format(daysAgo, i));
            }

            // This local variable shadows the websiteList field. The bean's list is stored as it
            // is, and the field is only refilled later in updateViews or the day-switching
            // methods.
            List<WebsiteOnlineTime> websiteList = insightBean.getTopTenWebsiteList();
            websiteListsPerDay.add(websiteList);
        }
        // Reversing here is what makes dayIndex 0 the oldest day and the last index today in the
        // chart.
        reverseList(onlineHours);
    }

    /**
     * When the view model reports offline, the screen goes straight to the failed state and no
     * request is made.
     */
    private void loadData() {
        if (!viewModel.isOnline()) {
            switchState(STATE_LOAD_FAILED);
            return;
        }

        requestInsights();
    }

    /**
     * With an empty owner id nothing is requested, so the screen stays in whatever state it is in.
     */
    private void requestInsights() {
        String ownerId = getOwnerId();
        if (!TextUtils.isEmpty(ownerId)) {
            viewModel.loadInsights(ownerId);
        }
    }

    /**
     * Fills the six feedback strings used by the block and unblock observers. true selects the
     * website wording and false the app wording. Only the failed-to-block text uses its own
     * resource per branch; the other five share resources and differ only in the unit inserted.
     */
    private void initMessages(boolean isBlocking) {
        String defaultUnit;
        String units;
        if (isBlocking) {
            blockFailedText = getString(R.string.parent_control_block_website_failed);
            defaultUnit = getString(R.string.parent_control_website);
            units = getString(R.string.parent_control_websites);
        } else {
            blockFailedText = getString(R.string.parent_control_block_app_failed);
            defaultUnit = getString(R.string.parent_control_website_app);
            units = getString(R.string.parent_control_website_apps);
        }

        unblockFailedText = getString(R.string.parent_control_failed_to_unblock, defaultUnit);
        blockSuccessText = getString(R.string.parent_control_block_website_success, defaultUnit);
        unblockSuccessText = getString(R.string.parent_control_unblock_website_success, defaultUnit);
        alreadyBlockedText = getString(R.string.parent_control_block_website_already_exist, defaultUnit);
        // The website limit is converted to a string and inserted together with the plural unit.
        limitReachedText = getString(R.string.parent_control_block_website_up_to_limit, viewModel.getWebsiteLimit() + "", units);
    }

    private void stopRefreshing() {
        refreshLayout.finishRefreshing();
    }

    private void initTitle() {
        setToolbarTitle(com.mercusys.halo.R.string.parent_control_owner_insights);
    }

    /**
     * Binds the views, listeners and adapters. The lists are still empty at this point, so both
     * arrows start hidden and the date text is set to an empty string; updateViews sets the real
     * values once data arrives. It must run before switchState, which uses the layouts found here.
     */
    private void initViews() {
        spendTimeList = (RecyclerView) findViewById(R.id.insight_spend_time_rv);
        leftArrow = (ImageView) findViewById(R.id.insight_spend_left_front);
        rightArrow = (ImageView) findViewById(R.id.insight_spend_right_next);

        logDateText = (TextView) findViewById(R.id.insights_log_date);

        websiteListView = (ListView) findViewById(R.id.insights_website_list);
        websiteEmptyText = (TextView) findViewById(R.id.insights_website_empty);
        loadingLayout = (ViewGroup) findViewById(R.id.loading_layout);
        refreshLayout = (TPPullToRefreshLayout) findViewById(R.id.refresh_layout);
        loadFailedLayout = (ViewGroup) findViewById(R.id.load_failed_layout);
        // Tapping the failed layout is handled in onClick as a retry.
        loadFailedLayout.setOnClickListener(this);
        progressWheel = (TPProgressWheel) findViewById(R.id.progressbar);
        dataLayout = (ViewGroup) findViewById(R.id.data_layout);



        // Pull-to-refresh requests new data only when online. When offline, it stops the spinner
        // at once and shows the unavailable dialog. When a request is made, the spinner is stopped
        // by the load-result observer.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                if (viewModel.isOnline()) {
                    requestInsights();
                } else {
                    stopRefreshing();
                    UiHelper.showUnavailableDialog(activity);
                }
            }
        });

        leftArrow.setOnClickListener(this);
        rightArrow.setOnClickListener(this);

        // Uses the inner layout manager so that arrow-driven scrolls move at a fixed per-pixel
        // pace.
        ScrollSpeedLayoutManager linearLayoutManager = new ScrollSpeedLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // Must be called before any scroll. Otherwise the default speedFactor of 0.03 is used
        // instead of the density-scaled value.
        linearLayoutManager.updateScrollSpeed();
        spendTimeList.setLayoutManager(linearLayoutManager);
        spendTimeList.setItemAnimator(new DefaultItemAnimator());

        // The adapters are given onlineHours and websiteList themselves, so later changes to these
        // lists only need a notifyDataSetChanged call.
        timeAdapter = new InsightsTimeSpendAdapter(this, onlineHours, 1);
        websiteAdapter = new WebsiteTimeAdapter(this, handler, websiteList);

        spendTimeList.setAdapter(timeAdapter);
        websiteListView.setAdapter(websiteAdapter);

        leftArrow.setVisibility(View.INVISIBLE);

        if (onlineHours.size() <= 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }

        int index = onlineHours.size() < 1 ? 0 : onlineHours.size();

        if (dateLabels.size() != 0) {
            logDateText.setText(dateLabels.get(index));
        } else {
            logDateText.setText("");
        }

        // Starts with the app wording. The check-status observer switches to the website wording
        // when it receives false.
        initMessages(false);
    }

    /**
     * Moves one day back toward the oldest day, clamped at 0. The left arrow is hidden at 0, and
     * the right arrow is always shown because a later day now exists.
     */
    private void showPreviousDay() {
        dayIndex -= 1;
        if (dayIndex < 0) {
            dayIndex = 0;
        }

        if (dayIndex == 0) {
            leftArrow.setVisibility(View.INVISIBLE);
        } else {
            leftArrow.setVisibility(View.VISIBLE);
        }
        rightArrow.setVisibility(View.VISIBLE);

        // Converts the chart position into the newest-first label index. With 7 days and dayIndex
        // 4, this gives label 2.
        logDateText.setText(dateLabels.get(onlineHours.size() - dayIndex - 1));
        spendTimeList.smoothScrollToPosition(dayIndex);

        websiteList.clear();
        // Uses the same conversion for the website lists, then shows the empty text instead of the
        // list when that day has no websites.
        websiteList.addAll(websiteListsPerDay.get(websiteListsPerDay.size() - dayIndex - 1));
        if (websiteList.size() != 0) {
            websiteListView.setVisibility(View.VISIBLE);
            websiteEmptyText.setVisibility(View.GONE);
        } else {
            websiteListView.setVisibility(View.GONE);
            websiteEmptyText.setVisibility(View.VISIBLE);
        }
        websiteAdapter.notifyDataSetChanged();
    }

    /**
     * Moves one day forward toward today, clamped at the last index. The right arrow is hidden on
     * the last day, and the left arrow is always shown.
     */
    private void showNextDay() {
        dayIndex += 1;

        if (dayIndex > onlineHours.size() - 1) {
            dayIndex = onlineHours.size() - 1;
        }

        if (dayIndex == (onlineHours.size() - 1)) {
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
        }
        leftArrow.setVisibility(View.VISIBLE);

        // Same index conversion as in showPreviousDay. Reaching dayIndex = size - 1 selects label
        // 0, which is "today".
        logDateText.setText(dateLabels.get(onlineHours.size() - dayIndex - 1));
        spendTimeList.smoothScrollToPosition(dayIndex);

        websiteList.clear();
        websiteList.addAll(websiteListsPerDay.get(websiteListsPerDay.size() - dayIndex - 1));
        if (websiteList.size() != 0) {
            websiteListView.setVisibility(View.VISIBLE);
            websiteEmptyText.setVisibility(View.GONE);
        } else {
            websiteListView.setVisibility(View.GONE);
            websiteEmptyText.setVisibility(View.VISIBLE);
        }
        websiteAdapter.notifyDataSetChanged();
    }

    /**
     * Builds a reversed copy and writes it back into the same list object, so the adapter holding
     * the list sees the new order. An empty list is left as it is.
     */
    private void reverseList(List<Float> list) {
        List<Float> templist = new ArrayList<Float>();
        for (int i = list.size() - 1; i >= 0; i--) {
            templist.add(list.get(i));
        }
        if (templist.size() > 0) {
            list.clear();
            list.addAll(templist);
        }
    }

    /**
     * Registers every observer. It must run before loadData so that the first result is delivered
     * to these callbacks.
     */
    private void observeViewModel() {
        viewModel.getOwnerResult().observe(this, new Observer<OwnerObtainInsightResult>() {
            @Override
            public void onChanged(OwnerObtainInsightResult ownerObtainInsightResult) {
                // Ignores null results and results for any owner other than the one this screen
                // shows.
                String targetOwnerId = getOwnerId();
                if (ownerObtainInsightResult == null
                        || TextUtils.isEmpty(targetOwnerId)
                        || !targetOwnerId.equals(ownerObtainInsightResult.getOwnerId()))
                    return;

                onInsightsLoaded(ownerObtainInsightResult);
            }
        });
        // Always stops the pull-to-refresh spinner. Only an explicit false switches to the failed
        // state; null or true leave the current state to the owner-result observer.
        viewModel.getInsightLoadResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isSuccess) {
                stopRefreshing();
                if (isSuccess == null || isSuccess)
                    return;

                switchState(STATE_LOAD_FAILED);
            }
        });
        // Maps the block result code to feedback. The success code shows the success text. The
        // unsupported code shows the limit text and reloads. The unknown code shows the
        // already-blocked text and reloads. Any other code, or null, shows the failure dialog.
        viewModel.getBlockError().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer blockResult) {
                if (blockResult != null) {
                    if (blockResult == viewModel.getSuccessCode()) {
                        UiHelper.showLoadingDialog(activity, blockSuccessText, null);
                    } else if (blockResult == viewModel.getUnsupportedErrorCode()) {
                        UiHelper.showTipDialog(activity, limitReachedText);
                        viewModel.loadAll(getOwnerId());
                    } else if (blockResult == viewModel.getUnknownErrorCode()) {
                        UiHelper.showTipDialog(activity, alreadyBlockedText);
                        viewModel.loadAll(getOwnerId());
                    } else {
                        UiHelper.showDialog(activity, false, blockFailedText);
                    }
                } else {
                    UiHelper.showDialog(activity, false, blockFailedText);
                }
            }
        });
        // Only an explicit true counts as success; null and false both show the unblock failure
        // dialog.
        viewModel.getUnblockResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean unblockResult) {
                if (unblockResult != null && unblockResult) {
                    UiHelper.showLoadingDialog(activity, unblockSuccessText, null);
                } else {
                    UiHelper.showDialog(activity, false, unblockFailedText);
                }
            }
        });
        // A false value rebuilds the feedback strings with the website wording; true and null
        // change nothing.
        viewModel.getCheckStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean != null && !aBoolean) {
                    initMessages(true);
                }
            }
        });
        // This observer's callback is empty, so owner updates cause no change to the view.
        viewModel.getOwnerLiveData().observe(this, new Observer<OwnerBean>() {
            @Override
            public void onChanged(OwnerBean ownerBean) {
            }
        });
    }

    /**
     * The order matters: the lists are filled before updateViews reads them, and the data layout
     * is shown only after it has been updated.
     */
    private void onInsightsLoaded(OwnerObtainInsightResult ownerInsightResult) {
        loadInsights(ownerInsightResult);
        updateViews();
        switchState(STATE_LOAD_SUCCEED);
    }

    /**
     * Resets the view to the newest day. It loads today's websites, scrolls the chart to its last
     * position (today), and sets dayIndex to match. With 7 days, dayIndex becomes 6, the left
     * arrow is shown and the right arrow is hidden. With one or zero days, both arrows stay hidden
     * and dayIndex is 0.
     */
    private void updateViews() {
        if (onlineHours.size() <= 1) {
            leftArrow.setVisibility(View.INVISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }

        // With no days loaded, websiteList keeps its previous contents, and the visibility check
        // below is based on those.
        if (!websiteListsPerDay.isEmpty()) {
            websiteList.clear();
            websiteList.addAll(websiteListsPerDay.get(0));
        }
        if (websiteList.size() != 0) {
            websiteListView.setVisibility(View.VISIBLE);
            websiteEmptyText.setVisibility(View.GONE);
        } else {
            websiteListView.setVisibility(View.GONE);
            websiteEmptyText.setVisibility(View.VISIBLE);
        }

        timeAdapter.notifyDataSetChanged();
        if (onlineHours.size() > 1) {
            spendTimeList.smoothScrollToPosition(onlineHours.size() - 1);
            leftArrow.setVisibility(View.VISIBLE);
            rightArrow.setVisibility(View.INVISIBLE);
        }

        websiteAdapter.notifyDataSetChanged();
        if (!dateLabels.isEmpty()) {
            logDateText.setText(dateLabels.get(0));
        }

        // Clamped to 0 so that an empty result does not leave dayIndex at -1.
        dayIndex = onlineHours.size() - 1;
        if (dayIndex < 0) {
            dayIndex = 0;
        }
    }

    /**
     * For website dialog messages, msg.arg1 is an index into the currently shown websiteList.
     * Other messages, and these ones too, are passed on to the superclass.
     */
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == websiteDialogWhat) {
            String websiteName = "";
            final int websiteIndex = msg.arg1;
            // An index outside the list leaves the name empty. The dialog still opens, but block
            // and unblock then only dismiss it.
            if (websiteIndex < websiteList.size()) {
                websiteName = websiteList.get(websiteIndex).getWebsite();
            }
            // Copied into a final variable so the click listeners below can capture it.
            final String finalWebsiteName = websiteName;

            View dlgView = getLayoutInflater().inflate(R.layout.layout_search_or_block_dlg, null);
            TpMaterialDialog.TpMaterialDialogBuilder tpMaterialDialogBuilder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
            tpMaterialDialogBuilder.setCustomContentView(dlgView);
            final TpMaterialDialog tpDialog = tpMaterialDialogBuilder.create();

            String searchOp = getString(R.string.m6_monthly_report_search_title);
            String blockOp = getString(R.string.parent_control_filter_block_for_someone, getOwnerName());
            String unBlockOp = getString(R.string.parent_control_filter_unblock_for_someone, getOwnerName());
            TextView searchBtn = (TextView) dlgView.findViewById(R.id.dlg_serach_app);
            TextView blockBtn = (TextView) dlgView.findViewById(R.id.dlg_block_app);
            TextView unblockBtn = (TextView) dlgView.findViewById(R.id.dlg_unblock_app);

            searchBtn.setText(searchOp);
            searchBtn.setTextColor(ContextCompat.getColor(context, R.color.common_tplink_dark_gray));
            blockBtn.setText(blockOp);
            blockBtn.setTextColor(ContextCompat.getColor(context, R.color.common_tplink_dark_gray));
            unblockBtn.setText(unBlockOp);
            unblockBtn.setTextColor(ContextCompat.getColor(context, R.color.common_tplink_dark_gray));

            searchBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionParentCtrlInsights", "ParentCtrlInsightsSearch");
                    // The website name is placed into the search query through String.format and
                    // opened with DisplayUtils.openUrl.
                    String searchUrl = String.format("https://www.google.com/search?q=%s&ie=utf-8&oe=utf-8", finalWebsiteName);
                    DisplayUtils.openUrl(context, searchUrl);
                    tpDialog.dismiss();
                }
            });
            blockBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionParentCtrlInsights", "ParentCtrlInsightsBlock");
                    String ownerId = getOwnerId();
                    if (!TextUtils.isEmpty(ownerId)
                            && !TextUtils.isEmpty(finalWebsiteName)) {
                        // The progress dialog shown here is followed by the block-result
                        // observer's dialog once the view model reports back.
                        UiHelper.showCloudProgress(activity);
                        viewModel.blockWebsite(ownerId, finalWebsiteName);
                    }

                    tpDialog.dismiss();
                }
            });
            unblockBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionParentCtrlInsights", "ParentCtrlInsightsUnblock");
                    String ownerId = getOwnerId();
                    if (!TextUtils.isEmpty(ownerId)
                            && !TextUtils.isEmpty(finalWebsiteName)) {
                        UiHelper.showCloudProgress(activity);
                        viewModel.unblockWebsite(ownerId, finalWebsiteName);
                    }

                    tpDialog.dismiss();
                }
            });

            // Unblock is offered only when a filter list exists and it already contains this
            // website for the owner. In every other case, block is offered.
            if (!viewModel.hasFilterList() || !viewModel.isWebsiteBlocked(getOwnerId(), websiteName)) {
                blockBtn.setVisibility(View.VISIBLE);
                unblockBtn.setVisibility(View.GONE);
            } else {
                blockBtn.setVisibility(View.GONE);
                unblockBtn.setVisibility(View.VISIBLE);
            }

            tpDialog.show();
        }

        super.handleMessage(msg);
    }

    /**
     * Both arrows and the failed-state layout are routed through this single listener.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 左箭头
            case R.id.insight_spend_left_front:
                showPreviousDay();
                break;
            // 右箭头
            case R.id.insight_spend_right_next:
                showNextDay();
                break;
            // Retry from the failed state: it shows the loading state and requests again, or shows
            // the unavailable dialog when offline.
            case R.id.load_failed_layout:
                if (viewModel.isOnline()) {
                    switchState(STATE_LOADING);
                    requestInsights();
                } else {
                    UiHelper.showUnavailableDialog(activity);
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the app start state is 0, the method returns right after super.onCreate, leaving no
     * layout, view model or views set up. Otherwise the steps run in a fixed order: views are
     * bound, the loading state is shown, observers are registered, and then data is requested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }

        setContentView(R.layout.activity_detail_insight);

        ViewModelFactory factory = new ViewModelFactory(this);
        viewModel = ViewModelProviders.of(this, factory).get(InsightViewModel.class);

        context = this;
        activity = this;

        initTitle();
        initViews();
        switchState(STATE_LOADING);
        observeViewModel();
        loadData();

        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(com.mercusys.halo.R.menu.common_log, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the history screen, passing the current owner's id and name as extras.
        if (item.getItemId() == com.mercusys.halo.R.id.common_log) {
            AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionParentCtrlInsights", "ParentCtrlInsightsHistory");
            Intent intent = new Intent(this, InsightHistoryActivity.class);
            intent.putExtra("INTENT_CODE_OWNER_DETAIL", getOwnerId());
            intent.putExtra("INTENT_OWNER_NAME", getOwnerName());
            startActivity(intent);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The same start-state check as onCreate, so the screen is not tracked when setup was
        // skipped.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        AnalyticsTracker.getInstance().trackScreen("ScreenParentCtrlInsights");
    }

    /**
     * A horizontal LinearLayoutManager whose smooth scrolls use a custom per-pixel speed. Only
     * smoothScrollToPosition is overridden; other scrolling behaves as in the base class.
     */
    private class ScrollSpeedLayoutManager extends LinearLayoutManager {
        private float speedFactor = 0.03f;
        private Context context;

        public ScrollSpeedLayoutManager(Context context) {
            super(context);
            this.context = context;
        }

        /**
         * Creates a LinearSmoothScroller that keeps the base class's scroll direction but replaces
         * its speed, then starts the scroll at the requested position.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
            LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
                //This controls the direction in which smoothScroll looks
                //for your view
                @Override
                public PointF computeScrollVectorForPosition(int targetPosition) {
                    return ScrollSpeedLayoutManager.this.computeScrollVectorForPosition(targetPosition);
                }

                //This returns the milliseconds it takes to
                //scroll one pixel.
                @Override
                protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                    // After updateScrollSpeed, this is 0.3 * density / density, which is 0.3 ms
                    // per pixel on any screen. For example, at density 2, speedFactor is 0.6 and
                    // 0.6 / 2 = 0.3.
                    return speedFactor / displayMetrics.density;
                }
            };

            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        public void updateScrollSpeed() {
            final Resources resources = context.getResources();
            final DisplayMetrics metrics = resources.getDisplayMetrics();
            // Scaling by density here cancels out the division by density in
            // calculateSpeedPerPixel.
            speedFactor = 0.3f * metrics.density;
        }
    }
}
