/*
 * Shows a progress page while the router's internet connection is tested, then moves on to a
 * result page. On view creation it starts observing the router view model's status code and only
 * then calls resetAndLoadInternet, so a code produced by that load is not missed. Each code is
 * written into the current setup state's index and picks the next page: 0 opens the apply-done
 * page, any other value the internet-failure page, which replaces this fragment in R.id.container.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.internet.failure;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.flow.FlowState;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel;
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState;
import com.jaltatia.mercusys.view.onboarding.router.e.base.BaseRouterOnboardingFragment;
import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupFragment;
import com.jaltatia.mercusys.view.onboarding.router.done.RouterQsApplyDoneFragment;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ApplyingPageBuilder;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ContentViewModelBuilder;
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.RouterApplyingPageViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class RouterApplyingFragment extends BaseRouterOnboardingFragment {
   private HashMap viewCache;
   public static final RouterApplyingFragment.Companion FACTORY = new RouterApplyingFragment.Companion((DefaultConstructorMarker)null);

   /**
    * Forwards an observed status code to the private updateStep; for example a code of 3 is stored
    * as the index and leads to the failure page.
    */
   public static final void onStepSelected(RouterApplyingFragment fragment, int step) {
      fragment.updateStep(step);
   }

   private final void observeStatus() {
      // Bound to the view lifecycle owner, so the observer is dropped when this view is destroyed
      // and added again by the next onViewCreated.
      this.getRouterViewModel().getStatusCode().observe(this.getViewLifecycleOwner(), new Observer<Integer>() {
         @Override
         public final void onChanged(Integer it) {
            RouterApplyingFragment fragment = RouterApplyingFragment.this;
            // Throws on a null code, which would otherwise fail anyway when unboxed into the int
            // parameter.
            Intrinsics.checkNotNullExpressionValue(it, "it");
            RouterApplyingFragment.onStepSelected(fragment, it);
         }
      });
   }

   private final void updateStep(int index) {
      // index 0 leads to the done page, any other value to the failure page
      boolean hasBeenStarted = index == 0;
      // The index is stored only when both the flow state and its data exist; the page switch
      // below happens either way.
      FlowState<DeviceSetupState> quickSetupVM = this.getRouterViewModel().getView();
      if (quickSetupVM != null) {
         DeviceSetupState curStep = quickSetupVM.getData();
         if (curStep != null) {
            curStep.setIndex(index);
         }
      }

      this.showNextFragment(hasBeenStarted);
   }

   private final void showNextFragment(boolean hasBeenStarted) {
      BaseSetupFragment nextFragment;
      if (hasBeenStarted) {
         nextFragment = RouterQsApplyDoneFragment.Companion.create();
      } else {
         nextFragment = QsInternetFailedFragment.Factory.create();
      }
      FragmentTransaction transaction = this.getParentFragmentManager().beginTransaction();
      Intrinsics.checkNotNullExpressionValue(transaction, "parentFragmentManager.beginTransaction()");
      // Zero resources mean no enter or exit animation for this switch.
      transaction.setCustomAnimations(0, 0);
      // The tag is the page class's simple name, for example "QsInternetFailedFragment".
      transaction.replace(R.id.container, nextFragment, nextFragment.getClass().getSimpleName());
      // Commits even after the host has saved its state, so a late status code does not throw; the
      // switch can then be lost if the activity is recreated.
      transaction.commitAllowingStateLoss();
   }

   @Override
   public void clearViews() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   protected RouterApplyingPageViewModel createApplyingViewModel() {
      ApplyingPageBuilder applyingBuilder = new ApplyingPageBuilder();
      applyingBuilder.imageRes(R.mipmap.ic_back);
      applyingBuilder.visible(false);
      ContentViewModelBuilder content = new ContentViewModelBuilder();
      // The content image is the normal icon of the device model looked up from the target device
      // label.
      content.imageRes(DeviceModel.Companion.fromDeviceModel(this.getRouterViewModel().getTargetDeviceLabel()).getNormalIcon());
      applyingBuilder.contentViewModel(content.build());
      applyingBuilder.stubLayoutRes(R.layout.viewstub_onboarding_common_applying);
      applyingBuilder.bottomStatusRes(R.string.quick_setup_network_testing);
      applyingBuilder.clickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            // This listener leaves the page by popping the back stack through popBackStackSafely
            // rather than waiting for a status code.
            RouterApplyingFragment.this.popBackStackSafely();
         }
      });
      return applyingBuilder.build();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViews();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      this.observeStatus();
      this.getRouterViewModel().resetAndLoadInternet();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public final RouterApplyingFragment newInstance() {
         return new RouterApplyingFragment();
      }
   }
}
