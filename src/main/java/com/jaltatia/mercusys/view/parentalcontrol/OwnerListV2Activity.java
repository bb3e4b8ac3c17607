/*
 * Shows the parental-control owner list as one of four layouts: loading, load failed, empty or
 * list. onCreate sets up the views, then the view-model observers, then starts a fetch. Each
 * owner-list update from the view model rebuilds the shared ownerItems list that the adapter
 * reads, and showState swaps the visible layout. Tapping a row opens the owner's detail screen,
 * tapping its icon flips the internet block, and a long press asks to delete. The floating button
 * opens the add-owner screen while the count is below the view model's limit.
 */
package com.jaltatia.mercusys.view.parentalcontrol;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.client.adapter.OwnerListAdapter;
import app.parentalcontrol.OwnerEntry;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpcontrols.TPProgressWheel;
import com.jaltatia.libtpcontrols.tppulltorefresh.OnRefreshListener;
import com.jaltatia.libtpcontrols.tppulltorefresh.TPPullToRefreshLayout;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.parentalcontrol.base.OwnerClientBean;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.Utils.StatusBarHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.parentalcontrol.detail.OwnerDetailV2Activity;
import com.jaltatia.mercusys.viewmodel.parentalcontrol.OwnerListViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import app.core.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;

public class OwnerListV2Activity extends BaseActivity implements View.OnClickListener {

    private Context context;
    private AppCompatActivity activity;
    private OwnerListViewModel viewModel;

    private TPProgressWheel progressWheel;
    private ViewGroup loadingLayout;
    private ViewGroup loadFailedLayout;
    private TPPullToRefreshLayout refreshLayout;
    private View ownerListLayout;

    private View emptyLayout = null;
    private TextView emptyListText;


    /**
     * The adapter is given this same list object, so bindOwners clears and refills it in place
     * rather than replacing it. It is created in the constructor so it exists before initViews
     * hands it over.
     */
    private ArrayList<OwnerEntry> ownerItems;
    private OwnerListAdapter ownerAdapter = null;

    /**
     * Holds the code last passed to showState: 1 loading, 2 load failed, 3 empty, 4 list. It
     * starts at 0, so the first call with any of these codes always takes effect.
     */
    private int currentState;

    public OwnerListV2Activity() {
        this.ownerItems = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With an app start state of 0, onCreate returns before any layout, view model or view is
        // set up. onResume repeats the check and also returns early.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_owner_list_v2);

        viewModel = new ViewModelProvider(this, new ViewModelFactory(this)).get(OwnerListViewModel.class);
        this.context = this;
        this.activity = this;

        // initViews must run before observeViewModel and initData, because observers and showState
        // use the views and adapter it creates.
        setTitle();
        initViews();
        observeViewModel();
        initData();
        StatusBarHelper.setTranslucentStatusBar(this, ContextCompat.getColor(this, R.color.teal_23a2b3));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        AnalyticsTracker.getInstance().trackScreen("ScreenParentCtrlOwnerList");
    }

    private void setTitle() {
        setupToolbar(R.string.parent_control_device_owners);
    }

