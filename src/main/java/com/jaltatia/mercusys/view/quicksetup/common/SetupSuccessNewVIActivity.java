/*
 * Shows the quick-setup success screen after a device was set up. initViews first reads the
 * create-network flag, the update flag and the serialized master result from the intent extras. It
 * then uses QuickSetupSecondViewModel to resolve the SSID and device model from that result. The
 * two buttons pass the same three values on to the next screen and finish this one, and onResume
 * reports analytics, including the elapsed setup time in whole seconds.
 */
package com.jaltatia.mercusys.view.quicksetup.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import app.core.analytics.AnalyticsTracker;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWirelessBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.result.QsMasterResult;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.core.ConnectionState;
import com.jaltatia.mercusys.view.dashboard.MainActivity;
import com.jaltatia.mercusys.view.onboarding.content.DeviceModel;
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.QuickSetupSearchNetworkFragment;
import com.jaltatia.mercusys.view.quicksetup.secondpart.newvi.QuickSetupSearchDeviceFragment;
import com.jaltatia.mercusys.viewmodel.quicksetup.QuickSetupSecondViewModel;

public class SetupSuccessNewVIActivity extends BaseActivity implements View.OnClickListener {
    private boolean createNewNetwork = false;
    private boolean isUpdate = false;
    /**
     * Stays null when the intent has no extras; it is then passed as null to the view model and to
     * the next screens.
     */
    private QsMasterResult masterResult = null;
    private QuickSetupSecondViewModel viewModel;

    private SpannableString buildConnectMessage() {
        QsWirelessBean wirelessBean = viewModel.resolveWireless(masterResult);
        // A null bean or a null SSID both become "", so the string concatenation below never adds
        // the text "null".
        String ssid = wirelessBean != null ? wirelessBean.getSsid() : "";
        if (ssid == null) {
            ssid = "";
        }
        String prefix = getString(R.string.quicksetup_success_connect_device);
        String fullText = prefix + ssid;
        SpannableString spanContent = new SpannableString(fullText);
        // Only the SSID part is colored, from the end of the prefix to the end of the text.
        // Example: a 20-character prefix and SSID "Home" color characters 20 to 24; an empty SSID
        // gives a zero-length span.
        spanContent.setSpan(new ForegroundColorSpan(androidx.core.content.ContextCompat.getColor(this, R.color.common_tplink_dark_gray)), prefix.length(), fullText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanContent;
    }

    private void initViews() {
        // The extras must be read before buildConnectMessage runs, because it reads masterResult.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                createNewNetwork = bundle.getBoolean("is_create_new_network", false);
                isUpdate = bundle.getBoolean("is_update", false);
                masterResult = (QsMasterResult) bundle.getSerializable("mNewNetworkMasterId");
            }
        }
        Button addNetWorkBtn = findViewById(R.id.quicksetup_done_for_now);
        Button addDevicesBtn = findViewById(R.id.quicksetup_add_another_device);
        TextView tipInfo = findViewById(R.id.tv_tip2);
        tipInfo.setText(buildConnectMessage());
        // Lets clickable spans in the tip text respond to taps.
        tipInfo.setMovementMethod(LinkMovementMethod.getInstance());
        addNetWorkBtn.setOnClickListener(this);
        addDevicesBtn.setOnClickListener(this);
        ((ImageView) findViewById(R.id.image_device)).setImageResource(DeviceModel.findModelOrDefault(viewModel.resolveDeviceModel(masterResult)).getSuccessIcon());
    }

    private void onDoneClicked() {
        // Opens the main screen with the master result and flags, then finishes so this screen is
        // removed from the back stack.
        QuickSetupCommonUtils.startActivityWithMaster(this, MainActivity.class, createNewNetwork, isUpdate, masterResult);
        finish();
    }

    public void onAddAnotherDevice() {
        QuickSetupCommonUtils.launchOnboarding(this, createNewNetwork, isUpdate, masterResult);
        finish();
    }

    @Override
    public void onBackPressed() {
        /* empty */
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.quicksetup_add_another_device) {
            onAddAnotherDevice();
        } else if (id == R.id.quicksetup_done_for_now) {
            onDoneClicked();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On early return onResume still runs with createNewNetwork left false, so it reports
        // through the second branch.
        if (ConnectionState.getAppStartState() == 0) {
            return;
        }
        setContentView(R.layout.activity_setup_success_new_vi);
        viewModel = ViewModelProviders.of(this,
                new ViewModelFactory(this)).get(QuickSetupSecondViewModel.class);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupSuccess");
        if (createNewNetwork) {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAP", "QuickSetupAPSuccess");
            long nowTime = System.currentTimeMillis();
            // Integer division truncates the result to whole seconds: 95,400 ms since the stored
            // start time gives "95". The start time is a static field of the search-network
            // fragment, and the other branch uses the search-device fragment's field.
            long time = (nowTime - QuickSetupSearchNetworkFragment.TIME_LAST) / 1000;
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupAPTimeConsuming", String.valueOf(time));
        } else {
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRE", "QuickSetupRESuccess");
            long nowTime = System.currentTimeMillis();
            long time = (nowTime - QuickSetupSearchDeviceFragment.lastResumeTime) / 1000;
            AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup", "ActionQuickSetupRETimeConsuming", String.valueOf(time));
        }
    }

}
