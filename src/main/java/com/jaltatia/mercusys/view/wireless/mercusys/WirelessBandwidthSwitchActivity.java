/*
 * Shows the router's 5 GHz channel width from the view model's info and sends a new width only
 * when it differs from the current one. It then follows the switch through three observed values.
 * The countdown is null while waiting, negative on failure, and zero or more to start status
 * polling. The switch result closes the screen on 0, and a false save flag shows the failure
 * dialog. The activity only reacts to these values; requests and polling start through the view
 * model's calls.
 */
package com.jaltatia.mercusys.view.wireless.mercusys;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import app.core.ui.viewmodel.ViewModelFactory;
import app.ui.binding.CountDownBinding;
import app.ui.binding.WirelessBandwidthSwitchBinding;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.wireless.BandwidthSwitchSettingViewModel;

/**
 * The 5 GHz channel width: 160 MHz or 80 MHz as the router holds it; a change is sent, the
 * router's switch is waited for (its switch time counted down), and its automatic switching can be
 * turned off.
 */
public class WirelessBandwidthSwitchActivity extends BaseActivity {
    /**
     * Kept as a field because the click handlers and switchTo call it after onCreate returns.
     */
    private BandwidthSwitchSettingViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WirelessBandwidthSwitchBinding binding = WirelessBandwidthSwitchBinding.inflate(getLayoutInflater());
        // The 160 MHz entry is one tap target over its title, text, mark and recommendation.
        binding.bandwidth160EntryLayer.setReferencedIds(new int[]{R.id.bandwidth_160_tv, R.id.bandwidth_160_content_tv,
                R.id.bandwidth_160_recommend_tv, R.id.bandwidth_160_select_iv});
        setContentView(binding.getRoot());
        setupToolbar(R.string.wireless_bandwidth_switch);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(BandwidthSwitchSettingViewModel.class);
        viewModel.getBandwidthSwitchInfo().observe(this, bean -> {
            // wide is false when there is no bean or no bandwidth, so 160 MHz is marked only for
            // an explicit 160.
            boolean wide = bean != null && bean.getBandwidth() != null && bean.getBandwidth() == 160;
            binding.bandwidth160SelectIv.setSelected(wide);
            // With a bean present, every value other than 160 checks 80 MHz, including a null
            // bandwidth. With no bean, neither option is marked.
            binding.bandwidth80Radio.setChecked(bean != null && !wide);
            // The tip that turns automatic switching off shows only when autoSwitch is exactly
            // TRUE; null hides it.
            binding.bandwidthAutoTipsTv.setVisibility(bean != null && Boolean.TRUE.equals(bean.getAutoSwitch()) ? View.VISIBLE : View.GONE);
        });
        binding.bandwidth160EntryLayer.setOnClickListener(v -> switchTo(160));
        binding.bandwidth80Radio.setOnClickListener(v -> switchTo(80));
        // Tapping the tip asks the view model to turn automatic switching off; no confirmation is
        // shown first.
        binding.bandwidthAutoTipsTv.setOnClickListener(v -> viewModel.disableBandwidthSwitch());
        viewModel.getCountdown().observe(this, seconds -> {
            // Null means the switch is still pending, so the cloud progress popup stays up.
            if (seconds == null) {
                UiHelper.showCloudProgress(this);
            } else if (seconds < 0) {
                UiHelper.dismissLoadingPopup();
                UiHelper.showTipDialogRes(this, R.string.wireless_failed_to_set_wireless);
            } else {
                // A countdown of exactly 0 skips the countdown page and goes straight to polling.
                if (seconds > 0) {
                    // The router's switch time counts down on its own page while the status is polled.
                    UiHelper.dismissLoadingPopup();
                    CountDownBinding countDown = CountDownBinding.inflate(getLayoutInflater());
                    setContentView(countDown.getRoot());
                    countDown.countDownCircle.startCountDown(this, countDown.timeView, seconds);
                }
                // Polling starts for any countdown of 0 or more, after the countdown page is in
                // place when there is one.
                viewModel.startStatusPolling();
            }
        });
        viewModel.getSwitchResult().observe(this, result -> {
            UiHelper.dismissLoadingPopup();
            // Only result 0 closes the screen. Any other non-null code shows the failure dialog,
            // and null just dismisses the loading popup.
            if (result != null && result == 0) {
                finish();
            } else if (result != null) {
                UiHelper.showTipDialogRes(this, R.string.wireless_failed_to_set_wireless);
            }
        });
        viewModel.getSettingSuccess().observe(this, saved -> {
            // Only an explicit false reports a failure; true and null are ignored.
            if (Boolean.FALSE.equals(saved)) {
                UiHelper.showTipDialogRes(this, R.string.wireless_failed_to_set_wireless);
            }
        });
    }

    private void switchTo(int bandwidth) {
        // A tap on the width already set sends nothing.
        if (viewModel.isBandwidthChanged(bandwidth)) {
            viewModel.switchBandwidth(bandwidth);
        }
    }
}
