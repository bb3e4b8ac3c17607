/*
 * Shows the internet and wireless settings about to be applied, on a quick-setup page built in
 * createViewDelegate with a back icon, an apply button, a title and a summary content layout.
 * onViewCreated binds the view to InternetWirelessCardBinding and then calls setupViews, which
 * needs that binding. setupViews writes the WAN dial type as a readable connection type, or hides
 * the internet card and title when the view model has no WAN component, and lists the wireless
 * parameters through WirelessBandAdapter. onClick acts only on the view with id btn_bottom,
 * calling the setup host's onFinish.
 */
package com.jaltatia.mercusys.view.onboarding.router.setup.summary;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.onboarding.adapters.WirelessBandAdapter;
import app.ui.binding.InternetWirelessCardBinding;

import com.mercusys.halo.R;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.QsWanBean;
import com.jaltatia.libtpnetwork.MeshNetwork.bean.quicksetup.params.QsRouterWirelessParams;
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks;
import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupButtonFragment;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupBuilder;
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RouterSummaryFragment extends BaseSetupButtonFragment {
   private InternetWirelessCardBinding mBinding;
   private WirelessBandAdapter wirelessAdapter;
   private HashMap viewCache;
   public static final RouterSummaryFragment.Companion FACTORY = new RouterSummaryFragment.Companion((DefaultConstructorMarker)null);

   /**
    * Maps a WAN dial type to a string resource: each case first matches the string's hashCode and
    * then confirms with equals, since different strings can share a hash. Null and unlisted values
    * keep the dynamic-IP default; for example "pppoe" gives quicksetup_ip_setting_pppoe, while an
    * unlisted type such as "foo" shows the dynamic-IP text.
    */
   private final int dialTypeToStringRes(String dialType) {
      int stringRes = R.string.quicksetup_ip_setting_dynamic_ip;
      if (dialType != null) {
         switch(dialType.hashCode()) {
         case -2081758056:
            if (dialType.equals("static_ip")) {
               stringRes = R.string.quicksetup_ip_setting_static_ip;
            }
            break;
         case -1322525251:
            if (dialType.equals("dslite")) {
               stringRes = R.string.advanced_ipv4_ds_lite;
            }
            break;
         case -1011595271:
            if (dialType.equals("v6_plus")) {
               stringRes = R.string.advanced_ipv4_v6_plus;
            }
            break;
         case -285428441:
            if (dialType.equals("dynamic_ip")) {
               stringRes = R.string.quicksetup_ip_setting_dynamic_ip;
            }
            break;
         case 3269186:
            if (dialType.equals("l2tp")) {
               stringRes = R.string.advanced_ipv4_l2tp;
            }
            break;
         case 3447932:
            if (dialType.equals("pptp")) {
               stringRes = R.string.advanced_ipv4_pptp;
            }
            break;
         case 106882118:
            if (dialType.equals("pppoe")) {
               stringRes = R.string.quicksetup_ip_setting_pppoe;
            }
            break;
         default:
            break;
         }
      }

      return stringRes;
   }

   private final void setupViews() {
      // Relies on mBinding, so this must run after onViewCreated has bound the view.
      if (this.getViewModel().hasWanComponent()) {
         TextView internetConnectionType = this.mBinding.internetConnectionType;
         QsWanBean wanBean = this.getViewModel().getWanBean();
         String dialType;
         // A missing WAN bean yields a null dial type, which maps to the dynamic-IP text.
         if (wanBean != null) {
            dialType = wanBean.getDialType();
         } else {
            dialType = null;
         }

         internetConnectionType.setText(this.dialTypeToStringRes(dialType));
      } else {
         CardView internetCardView = this.mBinding.internetCardView;
         Intrinsics.checkNotNullExpressionValue(internetCardView, "mBinding.internetCardView");
         // View.GONE, so the card and its title take no layout space when internet settings are
         // absent.
         internetCardView.setVisibility(View.GONE);
         TextView internetTitle = this.mBinding.internetTitle;
         Intrinsics.checkNotNullExpressionValue(internetTitle, "mBinding.internetTitle");
         internetTitle.setVisibility(View.GONE);
      }

      // requireContext throws if the fragment is not attached; it runs here during onViewCreated,
      // when the fragment is attached.
      Context context = this.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      QsRouterWirelessParams wireless = this.getViewModel().getRouterWirelessParams();
      this.wirelessAdapter = new WirelessBandAdapter(context, wireless);
      RecyclerView wirelessRv = this.mBinding.wirelessList;
      Intrinsics.checkNotNullExpressionValue(wirelessRv, "mBinding.wirelessList");
      wirelessRv.setAdapter(this.wirelessAdapter);
      wirelessRv = this.mBinding.wirelessList;
      Intrinsics.checkNotNullExpressionValue(wirelessRv, "mBinding.wirelessList");
      wirelessRv.setLayoutManager(new LinearLayoutManager(this.requireContext()));
      wirelessRv = this.mBinding.wirelessList;
      Intrinsics.checkNotNullExpressionValue(wirelessRv, "mBinding.wirelessList");
      // With nested scrolling off, the list no longer takes part in nested scrolling with a
      // scrolling parent.
      wirelessRv.setNestedScrollingEnabled(false);
   }

   @Override
   public void releaseViews() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   protected CommonQuickSetupViewModel createViewDelegate() {
      CommonQuickSetupBuilder builder = new CommonQuickSetupBuilder();
      builder.setNavigationIcon(R.drawable.common_back_selector);
      // This fragment is registered as the listener for the navigation, primary and bottom-link
      // clicks.
      builder.setNavigationClick(this);
      builder.setPrimaryText(R.string.quick_setup_apply);
      builder.setPrimaryClick(this);
      builder.setBottomLinkClick(this);
      builder.setContentLayout(R.layout.view_stub_quick_setup_router_summary);
      builder.setTitleText(R.string.quick_setup_router_confirm_and_apply_settings);
      return builder.build();
   }

   @Override
   public void onClick(View view) {
      Integer viewId;
      if (view != null) {
         viewId = view.getId();
      } else {
         viewId = null;
      }

      // A null view leaves viewId null, so nothing happens; any id other than btn_bottom is
      // ignored here, and a missing setup host skips onFinish.
      if (viewId != null && viewId.intValue() == R.id.btn_bottom) {
         PagerCallbacks host = this.getSetupHost();
         if (host != null) {
            host.onFinish();
         }
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.releaseViews();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The toolbar home item goes back through handleBack; every other item goes to the default
      // handling.
      return item.getItemId() == android.R.id.home ? super.handleBack() : super.onOptionsItemSelected(item);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      // The binding is stored before setupViews because setupViews reads every view through
      // mBinding.
      InternetWirelessCardBinding binding = InternetWirelessCardBinding.bind(view);
      Intrinsics.checkNotNullExpressionValue(binding, "InternetWirelessCardBinding.bind(view)");
      this.mBinding = binding;
      this.setupViews();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public final RouterSummaryFragment newInstance() {
         // Returns a new fragment on each call, with no arguments attached.
         return new RouterSummaryFragment();
      }
   }
}
