/*
 * Bottom-sheet dialog for choosing connected clients to give QoS priority. onViewCreated obtains
 * the view model, registers its observers and builds the name-sorted list and adapter. It then
 * clears the items and asks the view model to reset priority. The reset-done signal shows the
 * spinner, and the reset result either loads and shows the clients or shows a failure state.
 * Checking a row adds that client to the view model's selected set unless the limit is reached.
 * Done is enabled while the set is not empty and applies the priority; apply errors open a dialog,
 * and the apply-done signal closes this one.
 */
package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.clientlist.SelectClientAdapter;
import app.model.client.ClientWrapper;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;
import com.jaltatia.mercusys.Utils.ListUtils;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.viewmodel.qos.QosAviraClientViewModel;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import java.util.ArrayList;

public class HomeCareQosClientDialogFragment extends BaseBottomSheetDialogFragment {
    @BindView(R.id.avira_done_tv)
    TextView mDoneTv;
    @BindView(R.id.connected_devices_list_rv)
    RecyclerView mConnectedListRv;
    @BindView(R.id.priority_list_loading_pb)
    ProgressBar mLoadingBar;
    @BindView(R.id.connected_devices_cl)
    ConstraintLayout mLoadedPriorityDevicesCl;
    @BindView(R.id.no_device_tv)
    TextView mDeviceEmptyTv;
    private Unbinder unbinder;
    private QosAviraClientViewModel viewModel;
    private SelectClientAdapter clientAdapter;

    private void updateDoneState() {
        // Done becomes usable as soon as one client is selected.
        setDoneEnabled(viewModel.getSelectedMacs().size() != 0);
    }

    private void setDoneEnabled(boolean on) {
        if (on) {
            mDoneTv.setEnabled(true);
            mDoneTv.setSelected(true);
        } else {
            mDoneTv.setEnabled(false);
            mDoneTv.setSelected(false);
        }
    }

    private void showLoadedList() {
        mLoadingBar.setVisibility(View.GONE);
        mLoadedPriorityDevicesCl.setVisibility(View.VISIBLE);
        // An empty item list shows the no-device text instead of the list; only a non-empty list
        // refreshes the adapter.
        if (viewModel.getClientItems().size() == 0) {
            mDeviceEmptyTv.setVisibility(View.VISIBLE);
            mConnectedListRv.setVisibility(View.GONE);
        } else {
            mDeviceEmptyTv.setVisibility(View.GONE);
            mConnectedListRv.setVisibility(View.VISIBLE);
            clientAdapter.notifyDataSetChanged();
        }
    }

    private void setupList() {
        setDoneEnabled(false);
        mLoadedPriorityDevicesCl.setVisibility(View.VISIBLE);
        ArrayList<ClientWrapper> items = viewModel.getClientItems();
        // String.compareTo orders by character code, so the sort is case-sensitive: "Zed" sorts
        // before "alpha".
        ListUtils.sort(items, (o1, o2) -> {
            return o1.getClient().getName().compareTo(o2.getClient().getName());
        });
        clientAdapter = new SelectClientAdapter(items);
        clientAdapter.setListener((checkBox, isChecked, clientWrapper) -> {
            if (isChecked) {
                // Selected plus already prioritized clients must stay below the limit
                if (viewModel.getSelectedMacs().size() + viewModel.getClientCount() >= viewModel.getMaxClients()){
                    // Example: with a maximum of 8, 5 already prioritized and 3 selected, 3 + 5 =
                    // 8 reaches the limit, so the box is unchecked and the limit dialog shown.
                    checkBox.setChecked(false);
                    showMaxCountDialog();
                }else{
                    viewModel.getSelectedMacs().add(clientWrapper);
                }
            } else {
                viewModel.getSelectedMacs().remove(clientWrapper);
            }
            // Runs for every toggle, including a rejected one.
            updateDoneState();
        });

        mConnectedListRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mConnectedListRv.setAdapter(clientAdapter);
    }

    private void resetSelection() {
        // Clears the list the adapter shows, then asks for a priority reset whose outcome arrives
        // through the reset observers.
        viewModel.getClientItems().clear();
        clientAdapter.notifyDataSetChanged();
        requestClients();
    }

    private void requestClients() {
        // Only starts the request; the reset-done and reset-result observers react to it.
        viewModel.resetPriority();
    }

    private void showMaxCountDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builderSingle = new TpMaterialDialog.TpMaterialDialogBuilder(getContext());
        // The message is formatted with the view model's maximum client count.
        builderSingle.setMessage(getString(R.string.qos_client_priority_count_max, viewModel.getMaxClients()));
        builderSingle.setPositiveTextRes(R.string.common_ok);
        builderSingle.setDividerVisible(false);
        builderSingle.create().show();
    }

    private void observeViewModel() {
        viewModel.getApplyDone().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                dismiss();
            }
        });
        viewModel.getApplyResult().observe(this, response -> {
            // The loading popup opened by Done is dismissed first, even for a null response.
            UiHelper.dismissLoadingPopup();
            if (response == null) {
                return;
            }
            int errorCode = response.getErrorCode();
            if (errorCode != 0) {
                // Error code -3601 gets the same limit dialog as checking too many rows; any other
                // nonzero code shows a generic failure tip, and 0 does nothing here.
                if (response.getErrorCode() == -3601) {
                    showMaxCountDialog();
                }else{
                    UiHelper.showTipDialogRes(getActivity(), R.string.common_failed);
                }
            }
        });
        viewModel.getResetDone().observe(this, new Observer<Void>() {
            @Override
            public void onChanged(Void aVoid) {
                // While a reset is in progress, the list area is hidden and the spinner shown.
                mLoadedPriorityDevicesCl.setVisibility(View.GONE);
                mLoadingBar.setVisibility(View.VISIBLE);
            }
        });
        viewModel.getResetResult().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                mLoadingBar.setVisibility(View.GONE);
                if (success == null) {
                    return;
                }
                // On success the clients are loaded and the list shown; on failure a tip appears
                // and the empty-state text replaces the list.
                if (success) {
                    viewModel.loadClients();
                    showLoadedList();
                } else {
                    UiHelper.showTipDialogRes(getActivity(), R.string.common_failed);
                    mLoadedPriorityDevicesCl.setVisibility(View.VISIBLE);
                    mDeviceEmptyTv.setVisibility(View.VISIBLE);
                    mConnectedListRv.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    public int getDialogHeight() {
        // 95% of the screen height in pixels.
        return (int) (getResources().getDisplayMetrics().heightPixels * 0.95);
    }

    @Override
    protected boolean isDimmed() {
        return true;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.layout_homecare_avira_qos_client_select, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.avira_close_iv, R.id.avira_done_tv})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.avira_close_iv:
                dismiss();
                break;
            case R.id.avira_done_tv:
                // The progress popup is closed by the apply-result observer.
                UiHelper.showCloudProgress(getActivity());
                viewModel.applyPriority();
                break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: the view model must exist before the observers and setupList use it, and
        // the observers must be registered before resetSelection so that its results are seen.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosAviraClientViewModel.class);
        observeViewModel();
        setupList();
        resetSelection();
    }
}
