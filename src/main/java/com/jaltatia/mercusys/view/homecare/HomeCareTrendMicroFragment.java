/*
 * Shows the home care cards for antivirus, parental control and QoS, or a firmware update panel in
 * their place, driven by HomeCareViewModel. Views are bound in onViewCreated and the observers
 * start in onActivityCreated, so both exist before any update arrives. Network updates recompute
 * which cards are visible, and QoS updates rewrite the QoS line. QoS settings are requested again
 * whenever the fragment becomes visible, through onHiddenChanged or onResume. Clicking the
 * parental control or QoS card logs an event and opens its screen, and the guide button asks the
 * view model for the firmware dialog.
 */
package com.jaltatia.mercusys.view.homecare;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.common.network.model.QosMode;
import app.core.analytics.AnalyticsTracker;
import app.core.ui.viewmodel.ViewModelFactory;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.base.BaseFragment;
import com.jaltatia.mercusys.view.parentalcontrol.OwnerListV2Activity;
import com.jaltatia.mercusys.view.qos.QosSettingV2Activity;
import com.jaltatia.mercusys.viewmodel.dashboard.HomeCareViewModel;

public class HomeCareTrendMicroFragment extends BaseFragment {
   @BindView(R.id.home_care_antivirus_fl)
   FrameLayout mAntivirusFL;
   @BindView(R.id.antivirus_interception_tv)
   TextView mAntivirusInterception;
   @BindView(R.id.antivirus_defense_tv)
   TextView mAntivirusDefense;
   @BindView(R.id.antivirus_block_tv)
   TextView mAntivirusBlock;
   @BindView(R.id.antivirus_interception_status_tv)
   TextView mAntivirusInterceptionStatus;
   @BindView(R.id.antivirus_defense_status_tv)
   TextView mAntivirusDefenseStatus;
   @BindView(R.id.antivirus_block_status_tv)
   TextView mAntivirusBlockStatus;
   @BindView(R.id.home_care_antivirus_icon)
   ImageView mAntivirusIconIv;
   @BindView(R.id.home_care_antivirus_next)
   ImageView mAntivirusNextIv;
   @BindView(R.id.home_care_antivirus_title_tv)
   TextView mAntivirusTitleTv;
   @BindView(R.id.home_care_parental_control_fl)
   FrameLayout mParentalControlFL;
   @BindView(R.id.home_care_parental_control_icon)
   ImageView mParentalControlIconIv;
   @BindView(R.id.home_care_parental_control_next)
   ImageView mParentalControlNextIv;
   @BindView(R.id.home_care_parental_control_title_tv)
   TextView mParentalControlTitleTv;
   @BindView(R.id.parental_control_tv)
   TextView mParentalControlTv;
   @BindView(R.id.home_care_qos_fl)
   FrameLayout mQoSFL;
   @BindView(R.id.qos_tv)
   TextView mQosTv;
   @BindView(R.id.home_care_qos_icon)
   ImageView mQosIconIv;
   @BindView(R.id.home_care_qos_next)
   ImageView mQosNextIv;
   @BindView(R.id.home_care_qos_title_tv)
   TextView mQosTitleTv;
   @BindView(R.id.home_care_update_rl)
   RelativeLayout mHomeCareUpdateRL;
   @BindView(R.id.home_care_rl)
   ScrollView mHomeCareRl;
   @BindView(R.id.home_care_guide_update_btn)
   Button mGuideBtn;
   /**
    * Assigned in onCreateView; the observers, the refresh calls and the update button all use it.
    */
   private HomeCareViewModel viewModel;

   private void observeViewModel() {
      viewModel.getNetworkLiveData().observe(getViewLifecycleOwner(), (networkBean) -> {
         if(networkBean != null) {
            // Each non-null network value recomputes the panels, so they follow the latest state.
            updateCardVisibility();
         }

      });
      viewModel.getQosLiveData().observe(getViewLifecycleOwner(), (qosBean) -> {
         // Text is shown only when isQosAvailable is true and a value is present. Otherwise null
         // is passed and the line is hidden.
         updateQosText(viewModel.isQosAvailable() && qosBean != null?qosBean.getQosMode():null);
      });
   }

