/*
 * Shows quick setup's DSL WAN form inside an advanced-settings screen. refresh loads the device's
 * DSL WAN data. The first value adds DslWanSetupFragment, built from the trained mode, the WAN
 * settings and the country code. The fragment reports its buttons as NavigateEvent over EventBus,
 * and this activity listens between onCreate and onDestroy. A forward event saves the bean it
 * carries, and the save status closes the screen or shows a failure tip.
 */
package com.jaltatia.mercusys.view.advanced;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;

import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.base.BaseActivity;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.firstpart.DslWanSetupFragment;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsDslWanBean;
import com.jaltatia.mercusys.viewmodel.advanced.DslWanViewModel;
import com.mercusys.halo.R;

import app.core.ui.viewmodel.ViewModelFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The DSL internet settings: DslWanViewModel loads them for the device named at the top, the DSL
 * WAN form of quick setup edits them, and its result is saved.
 */
public class DSLWanActivity extends BaseActivity {
    private DslWanViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dsl_wan);
        setupToolbar(R.string.dsl_wan_title);
        viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(DslWanViewModel.class);
        if (getSupportActionBar() != null) {
            // The device name is shown as the toolbar subtitle, but only when an action bar
            // exists.
            getSupportActionBar().setSubtitle(viewModel.getDeviceName());
        }
        viewModel.getDslWanLiveData().observe(this, bean -> {
            // Checking the container first stops a later emission, or a recreated activity whose
            // fragment the manager restored, from adding a second form.
            if (getSupportFragmentManager().findFragmentById(R.id.dsl_wan_container) == null) {
                // commitAllowingStateLoss lets the add proceed even if the value arrives after
                // state was saved; in that case the fragment is left out of the saved state.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.dsl_wan_container, DslWanSetupFragment.newInstance(bean.getTrainedMode(),
                                bean.getDslWan(), true, viewModel.getCountryCode()))
                        .commitAllowingStateLoss();
            }
        });
        viewModel.getSaveStatus().observe(this, saved -> {
            if (Boolean.TRUE.equals(saved)) {
                finish();
            } else {
                UiHelper.showTipDialogRes(this, R.string.advanced_setting_failed);
            }
        });
        viewModel.refresh();
        // The activity registers after its observers are set up. It unregisters in onDestroy so
        // the bus does not keep delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The form's back button leaves the page; going forward saves the form's settings.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigate(NavigateEvent event) {
        // Events from any other fragment are told apart by name and ignored.
        if (!"DslWanSetupFragment".equals(event.getName())) {
            return;
        }
        Bundle data = event.getBundle();
        // Back without close-all finishes the screen. Every other case saves the serializable
        // bean, including back with is_close_all set.
        if (data.getBoolean("is_back") && !data.getBoolean("is_close_all")) {
            finish();
        } else {
            viewModel.saveDslWan((QsDslWanBean) data.getSerializable("dsl_wan_bean"));
        }
    }
}
