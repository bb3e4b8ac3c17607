/*
 * Binds a CommonQuickSetupViewModel onto a page with a toolbar, title, sub-content line, bottom
 * button, bottom link and content ViewStub. onViewBound must run first to create both view
 * bindings; every bind step reads those fields and throws UninitializedPropertyAccessException
 * while they are still null. bindItem then applies each model field in turn: a non-null ID or
 * listener is set, and a null value either leaves the view as it was or hides it, depending on the
 * element.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page;

import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import app.ui.binding.BottomButtonBinding;
import app.ui.binding.ToolbarBinding;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.onboarding.pager.ViewSwapper;

import kotlin.jvm.internal.Intrinsics;

public final class CommonQuickSetupHolder extends ViewSwapper<CommonQuickSetupViewModel> {
   /**
    * Public and mutable; set in onViewBound and read by every bind step except the navigation
    * icon.
    */
   public BottomButtonBinding binding;
   public ToolbarBinding toolbarBinding;

   public CommonQuickSetupHolder(View rootView) {
      super(rootView);
      Intrinsics.checkNotNullParameter(rootView, "rootView");
   }

   /**
    * A null listener leaves any listener already on the button in place rather than clearing it.
    */
   private void bindPrimaryClick(CommonQuickSetupViewModel viewModel) {
      View.OnClickListener listener = viewModel.getPrimaryClick();
      if (listener != null) {
         BottomButtonBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.btnBottom.setOnClickListener(listener);
      }

   }

   /**
    * A null text ID leaves the button's current text, which may be the layout's own, untouched.
    */
   private void bindPrimaryText(CommonQuickSetupViewModel viewModel) {
      Number number = viewModel.getPrimaryText();
      if (number != null) {
         int textRes = number.intValue();
         BottomButtonBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.btnBottom.setText(textRes);
      }

   }

   private void bindBottomLinkClick(CommonQuickSetupViewModel viewModel) {
      View.OnClickListener listener = viewModel.getBottomLinkClick();
      if (listener != null) {
         BottomButtonBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.bottomLink.setOnClickListener(listener);
      }

   }

   /**
    * With text, the link is set and forced VISIBLE, so a link hidden by an earlier bind comes
    * back; without text it is hidden. Example: a model with bottomLinkText null ends with the link
    * INVISIBLE, still taking its space.
    */
   private void bindBottomLinkText(CommonQuickSetupViewModel viewModel) {
      Number number = viewModel.getBottomLinkText();
      if (number != null) {
         int textRes = number.intValue();
         BottomButtonBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.bottomLink.setText(textRes);
         binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         TextView linkView = binding.bottomLink;
         Intrinsics.checkNotNullExpressionValue(linkView, "mBinding.tvBottomLink");
         linkView.setVisibility(View.VISIBLE);
      } else {
         this.hideBottomLink();
      }

   }

   /**
    * INVISIBLE rather than GONE keeps the link's space in the layout.
    */
   private void hideBottomLink() {
      BottomButtonBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      TextView linkView = binding.bottomLink;
      Intrinsics.checkNotNullExpressionValue(linkView, "mBinding.tvBottomLink");
      linkView.setVisibility(View.INVISIBLE);
   }

   /**
    * Inflating replaces the ViewStub in the hierarchy with the given layout, so content can be
    * inflated once per stub; the null checks let this step pass when no view with this ID is
    * found.
    */
   private void bindContent(CommonQuickSetupViewModel viewModel) {
      Number number = viewModel.getContentLayout();
      if (number != null) {
         int layoutRes = number.intValue();
         BottomButtonBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         ViewStub viewStub = (ViewStub)binding.getRoot().findViewById(R.id.view_stub_content);
         if (viewStub != null) {
            viewStub.setLayoutResource(layoutRes);
         }

         if (viewStub != null) {
            viewStub.inflate();
         }
      }

   }

   /**
    * With a null ID the line is set GONE and takes no space, unlike the bottom link, which only
    * turns INVISIBLE.
    */
   private void bindSubContent(CommonQuickSetupViewModel viewModel) {
      Number number = viewModel.getSubContentText();
      if (number != null) {
         int textRes = number.intValue();
         BottomButtonBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.subContent.setText(textRes);
      } else {
         this.hideSubContent();
      }

   }

   private void hideSubContent() {
      BottomButtonBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      TextView subContentView = binding.subContent;
      Intrinsics.checkNotNullExpressionValue(subContentView, "mBinding.tvSubContent");
      subContentView.setVisibility(View.GONE);
   }

   /**
    * A null title ID keeps whatever text the view already shows; the title is never hidden.
    */
   private void bindTitle(CommonQuickSetupViewModel viewModel) {
      Number number = viewModel.getTitleText();
      if (number != null) {
         int textRes = number.intValue();
         BottomButtonBinding binding = this.binding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mBinding");
         }

         binding.title.setText(textRes);
      }

   }

   /**
    * Reads the toolbar binding rather than the bottom-button binding; a null icon ID keeps the
    * toolbar's current icon.
    */
   private void bindNavigationIcon(CommonQuickSetupViewModel viewModel) {
      Number number = viewModel.getNavigationIcon();
      if (number != null) {
         int iconRes = number.intValue();
         ToolbarBinding binding = this.toolbarBinding;
         if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mToolbarBinding");
         }

         binding.toolbar.setNavigationIcon(iconRes);
      }

   }

   /**
    * Calls the superclass first, then binds both binding objects to the same root view, so that
    * root must contain the views of both bindings.
    */
   @Override
   protected void onViewBound(View rootView) {
      Intrinsics.checkNotNullParameter(rootView, "rootView");
      super.onViewBound(rootView);
      BottomButtonBinding bottomButtonBinding = BottomButtonBinding.bind(rootView);
      Intrinsics.checkNotNullExpressionValue(bottomButtonBinding, "FragmentQuickSetupCommonPageBinding.bind(rootView)");
      this.binding = bottomButtonBinding;
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(rootView);
      Intrinsics.checkNotNullExpressionValue(toolbarBinding, "CommonToolbarBinding.bind(rootView)");
      this.toolbarBinding = toolbarBinding;
   }

   /**
    * Example: a model built with only titleText and primaryText sets the title and button text,
    * hides the sub content (GONE) and the bottom link (INVISIBLE), attaches no listeners and
    * inflates nothing. Content inflation runs last, after all the fixed views are set.
    */
   @Override
   public void bindItem(CommonQuickSetupViewModel viewModel) {
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      this.bindNavigationIcon(viewModel);
      this.bindTitle(viewModel);
      this.bindSubContent(viewModel);
      this.bindPrimaryText(viewModel);
      this.bindPrimaryClick(viewModel);
      this.bindBottomLinkText(viewModel);
      this.bindBottomLinkClick(viewModel);
      this.bindContent(viewModel);
   }

   /**
    * Exposes the bottom-button binding to callers and throws UninitializedPropertyAccessException
    * if called before onViewBound.
    */
   public final BottomButtonBinding getBinding() {
      BottomButtonBinding binding = this.binding;
      if (binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mBinding");
      }

      return binding;
   }
}
