/*
 * Shows an introductory bottom-sheet dialog whose only action is a primary button that dismisses
 * it. The sheet is dimmed, ignores touches outside it and is not full height, as reported to the
 * base class. FACTORY.newInstance() creates it, and the unused-view cache is cleared when the view
 * is destroyed.
 */
package com.jaltatia.mercusys.view.onboarding.router.doublenat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class DoubleNatIntroFragment extends BaseBottomSheetDialogFragment {
   private HashMap viewCache;
   public static final DoubleNatIntroFragment.Companion FACTORY = new DoubleNatIntroFragment.Companion((DefaultConstructorMarker)null);

   @Override
   protected boolean isDimmed() {
      return true;
   }

   @Override
   protected boolean isCancelableOnTouchOutside() {
      return false;
   }

   @Override
   protected boolean isFullHeight() {
      return false;
   }

   public void clearCache() {
      if (this.viewCache != null) {
         this.viewCache.clear();
      }

   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // The view is returned unattached, with the container passed only so layout parameters of
      // the root resolve; the fragment framework attaches it.
      return inflater.inflate(R.layout.fragment_double_nat_introduction, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCache();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      super.onViewCreated(view, savedInstanceState);
      ((Button)view.findViewById(R.id.primary_button)).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View it) {
            DoubleNatIntroFragment.this.dismiss();
         }
      });
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }

      public final DoubleNatIntroFragment newInstance() {
         // Creates a new, argument-free fragment on every call.
         return new DoubleNatIntroFragment();
      }
   }
}
