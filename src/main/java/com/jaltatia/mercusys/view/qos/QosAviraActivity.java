/*
 * Screen that turns QoS priority on or off, shows the upload and download bandwidth, and lists
 * high-priority client devices. onCreate binds views, asks the view model to refresh bandwidth and
 * clients, builds the list and the throttled buttons, then observes the view model's LiveData.
 * Bandwidth updates drive updateQosState, and client-list updates drive the count and list
 * refresh. Switching QoS on needs a saved bandwidth first; otherwise the bandwidth dialog opens
 * and the switch is reset. Tapping a device opens a duration dialog, long-pressing offers removal,
 * and each result observer dismisses the loading popup.
 */
package com.jaltatia.mercusys.view.qos;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import app.core.data.model.BandwidthMode;

import app.clientlist.PriorityDeviceAdapter;

import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.client.ClientBean;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.Utils.MenuPopupWindow;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.qos.QosAviraViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

import app.core.analytics.AnalyticsTracker;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * QoS 设置界面
 */
public class QosAviraActivity extends BaseActivity {
    @BindView(R.id.avira_qos_enable_switch)
    TPSwitchCompat mQosEnableSwitch;
    @BindView(R.id.enable_group)
    View mQosEnableGroup;
    @BindView(R.id.empty_tip_tv)
    TextView mEmptyTv;
    @BindView(R.id.avira_priority_devices_rv)
    RecyclerView mPriorityDeviceRv;
    @BindView(R.id.avira_download_value)
    TextView mDownloadBandwidth;
    @BindView(R.id.avira_upload_value)
    TextView mUploadBandwidth;
    @BindView(R.id.avira_bandwidth_set_cl)
    ConstraintLayout mBtnBandWidthSet;  // 带宽设置按钮
    @BindView(R.id.avira_add_device)
    ImageView mIvAddDevice;             // 添加设备
    @BindView(R.id.avira_total_cl)
    View mMainView;
    @BindView(R.id.avira_qos_enable_illusion_ll)
    LinearLayout mQosEnableIllusionLl;

    private QosAviraViewModel viewModel;
    private PriorityDeviceAdapter priorityDeviceAdapter;
    /**
     * Current and allowed numbers of priority devices, set only by updatePriorityCounts; both stay
     * 0 when the view model reports no maximum.
     */
    private int priorityCount;
    private int maxPriorityCount;
    /**
     * Subscriptions created in setupClickListeners, disposed in onDestroy.
     */
    private Disposable addDeviceDisposable;
    private Disposable bandwidthDisposable;

    /**
     * Last duration dialog built by showDurationDialog; setPriorityDuration and onDestroy dismiss
     * it.
     */
    private TpMaterialDialog priorityDialog;