   /**
    * Maps the mode to a string resource and inserts it into home_care_qos_detail. For example,
    * GAMING selects qos_main_setting_game.
    */
   private void updateQosText(QosMode mode) {
      if(mode != null) {
         // Default used for any mode not matched by the switch below.
         int qosModeStrId = R.string.qos_main_setting_justice;
         switch(mode) {
         case GAMING:
            qosModeStrId = R.string.qos_main_setting_game;
            break;
         case STEAMING:
            qosModeStrId = R.string.qos_main_setting_video;
            break;
         case SURFING:
            qosModeStrId = R.string.qos_main_setting_web;
            break;
         case CHATING:
            qosModeStrId = R.string.qos_main_setting_netchat;
            break;
         case CUSTOM:
            qosModeStrId = R.string.qos_main_setting_custom;
         }

         // Hidden as INVISIBLE, so a hidden QoS line still keeps its space.
         mQosTv.setVisibility(View.VISIBLE);
         mQosTv.setText(getResources().getString(R.string.home_care_qos_detail, getResources().getString(qosModeStrId)));
      } else {
         mQosTv.setVisibility(View.INVISIBLE);
      }

   }

   private void updateCardVisibility() {
      // In the update case only the panel and the scroll view change, and the
      // per-card visibility is left as it was.
      if(viewModel.isFirmwareUpdateRequired()) {
         mHomeCareUpdateRL.setVisibility(View.VISIBLE);
         mHomeCareRl.setVisibility(View.GONE);
      } else {
         mHomeCareUpdateRL.setVisibility(View.GONE);
         mHomeCareRl.setVisibility(View.VISIBLE);
         // Each card is shown or removed by its own view model flag.
         mAntivirusFL.setVisibility(viewModel.isAntivirusAvailable()?View.VISIBLE:View.GONE);
         mParentalControlFL.setVisibility(viewModel.isParentalControlAvailable()?View.VISIBLE:View.GONE);
         mQoSFL.setVisibility(viewModel.isQosAvailable()?View.VISIBLE:View.GONE);
      }

   }

   @OnClick({R.id.home_care_parental_control_fl})
   void gotoParentalControl() {
      AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionSettings", "SettingsParentalControl");
      openActivity(OwnerListV2Activity.class);
   }

   @OnClick({R.id.home_care_qos_fl})
   void gotoQos() {
      AnalyticsTracker.getInstance().trackEvent("CategoryButtonClicks", "ActionSettings", "SettingsQoS");
      openActivity(QosSettingV2Activity.class);
   }

   @Override
   public void onActivityCreated(@Nullable Bundle bundle) {
      super.onActivityCreated(bundle);
      observeViewModel();
   }

   @Override
   public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
      viewModel = ViewModelProviders.of(this, new ViewModelFactory(this)).get(HomeCareViewModel.class);
      return layoutInflater.inflate(R.layout.fragment_home_care_tm, viewGroup, false);
   }

   @Override
   public void onHiddenChanged(boolean hidden) {
      super.onHiddenChanged(hidden);
      // Only becoming visible requests fresh settings; hiding triggers no request.
      if(!hidden) {
         viewModel.refreshQosSettings();
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      // isVisible is false for a fragment hidden by a transaction, so resuming while hidden skips
      // the request, and onHiddenChanged covers the later reveal.
      if(isVisible()) {
         viewModel.refreshQosSettings();
      }

   }

   @Override
   public void onViewCreated(View view, @Nullable Bundle bundle) {
      super.onViewCreated(view, bundle);
      // The bound fields stay null until this call; the observers, started in onActivityCreated
      // afterwards, can rely on them.
      ButterKnife.bind(this, view);
   }

   @OnClick({R.id.home_care_guide_update_btn})
   void update() {
      // Passes the hosting activity, which is null if the fragment is detached.
      viewModel.showFirmwareDialog(getActivity());
   }
}
