/*
 * Snapshot of one router quick-setup page, filled from a RouterQuickSetupBuilder and read by
 * RouterQuickSetupHolder as a PagerItem. Integer fields are resource IDs, null meaning not
 * configured, and listeners are the same objects handed to the builder.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page;

import android.view.View;

import com.jaltatia.mercusys.view.onboarding.pager.PagerItem;

import kotlin.jvm.internal.Intrinsics;

public final class RouterQuickSetupViewModel implements PagerItem {
   private Integer navigationIcon;
   private Integer primaryText;
   private Integer link1Text;
   private Integer link2Text;
   private View.OnClickListener primaryClick;
   private View.OnClickListener link1Click;
   private View.OnClickListener link2Click;
   /**
    * Defaults to true, so a model from the no-argument constructor shows the toolbar; the builder
    * constructor overwrites it with the builder's flag.
    */
   private boolean toolbarVisible = true;
   private Integer contentLayout;

   public final View.OnClickListener getPrimaryClick() {
      return this.primaryClick;
   }

   public final View.OnClickListener getLink1Click() {
      return this.link1Click;
   }

   public final View.OnClickListener getLink2Click() {
      return this.link2Click;
   }

   public final Integer getPrimaryText() {
      return this.primaryText;
   }

   public final Integer getLink1Text() {
      return this.link1Text;
   }

   public final Integer getLink2Text() {
      return this.link2Text;
   }

   public final Integer getNavigationIcon() {
      return this.navigationIcon;
   }

   public final boolean isToolbarVisible() {
      return this.toolbarVisible;
   }

   public final Integer getContentLayout() {
      return this.contentLayout;
   }

   /**
    * Runs the no-argument constructor first, then copies each builder value present at this
    * moment, so later builder changes leave this model as it is.
    */
   public RouterQuickSetupViewModel(RouterQuickSetupBuilder builder) {
      this();
      Intrinsics.checkNotNullParameter(builder, "builder");
      this.navigationIcon = builder.getNavigationIcon();
      // the navigation click listener is read but not kept
      builder.getNavigationClick();
      this.primaryText = builder.getPrimaryText();
      this.primaryClick = builder.getPrimaryClick();
      this.link1Text = builder.getLink1Text();
      this.link1Click = builder.getLink1Click();
      this.link2Text = builder.getLink2Text();
      this.link2Click = builder.getLink2Click();
      this.contentLayout = builder.getContentLayout();
      this.toolbarVisible = builder.isToolbarVisible();
   }

   /**
    * Leaves all IDs and listeners null, with the toolbar visible.
    */
   public RouterQuickSetupViewModel() {
   }
}