    // 带宽设置和添加设备的点击事件（500ms）
    private void setupClickListeners() {
        // Each click is pushed into an Observable through the emitter the listener captures.
        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap opens one dialog.
        bandwidthDisposable = Observable.create((ObservableOnSubscribe<View>) emitter -> {
            mBtnBandWidthSet.setOnClickListener(v -> emitter.onNext(v));
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> showBandwidthDialog());

        addDeviceDisposable = Observable.create((ObservableOnSubscribe<View>) emitter -> {
            mIvAddDevice.setOnClickListener(v -> emitter.onNext(v));
        }).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(v -> onAddDeviceClick());
    }


    private void onAddDeviceClick() {
        // A maximum of 0 or less means no limit is enforced. With a maximum of 8 and 8 priority
        // devices, the limit dialog appears instead of the picker.
        if (viewModel.getMaxClients() > 0) {
            if (priorityCount >= maxPriorityCount)
                showPriorityLimitDialog();
            else
                new HomeCareQosClientDialogFragment().show(getSupportFragmentManager(), HomeCareQosClientDialogFragment.class.getName());
        } else
            new HomeCareQosClientDialogFragment().show(getSupportFragmentManager(), HomeCareQosClientDialogFragment.class.getName());
    }

    private void showBandwidthDialog() {
        HomeCareQosBandwidthDialogFragment f = (HomeCareQosBandwidthDialogFragment) Fragment.instantiate(this,
                HomeCareQosBandwidthDialogFragment.class.getName());
        // Back presses and outside touches do not dismiss this dialog.
        f.setCancelable(false);
        f.show(getSupportFragmentManager(), HomeCareQosBandwidthDialogFragment.class.getName());
    }

    private void showPriorityLimitDialog() {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        // The maximum fills the format argument of the message string.
        builder.setMessage(getString(R.string.qos_client_priority_count_max, viewModel.getMaxClients()));
        builder.setPositiveTextRes(R.string.common_ok);
        builder.setDividerVisible(false);
        builder.create().show();
    }

    // 设备内的持续时间项
    private void showDurationDialog(final ClientBean clientBean) {
        TpMaterialDialog.TpMaterialDialogBuilder builder = new TpMaterialDialog.TpMaterialDialogBuilder(this);
        builder.setCardViewRes(R.layout.high_priority_duration_dlg);
        builder.setCancelable(true);
        builder.setCanceledOnTouchOutside(true);
        builder.setCustomContentListener((dialog, contentView) -> {
            RadioGroup radioGroup = contentView.findViewById(R.id.priority_radio_group);
            RadioButton neverRadio = contentView.findViewById(R.id.always);
            RadioButton hour1Radio = contentView.findViewById(R.id.hour1);
            RadioButton hour2Radio = contentView.findViewById(R.id.hour2);
            RadioButton hour4Radio = contentView.findViewById(R.id.hour4);
            //更新界面保持上次设置的时长
            switch (clientBean.getTime_period()) {
                case -1:
                    neverRadio.setChecked(true);
                    break;
                case 3600:
                    hour1Radio.setChecked(true);
                    break;
                case 7200:
                    hour2Radio.setChecked(true);
                    break;
                case 14400:
                    hour4Radio.setChecked(true);
                    break;
                default:
                    neverRadio.setChecked(true);
                    break;
            }

            radioGroup.setOnCheckedChangeListener((group, id) -> {
                int time = 0;
                View radioButton = group.findViewById(id);
                switch (id) {
                    case R.id.always:
                        // isPressed is true only during a touch, so check changes not made by a
                        // finger return without sending a request.
                        if (!radioButton.isPressed()) {
                            return;
                        }
                        // The new value goes out in hours, not seconds: -1 for always, else 1, 2
                        // or 4.
                        time = -1;
                        break;
                    case R.id.hour1:
                        if (!radioButton.isPressed()) {
                            return;
                        }
                        time = 1;
                        break;
                    case R.id.hour2:
                        if (!radioButton.isPressed()) {
                            return;
                        }
                        time = 2;
                        break;
                    case R.id.hour4:
                        if (!radioButton.isPressed()) {
                            return;
                        }
                        time = 4;
                        break;
                    default:
                        return;
                }
                setPriorityDuration(time, clientBean);
            });
        });
        priorityDialog = builder.create();
        // Skip showing when the activity window is going away.
        if (isFinishing() || isDestroyed())
            return;
        //如果正在显示，则无需继续显示
        if (priorityDialog.isShowing())
            return;
        priorityDialog.show();
    }

    /**
     * 显示删除设备的menu
     */
    private void showClientMenu(View anchorView) {
        // The row view's tag holds its ClientBean, and the lambda below captures it so the removal
        // targets the row that was long-pressed.
        ClientBean clickedClient = (ClientBean) anchorView.getTag();
        List<String> data = new ArrayList<>();
        // 只要删除目前设备
        data.add(getString(R.string.common_remove));


        MenuPopupWindow menuPopupWindow =
                new MenuPopupWindow(this, data);
        menuPopupWindow.setOnItemClickListener((adapterView, i) -> {
            // Remove is the only item offered, so any item click clears that client's priority.
            UiHelper.showCloudProgress(this);

            // 删除设备
            viewModel.clearClientPriority(clickedClient);
        });
        // 在点击的视图处展示menu
        menuPopupWindow.showAtView(anchorView);
    }

    private void observeViewModel() {
        // 带宽信息回调
        viewModel.getBandWidthData().observe(this, this::updateQosState);

        // A null value only dismisses the popup; just an explicit false shows the failure
        // snackbar.
        viewModel.getClientUpdateResult().observe(this, success -> {
            UiHelper.dismissLoadingPopup();
            if (success != null && !success)
                UiHelper.showSnackbar(mMainView, getString(R.string.common_failed));
        });

        viewModel.getBandWidthUpdateResult().observe(this, success -> {
            UiHelper.dismissLoadingPopup();
            if (success != null && !success)
                UiHelper.showSnackbar(mMainView, getString(R.string.common_failed));
        });

        // Unlike the other results, a non-null duration result also recounts priority devices
        // before reporting failure.
        viewModel.getTimedResult().observe(this, success -> {
            UiHelper.dismissLoadingPopup();
            if (success != null) {
                updatePriorityCounts();
                if (!success)
                    UiHelper.showSnackbar(mMainView, getString(R.string.common_failed));
            }
        });

        // Counts always refresh, but the list is redrawn only while the QoS group is visible;
        // turning QoS on redraws it from viewModel.getClients().
        viewModel.getClientList().observe(this, clientBeans -> {
            updatePriorityCounts();
            if (mQosEnableGroup.getVisibility() == View.VISIBLE)
                updatePriorityDeviceList(clientBeans);
        });

    }

    // 开关设置 和 设备列表
    private void updateQosState(BandWidthBean bandWidthBean) {
        // A null bean leaves the switch and views as they are.
        if (bandWidthBean != null) {
            // This sets the switch without a touch, so onCheckedChanged ignores it through its
            // isPressed check.
            mQosEnableSwitch.setChecked(bandWidthBean.isEnable());

            if (bandWidthBean.isEnable()) {
                mQosEnableGroup.setVisibility(View.VISIBLE);
                mQosEnableIllusionLl.setVisibility(View.GONE);

                updatePriorityDeviceList(viewModel.getClients());
                updateBandwidthText(bandWidthBean);

            } else {
                mQosEnableIllusionLl.setVisibility(View.VISIBLE);
                mQosEnableGroup.setVisibility(View.GONE);
                mEmptyTv.setVisibility(View.GONE);
            }

        }

    }

    // 以下界面数据刷新
    private void loadData() {
        viewModel.refreshBandWidth();
        viewModel.refreshClients();
    }

    // 开关按钮走这边流程
    @OnCheckedChanged(R.id.avira_qos_enable_switch)
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        // 只响应用户点击
        if (!view.isPressed())
            return;

        onQosEnableChanged(isChecked);

    }

