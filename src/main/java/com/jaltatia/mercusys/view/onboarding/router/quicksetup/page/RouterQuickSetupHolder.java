/*
 * Binds a RouterQuickSetupViewModel onto a page with a toolbar, a bottom button, two bottom links
 * and a content ViewStub. onViewBound must run first to create both bindings; each bind step reads
 * them and throws UninitializedPropertyAccessException while they are null. bindItem applies the
 * toolbar, button, both links and then the content layout, and the inflated content view is kept
 * in contentView for callers to reach through getContentView.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import app.ui.binding.BottomLinkBinding;
import app.ui.binding.ToolbarBinding;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;

import kotlin.jvm.internal.Intrinsics;

public final class RouterQuickSetupHolder extends ViewSwapper<RouterQuickSetupViewModel> {
   private BottomLinkBinding binding;
   /**
    * Null until a content layout is inflated or setContentView is called; bindContent fills it
    * from the stub's inflate callback.
    */
   private View contentView;
   private ToolbarBinding toolbarBinding;

   public RouterQuickSetupHolder(View rootView) {
      super(rootView);
      Intrinsics.checkNotNullParameter(rootView, "rootView");
   }

   /**
    * Text is set only for a non-null ID, but the listener is always set, so a model without a
    * primary click replaces any listener from an earlier bind with null.
    */
   private final void bindPrimaryButton(RouterQuickSetupViewModel viewModel) {
      Number number = viewModel.getPrimaryText();
      if (number != null) {
         int textRes = number.intValue();
         BottomLinkBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.btnBottom.setText(textRes);
      }

      BottomLinkBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      binding.btnBottom.setOnClickListener(viewModel.getPrimaryClick());
   }

   /**
    * Text, listener and VISIBLE are applied together only when link1Text is non-null; otherwise
    * link 1 goes GONE and its listener is left as it was.
    */
   private final void bindLink1(RouterQuickSetupViewModel viewModel) {
      Number number = viewModel.getLink1Text();
      if (number != null) {
         int textRes = number.intValue();
         BottomLinkBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.tvBottomLink1.setText(textRes);
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.tvBottomLink1.setOnClickListener(viewModel.getLink1Click());
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         TextView linkView = binding.tvBottomLink1;
         Intrinsics.checkNotNullExpressionValue(linkView, "mBinding.tvBottomLink1");
         linkView.setVisibility(View.VISIBLE);
      } else {
         BottomLinkBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         TextView linkView = binding.tvBottomLink1;
         Intrinsics.checkNotNullExpressionValue(linkView, "mBinding.tvBottomLink1");
         this.hideView(linkView);
      }

   }

   /**
    * Same as bindLink1, except a missing text ID makes link 2 INVISIBLE, so it keeps its space.
    * Example: a model with only link1Text set shows link 1 and leaves an empty slot where link 2
    * would be.
    */
   private final void bindLink2(RouterQuickSetupViewModel viewModel) {
      Number number = viewModel.getLink2Text();
      BottomLinkBinding binding;
      if (number != null) {
         int textRes = number.intValue();
         BottomLinkBinding linkBinding = this.binding;
         if (linkBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         linkBinding.tvBottomLink2.setText(textRes);
         linkBinding = this.binding;
         if (linkBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         linkBinding.tvBottomLink2.setOnClickListener(viewModel.getLink2Click());
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         TextView linkView = binding.tvBottomLink2;
         Intrinsics.checkNotNullExpressionValue(linkView, "mBinding.tvBottomLink2");
         linkView.setVisibility(View.VISIBLE);
      } else {
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         TextView linkView = binding.tvBottomLink2;
         Intrinsics.checkNotNullExpressionValue(linkView, "mBinding.tvBottomLink2");
         this.makeViewInvisible(linkView);
      }

   }

   /**
    * Sets the navigation icon only for a non-null ID, then always sets visibility from the flag:
    * true gives VISIBLE, false gives INVISIBLE, so a hidden toolbar still takes its space.
    */
   private final void bindToolbar(RouterQuickSetupViewModel viewModel) {
      Number number = viewModel.getNavigationIcon();
      if (number != null) {
         int iconRes = number.intValue();
         ToolbarBinding toolbarBinding = this.toolbarBinding;
         if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
         }

         toolbarBinding.toolbar.setNavigationIcon(iconRes);
      }

      int visibility;
      ViewGroup toolbar;
      if (viewModel.isToolbarVisible()) {
         ToolbarBinding toolbarBinding = this.toolbarBinding;
         if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
         }

         toolbar = toolbarBinding.toolbar;
         Intrinsics.checkNotNullExpressionValue(toolbar, "mToolbarBinding.toolbar");
         visibility = View.VISIBLE;
      } else {
         ToolbarBinding toolbarBinding = this.toolbarBinding;
         if (toolbarBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
         }

         toolbar = toolbarBinding.toolbar;
         Intrinsics.checkNotNullExpressionValue(toolbar, "mToolbarBinding.toolbar");
         visibility = View.INVISIBLE;
      }

      toolbar.setVisibility(visibility);
   }

   /**
    * GONE removes the view from layout; used for link 1.
    */
   private final void hideView(View view) {
      view.setVisibility(View.GONE);
   }

   /**
    * INVISIBLE hides the view but keeps its space; used for link 2.
    */
   private void makeViewInvisible(View view) {
      view.setVisibility(View.INVISIBLE);
   }

   public final void setContentView(View contentView) {
      this.contentView = contentView;
   }

   /**
    * Example: a default-built model with only primaryText set shows the toolbar, sets the button
    * text, sets its listener to null, hides link 1 as GONE and link 2 as INVISIBLE, and inflates
    * no content.
    */
   @Override
   public void bindItem(RouterQuickSetupViewModel viewModel) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      this.bindToolbar(viewModel);
      this.bindPrimaryButton(viewModel);
      this.bindLink1(viewModel);
      this.bindLink2(viewModel);
      this.bindContent(viewModel);
   }

   /**
    * Calls the superclass first, then binds both binding objects to the same root, which therefore
    * has to hold the views of both.
    */
   @Override
   protected void onViewBound(View rootView) {
      Intrinsics.checkNotNullParameter(rootView, "rootView");
      super.onViewBound(rootView);
      BottomLinkBinding bottomLinkBinding = BottomLinkBinding.bind(rootView);
      Intrinsics.checkNotNullExpressionValue(bottomLinkBinding, "FragmentRouterQuickSetup…ultBinding.bind(rootView)");
      this.binding = bottomLinkBinding;
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(rootView);
      Intrinsics.checkNotNullExpressionValue(toolbarBinding, "CommonToolbarBinding.bind(rootView)");
      this.toolbarBinding = toolbarBinding;
   }

   /**
    * Unlike the common holder, a missing stub is not skipped: checkNotNullExpressionValue throws
    * NullPointerException when no view has this ID. The inflate listener fires inside inflate(),
    * so contentView already holds the new view when this method returns.
    */
   private void bindContent(RouterQuickSetupViewModel viewModel) {
      Number number = viewModel.getContentLayout();
      if (number != null) {
         int layoutRes = number.intValue();
         BottomLinkBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         ViewStub viewStub = (ViewStub)binding.getRoot().findViewById(R.id.vs_content);
         Intrinsics.checkNotNullExpressionValue(viewStub, "viewStub");
         viewStub.setLayoutResource(layoutRes);
         viewStub.setOnInflateListener(new ViewStub.OnInflateListener() {
            @Override
            public final void onInflate(ViewStub stub, View view) {
               setContentView(view);
            }
         });
         viewStub.inflate();
      }
   }

   /**
    * Returns null until content has been inflated or set, so callers reading it before a bind with
    * a content layout get null.
    */
   public final View getContentView() {
      return this.contentView;
   }
}
