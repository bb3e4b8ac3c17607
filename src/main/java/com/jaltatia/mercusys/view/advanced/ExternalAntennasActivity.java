/*
 * Settings screen for external antennas. It binds views, gets an ExternalAntennasViewModel and
 * then only reacts to its LiveData. The antenna bean sets the switch, the tip text and an optional
 * line of supported 5G bands. The online flag enables or disables the controls and picks the
 * disable hint, and a save result may open the install guide when the switch is on. User toggles
 * go back to the view model as a new AntennaSwitchBean, and tapping the install tip opens the
 * guide at any time.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.setup.AppPreferences;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.advanced.AntennaSwitchBean;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.viewmodel.advanced.ExternalAntennasViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

public class ExternalAntennasActivity extends BaseActivity {

    private ExternalAntennasViewModel viewModel;

    @BindView(R.id.external_antennas_disable_hint)
    TextView mExtAntDisableHintTv;

    @BindView(R.id.external_antennas_install_tip_tv)
    TextView mExtAntInstallTipTv;

    @BindView(R.id.external_antennas_support_5g_hint)
    TextView mExternalAntennasSupport5gTv;

    @BindView(R.id.external_antennas_enable_switch)
    TPSwitchCompat mExternalAntennasSw;

    @BindView(R.id.external_antennas_tip_tv)
    TextView mExternalAntennasTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_external_antennas);
        ButterKnife.bind(this);

        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(ExternalAntennasViewModel.class);

        setupSwitch();
        observeViewModel();
    }


    private void setupSwitch() {
        setToolbarTitle(R.string.advanced_notify_external_antennas_title);
        mExternalAntennasSw.setOnSwitchCheckedChangeListener((buttonView, isChecked, fromUser) -> {
            // Only changes flagged as made by the user are saved; any other change returns here
            // without a request.
            if (fromUser) {
                viewModel.saveAntennaSwitch(new AntennaSwitchBean(isChecked));
            }
        });
        viewModel.resetAntennas();
    }

    private void observeViewModel() {
        viewModel.getAntennaSwitchLiveData().observe(this, this::renderAntennaState);
        viewModel.getSaveStatus().observe(this, this::showGuideIfNeeded);
        viewModel.getOnlineLiveData().observe(this, enable -> {
            updateEnabledState(enable);
            // isOwner is read again on every online update, and its result chooses which disable
            // hint text is shown.
            updateDisableHint(viewModel.isOwner());
        });
    }

    private void showGuideIfNeeded(Boolean showAction) {
        // Any non-null save status counts, and its value is not inspected further.
        if (showAction == null) {
            return;
        }
        // Both conditions must hold: the first-entry flag is still set and the switch is on.
        // Clearing the flag afterwards stops later saves from opening the guide through this path,
        // so after that it opens only from the install tip.
        if (AppPreferences.getInstance().isExternalAntennaFirstIn() && mExternalAntennasSw.isChecked()) {
            showInstallGuide();
            AppPreferences.getInstance().setExternalAntennaFirstIn(false);
        }
    }

    private void renderAntennaState(AntennaSwitchBean bean) {
        if (bean == null) {
            return;
        }
        mExternalAntennasSw.setChecked(bean.isEnable());
        mExternalAntennasTipTv.setText(bean.isEnhanced() ?
                R.string.advanced_notify_external_antennas_new_enhanced_tip : R.string.advanced_notify_external_antennas_new_tip);

        // The band line is shown only when the bean reports 5G-only support and has a band list;
        // otherwise the line is hidden.
        if (bean.isOnlySupport5g() && bean.getSupport5gBand() != null) {
            mExternalAntennasSupport5gTv.setVisibility(View.VISIBLE);
            // 用 "/" 连接支持的 5G 频段，并去掉开头的分隔符
            StringBuilder s = new StringBuilder();
            for (String str : bean.getSupport5gBand()) {
                s.append("/").append(str);
            }
            // Example: bands "A" and "B" build "/A/B", and removing index 0 leaves "A/B". An empty
            // list leaves an empty builder, and this replace then changes nothing.
            s.replace(0, 1, "");

            mExternalAntennasSupport5gTv.setText(getString(R.string.advanced_notify_external_antennas_support_5g_tip, s.toString()));
        } else {
            mExternalAntennasSupport5gTv.setVisibility(View.GONE);
        }
    }

    private void updateDisableHint(Boolean loginNeeded) {
        // The Boolean is unboxed, so it must not be null. true selects the general disable hint
        // and false selects the manager hint.
        mExtAntDisableHintTv.setText(loginNeeded ? R.string.advanced_feature_disable_hint : R.string.advanced_feature_manager_disable_hint);
    }

    private void updateEnabledState(Boolean enable) {
        // Also unboxed. Offline shows the disable hint, hides the install tip and disables the
        // switch; online does the reverse.
        if (enable) {
            mExtAntDisableHintTv.setVisibility(View.GONE);
            mExtAntInstallTipTv.setVisibility(View.VISIBLE);
            mExternalAntennasSw.setEnabled(true);
        } else {
            mExtAntDisableHintTv.setVisibility(View.VISIBLE);
            mExtAntInstallTipTv.setVisibility(View.GONE);
            mExternalAntennasSw.setEnabled(false);
        }
    }

    @OnClick(R.id.external_antennas_install_tip_tv)
    void onViewClick(View v) {
        if (v.getId() == R.id.external_antennas_install_tip_tv) {
            showInstallGuide();
        }
    }

    private void showInstallGuide() {
        // Each call creates a new guide fragment with no arguments and uses its class name as the
        // fragment tag.
        ExternalAntenasGuideFragment fg = (ExternalAntenasGuideFragment) Fragment.instantiate(this, ExternalAntenasGuideFragment.class.getName());
        FragmentManager manager = getSupportFragmentManager();
        fg.show(manager, ExternalAntenasGuideFragment.class.getName());
    }
}