    /**
     * 优先级高的开关按钮是否启用
     *
     * @param isOn 启用优先高
     */
    private void onQosEnableChanged(boolean isOn) {
        mQosEnableSwitch.setChecked(isOn);

        // 未设置带宽时，先设置带宽
        if (isOn && (viewModel.getBandWidth() != null &&
                !viewModel.getBandWidth().isHas_set_bandwidth() || viewModel.getBandWidth() == null)) {
            showBandwidthDialog();
            // 再复位开关
            handler.postDelayed(() -> mQosEnableSwitch.setChecked(false), 1000);
            return;
        }
        // 优先级高的界面
        if (isOn) {
            mQosEnableGroup.setVisibility(View.VISIBLE);
            mQosEnableIllusionLl.setVisibility(View.GONE);
            updatePriorityDeviceList(viewModel.getClients());
        } else {
            mQosEnableGroup.setVisibility(View.GONE);
            mQosEnableIllusionLl.setVisibility(View.VISIBLE);
            mEmptyTv.setVisibility(View.GONE);
        }

        // 已经初始化了带宽设置，直接开启/停止优先级高
        if (viewModel.getBandWidth() != null && viewModel.getBandWidth().isHas_set_bandwidth()) {
            UiHelper.showCloudProgress(this);
            BandWidthBean newBandWidthBean = viewModel.getBandWidth();
            newBandWidthBean.setEnable(isOn);
            newBandWidthBean.setBandwidth_mode(BandwidthMode.CUSTOM);
            viewModel.updateBandWidth(newBandWidthBean);

            // 本地模拟回调参数
            updateQosState(newBandWidthBean);

            AnalyticsTracker
                    .getInstance()
                    .trackEvent("QoS", "qosSwitch", isOn ? "on" : "off");
        }
    }

    // 更新优先级设备数目和最大数目
    private void updatePriorityCounts() {
        // Falls back to 0 and 0 when no maximum is reported, which makes onAddDeviceClick skip the
        // limit check.
        int tempCount = 0;
        int maxCount = 0;
        if (viewModel.getMaxClients() > 0) {
            tempCount = viewModel.getClientCount();
            maxCount = viewModel.getMaxClients();
        }

        maxPriorityCount = maxCount;
        priorityCount = tempCount;
    }


