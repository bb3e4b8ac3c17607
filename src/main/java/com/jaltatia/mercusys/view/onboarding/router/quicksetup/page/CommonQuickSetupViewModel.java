/*
 * Read-only snapshot of one common quick-setup page, filled from a CommonQuickSetupBuilder and
 * consumed by CommonQuickSetupHolder as a PagerItem. Integer fields are resource IDs and listeners
 * are the same objects given to the builder; any field left unset in the builder stays null here.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page;

import android.view.View;

import com.jaltatia.mercusys.view.onboarding.pager.PagerItem;

import kotlin.jvm.internal.Intrinsics;

public final class CommonQuickSetupViewModel implements PagerItem {
   private Integer contentLayout;
   private Integer navigationIcon;
   private Integer primaryText;
   private Integer bottomLinkText;
   private View.OnClickListener primaryClick;
   private View.OnClickListener bottomLinkClick;
   private Integer subContentText;
   private Integer titleText;

   public final View.OnClickListener getPrimaryClick() {
      return this.primaryClick;
   }

   public final Integer getPrimaryText() {
      return this.primaryText;
   }

   public final Integer getBottomLinkText() {
      return this.bottomLinkText;
   }

   public final View.OnClickListener getBottomLinkClick() {
      return this.bottomLinkClick;
   }

   public final Integer getNavigationIcon() {
      return this.navigationIcon;
   }

   public final Integer getSubContentText() {
      return this.subContentText;
   }

   public final Integer getTitleText() {
      return this.titleText;
   }

   public final Integer getContentLayout() {
      return this.contentLayout;
   }

   /**
    * Runs the no-argument constructor first, then copies the builder's current values, so later
    * builder changes do not reach this object.
    */
   public CommonQuickSetupViewModel(CommonQuickSetupBuilder builder) {
      this();
      Intrinsics.checkNotNullParameter(builder, "builder");
      this.navigationIcon = builder.getNavigationIcon();
      // the navigation click listener is read but not kept
      builder.getNavigationClick();
      this.primaryText = builder.getPrimaryText();
      this.bottomLinkText = builder.getBottomLinkText();
      this.primaryClick = builder.getPrimaryClick();
      this.bottomLinkClick = builder.getBottomLinkClick();
      this.titleText = builder.getTitleText();
      this.subContentText = builder.getSubContentText();
      this.contentLayout = builder.getContentLayout();
   }

   /**
    * Leaves every field null, which the holder binds by hiding the sub content and bottom link and
    * leaving the other views as laid out.
    */
   public CommonQuickSetupViewModel() {
   }
}
