/*
 * Shows one switch for the Smart DHCP setting and keeps it in step with SmartDHCPViewModel. User
 * toggles go to setEnabled, and the enabled LiveData sets the switch. onCreate binds the views,
 * gets the view model and starts observing, and only then calls reset().
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.viewmodel.advanced.SmartDHCPViewModel;
import com.jaltatia.mercusys.widget.TPSwitchCompat;

import app.core.ui.viewmodel.ViewModelFactory;

public class SmartDHCPSettingActivity extends BaseActivity {
    @BindView(R.id.advanced_smart_dhcp_enable_sw)
    TPSwitchCompat mSmartDHCPEnableSw;

    private SmartDHCPViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the start state reads 0, onCreate stops right after super, so no layout, binding or
        // view model is set up.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_smart_dhcp_setting);
        ButterKnife.bind(this);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(SmartDHCPViewModel.class);
        setToolbarTitle(R.string.advanced_smart_dhcp_title);
        observeViewModel();
        viewModel.reset();
    }

    private void observeViewModel() {
        // A null value shows the switch off instead of failing when the Boolean is unboxed.
        viewModel.getEnabledState().observe(this, sw -> mSmartDHCPEnableSw.setChecked(sw != null && sw));
    }

    @OnCheckedChanged(R.id.advanced_smart_dhcp_enable_sw)
    void onCheckedChanged(CompoundButton view, boolean checked) {
        // Only changes made by the user are sent, not those set by the observer
        if (view.isPressed()) {
           // Without the isPressed check, each value the observer sets would be sent straight back
           // through setEnabled.
           viewModel.setEnabled(checked);
        }
    }
}