    private void initViews() {
        // loading view
        loadingLayout = findViewById(R.id.loading_layout);
        refreshLayout = findViewById(R.id.refresh_layout);
        loadFailedLayout = findViewById(R.id.load_failed_layout);
        loadFailedLayout.setOnClickListener(this);
        progressWheel = findViewById(R.id.progressbar);
        // refresh view
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without a network the spinner is stopped here at once, since no load result will
                // arrive to stop it.
                if (viewModel.isNetworkAvailable()) {
                    fetchOwners();
                } else {
                    finishRefresh();
                    UiHelper.showNoNetworkToast(activity);
                }
            }
        });

        // list view
        ownerListLayout = findViewById(R.id.owner_list_layout);
        RecyclerView listView = findViewById(R.id.owner_list_lv);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setItemAnimator(new DefaultItemAnimator());

        // list empty view
        emptyLayout = findViewById(R.id.owners_list_empty);
        emptyListText = findViewById(R.id.empty_list_tv);

        // initialize adapter
        ownerAdapter = new OwnerListAdapter(this, ownerItems);
        ownerAdapter.setOnItemActionListener(new OwnerListAdapter.OwnerActionListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter's position is checked against ownerItems because bindOwners can
                // rebuild the list between drawing a row and the click on it.
                if (position < 0 || position >= ownerItems.size()) {
                    return;
                }
                String ownerId = ownerItems.get(position).getLabel();
                OwnerBean bean = ownerItems.get(position).getOwner();
                // The detail screen opens only for an entry with a non-empty label and an attached
                // OwnerBean, which is passed under "owner_bean_update".
                if (!TextUtils.isEmpty(ownerId) && bean != null) {
                    Intent intent = new Intent(context, OwnerDetailV2Activity.class);
                    intent.putExtra("owner_bean_update", bean);
                    startActivity(intent);
                }
            }

            @Override
            public void onIconClick(View view, int position) {
                if (position < 0 || position >= ownerItems.size()) {
                    return;
                }
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionParentCtrlOwnerList",
                        "ParentCtrlOwnerListStartOrStopInternet");
                String ownerId = ownerItems.get(position).getLabel();
                final boolean isInternetBlock = ownerItems.get(position).isSelected();

                // The row is flipped and redrawn before the request is sent. For example, a
                // blocked entry (selected true) becomes false, and setOwnerStatus(id, false) is
                // called. A failed result only raises the toast in observeViewModel.
                ownerItems.get(position).setSelected(!isInternetBlock);
                ownerAdapter.notifyItemChanged(position);
                viewModel.setOwnerStatus(ownerId, !isInternetBlock);
            }

            @Override
            public void onItemLongClick(View view, int position) {
                if (position < 0 || position >= ownerItems.size()) {
                    return;
                }
                showDeleteDialog(position);
            }
        });

        listView.setAdapter(ownerAdapter);

        // floating action button
        findViewById(R.id.activity_floating_button).setOnClickListener(this);

        loadingLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.GONE);
        ownerListLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_floating_button:
                // With a limit of 10 and 10 owners listed, the error dialog shows and the add
                // screen is not opened.
                if (ownerItems.size() >= viewModel.getOwnerLimit()) {
                    showErrorMessage(getString(R.string.parent_control_add_client_range_out));
                    return;
                }
                if (viewModel.isNetworkAvailable()) {
                    startActivityForResult(new Intent(context, OwnerDescribeActivity.class), 1);
                } else {
                    UiHelper.showNoNetworkToast(activity);
                }
                break;
            case R.id.load_failed_layout:
                if (viewModel.isNetworkAvailable()) {
                    // Retrying from the failed layout first switches to the loading state, then
                    // fetches.
                    showState(1);
                    fetchOwners();
                } else {
                    UiHelper.showNoNetworkToast(activity);
                }
                break;
            default:
                break;
        }
    }

    private void observeViewModel() {
        viewModel.getOwnerList().observe(this, new Observer<List<OwnerBean>>() {
            @Override
            public void onChanged(List<OwnerBean> owners) {
                onOwnersLoaded(owners);
            }
        });
        viewModel.getInternetBlockResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // A null value is ignored; only an explicit false shows the toast.
                if (success != null && !success) {
                    UiHelper.showToast(activity,
                            getString(R.string.parent_control_block_inet_failed));
                }
            }
        });
        viewModel.getLoadResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Every load result ends the pull-to-refresh spinner. Only a failure switches to
                // state 2; on success the owner-list observer decides the state.
                finishRefresh();
                if (success != null && !success) {
                    showState(2);
                }
            }
        });
        viewModel.getBindResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Dismisses the progress popup opened by the delete dialog, whatever the outcome.
                UiHelper.dismissLoadingPopup();
            }
        });
    }

    private void onOwnersLoaded(List<OwnerBean> owners) {
        // A null list keeps the previous entries but still recomputes the state, so a null with no
        // earlier entries shows the empty layout.
        if (owners != null) {
            bindOwners(owners);
        }
        updateListState();
    }

    private void bindOwners(List<OwnerBean> owners) {
        ownerItems.clear();
        for (OwnerBean bean : owners) {
            // Beans that are null or have an empty owner id are skipped. The label holds the owner
            // id, the sort name holds the name, selected holds the internet-block flag, and the
            // tags hold the non-empty client MAC addresses.
            if (bean == null || TextUtils.isEmpty(bean.getOwnerId())) {
                continue;
            }
            OwnerEntry entry = new OwnerEntry();
            entry.setLabel(bean.getOwnerId());
            entry.setSortName(bean.getName());
            entry.setSelected(bean.isInternetBlock());
            entry.setOwner(bean);
            List<String> macs = new ArrayList<>();
            for (OwnerClientBean clientBean : bean.getClientBean()) {
                if (!TextUtils.isEmpty(clientBean.getMacAddress())) {
                    macs.add(clientBean.getMacAddress());
                }
            }
            entry.setTags(macs);
            ownerItems.add(entry);
        }
        // The list is sorted with ListUtils.sort only when it has two or more entries.
        if (ownerItems.size() > 1) {
            ListUtils.sort(ownerItems);
        }
        if (ownerAdapter != null) {
            ownerAdapter.notifyDataSetChanged();
        }
    }

    private void fetchOwners() {
        // Both requests report back through the LiveData observed in observeViewModel, not through
        // a return value.
        viewModel.reloadOwners(this);
        viewModel.loadOwnerClients();
    }

    private void updateListState() {
        // Shows the list when there is at least one entry, otherwise the empty layout.
        showState(ownerItems != null && ownerItems.size() > 0 ? 4 : 3);
    }

    private void finishRefresh() {
        refreshLayout.finishRefreshing();
    }

    private void showState(int state) {
        // A repeated state is a no-op, so the spinner is not restarted. Otherwise every layout is
        // hidden and only the ones for the new state are shown.
        if (currentState == state) {
            return;
        }
        currentState = state;
        loadingLayout.setVisibility(View.GONE);
        loadFailedLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        ownerListLayout.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
        switch (currentState) {
            case 3:
                // States 2, 3 and 4 keep the refresh layout visible so the user can pull to
                // reload; state 1 hides it.
                refreshLayout.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                // When not permitted, the empty text is replaced and centred. Nothing in this
                // method sets it back.
                if (!viewModel.isPermitted()) {
                    emptyListText.setText(R.string.parent_control_mer_list_empty);
                    emptyListText.setGravity(Gravity.CENTER);
                }
                break;
            case 4:
                refreshLayout.setVisibility(View.VISIBLE);
                ownerListLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                refreshLayout.setVisibility(View.VISIBLE);
                loadFailedLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                loadingLayout.setVisibility(View.VISIBLE);
                progressWheel.startSpinning();
                break;
            default:
                break;
        }
    }

    private void initData() {
        if (viewModel.isNetworkAvailable()) {
            // The loading screen is shown only when the view model has no data yet; otherwise the
            // current layout stays until the fetch result arrives.
            if (!viewModel.hasLoadedData()) {
                showState(1);
            }
            fetchOwners();
        } else {
            // With no network, the failed layout appears only if nothing has been loaded; existing
            // data stays on screen.
            if (!viewModel.hasLoadedData()) {
                showState(2);
            }
        }
    }

    private void showErrorMessage(String msg) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessage(msg);
        builder.setPositiveTextRes(R.string.common_ok);
        // The dialog is not cancelable, so it can only be closed through its OK button.
        builder.setCancelable(false);
        builder.showDialog();
    }

    private void showDeleteDialog(final int index) {
        final String selectedLabel = ownerItems.get(index).getLabel();
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setMessageRes(R.string.parent_control_owner_internet_block_hint);
        builder.setPositiveButtonRes(R.string.common_delete, v -> {
            // The index and its owner id are taken when the dialog opens and checked again on
            // confirm, because the list may have been rebuilt while the dialog was showing.
            if (index >= 0 && index < ownerItems.size()
                    && TextUtils.equals(selectedLabel, ownerItems.get(index).getLabel())) {
                AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionParentCtrlOwnerList",
                        "ParentCtrlOwnerListDelete");
                String ownerName = ownerItems.get(index).getLabel();
                // The owner id is passed to bindOwner, and the cloud progress popup stays up until
                // getBindResult fires in observeViewModel.
                viewModel.bindOwner(ownerName);
                UiHelper.showCloudProgress(activity);
            }
        });
        builder.setPositiveButtonStyle(R.style.Widget_App_Button_TextButton_Dialog_Delete);
        // Cancel runs no action of its own.
        builder.setNegativeButtonRes(R.string.common_cancel, v -> {
        });
        builder.setCancelable(false);
        builder.showDialog();
    }
}