    private void initViews() {
        setToolbarTitle(R.string.qos_main_title);

        // 高优先列表设置
        priorityDeviceAdapter = new PriorityDeviceAdapter(this, viewModel.getClients());
        priorityDeviceAdapter.setActionListener(new PriorityDeviceAdapter.OnItemActionListener() {
            @Override
            public void onItemLongClick(View view) {
                showClientMenu(view);
            }

            @Override
            public void onItemClick(View view) {
                // A tap opens the duration dialog for the row's ClientBean; a long press opens the
                // removal menu.
                showDurationDialog((ClientBean) view.getTag());
            }
        });
        mPriorityDeviceRv.setLayoutManager(new LinearLayoutManager(this));
        mPriorityDeviceRv.setAdapter(priorityDeviceAdapter);
        mPriorityDeviceRv.setItemAnimator(new DefaultItemAnimator());
        mPriorityDeviceRv.addItemDecoration(
                new RecyclerDividerDecoration(this, 0.5f, R.color.light_gray_alpha_4d, 80,
                        LinearLayoutManager.VERTICAL));
        mPriorityDeviceRv.setNestedScrollingEnabled(false);

        // 设置点击事件
        setupClickListeners();

        // Counts are read once here; the client-list and duration observers keep them current.
        updatePriorityCounts();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qos_avira);
        ButterKnife.bind(this);

        // Order matters: loadData needs viewModel, initViews needs it for getClients(), and the
        // adapter must exist before observers can call updatePriorityDeviceList.
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(QosAviraViewModel.class);

        loadData();
        initViews();

        observeViewModel();

        // 根据传入参数直接开启优先级高
        Bundle newIntent = getIntent().getExtras();
        // With the isShowDialog extra set to true, the screen acts as if the switch was turned on.
        // It opens the bandwidth dialog when none is set, otherwise it enables QoS.
        if (newIntent != null) {
            boolean isShow = newIntent.getBoolean("isShowDialog", false);
            if (isShow)
                onQosEnableChanged(true);
        }
    }


    @Override
    protected void onDestroy() {
        // Dismissing the duration dialog and disposing both click streams here stops them from
        // outliving the activity.
        super.onDestroy();
        if (priorityDialog != null && priorityDialog.isShowing())
            priorityDialog.dismiss();

        if (addDeviceDisposable != null)
            addDeviceDisposable.dispose();

        if (bandwidthDisposable != null)
            bandwidthDisposable.dispose();

    }

    /**
     * 更新高优先持续时间请求操作
     *
     * @param mHour     时间，单位小时（-1 为一直）
     * @param mClientBean 设备信息
     */
    public void setPriorityDuration(int mHour, ClientBean mClientBean) {
        UiHelper.showCloudProgress(this);
        viewModel.setTimedPriority(mHour, mClientBean);
        // 更新后关闭对话框
        handler.postDelayed(() -> priorityDialog.dismiss(), 300);
    }

    /**
     * 更新界面高优先设备列表
     */
    public void updatePriorityDeviceList(List<ClientBean> clientBeans) {
        // An empty list shows the empty tip and hides the RecyclerView. Otherwise the reverse
        // happens and the adapter is notified.
        if (clientBeans.size() == 0) {
            mEmptyTv.setVisibility(View.VISIBLE);
            mPriorityDeviceRv.setVisibility(View.GONE);
        } else {

            mEmptyTv.setVisibility(View.GONE);
            mPriorityDeviceRv.setVisibility(View.VISIBLE);

            priorityDeviceAdapter.notifyDataSetChanged();

        }
    }

    public void updateBandwidthText(BandWidthBean bwBean) {
        // Each value is the formatted number followed by the unit string; for example, 20480
        // becomes "20.00" plus the unit.
        String upload = formatUploadBandwidth(bwBean) + getString(R.string.common_unit_mbps_title);
        String download = formatDownloadBandwidth(bwBean) + getString(R.string.common_unit_mbps_title);
        mUploadBandwidth.setText(upload);
        mDownloadBandwidth.setText(download);
    }

    public String formatDownloadBandwidth(BandWidthBean data) {
        if (data != null) {
            // Divides the raw value by 1024 and keeps two decimals: 102400 gives "100.00" and 1536
            // gives "1.50". Locale.US fixes the decimal point as '.', and a null bean gives "--".
            float downStream = (float) data.getDownstream_bandwidth() / 1024;
            return String.format(Locale.US, "%.2f", downStream);
        }
        return "--";
    }

    public String formatUploadBandwidth(BandWidthBean data) {
        if (data != null) {
            // Same conversion, applied to the upstream value.
            float downStream = (float) data.getUpstream_bandwidth() / 1024;
            return String.format(Locale.US, "%.2f", downStream);
        }
        return "--";
    }

}
