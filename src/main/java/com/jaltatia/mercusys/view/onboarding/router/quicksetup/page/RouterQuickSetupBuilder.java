/*
 * Collects resource IDs, click listeners and a toolbar visibility flag for one router quick-setup
 * page through chained setters that store a value and return this builder. build() passes the
 * builder to the RouterQuickSetupViewModel constructor, which copies the current values, so one
 * builder can produce several models and later setter calls leave built models alone.
 * RouterQuickSetupHolder reads a null link text ID as a signal to hide that link.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page;

import android.view.View;

public final class RouterQuickSetupBuilder {
   /**
    * Starts true, so the toolbar shows unless setToolbarVisible(false) is called; the view model
    * copies this flag as is.
    */
   private boolean toolbarVisible = true;
   private Integer navigationIcon;
   private View.OnClickListener navigationClick;
   private Integer primaryText;
   private View.OnClickListener primaryClick;
   /**
    * Each link has a text ID and a listener; the holder attaches a link's listener only when its
    * text ID is non-null.
    */
   private Integer link1Text;
   private View.OnClickListener link1Click;
   private Integer link2Text;
   private View.OnClickListener link2Click;
   private Integer contentLayout;

   public final RouterQuickSetupViewModel build() {
      return new RouterQuickSetupViewModel(this);
   }

   public final View.OnClickListener getPrimaryClick() {
      return this.primaryClick;
   }

   public final Integer getPrimaryText() {
      return this.primaryText;
   }

   public final Integer getLink1Text() {
      return this.link1Text;
   }

   public final View.OnClickListener getLink1Click() {
      return this.link1Click;
   }

   public final Integer getLink2Text() {
      return this.link2Text;
   }

   public final View.OnClickListener getLink2Click() {
      return this.link2Click;
   }

   public final View.OnClickListener getNavigationClick() {
      return this.navigationClick;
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

   public final RouterQuickSetupBuilder setPrimaryClick(View.OnClickListener primaryClick) {
      this.primaryClick = primaryClick;
      return this;
   }

   public final RouterQuickSetupBuilder setPrimaryText(Integer primaryText) {
      this.primaryText = primaryText;
      return this;
   }

   public final RouterQuickSetupBuilder setLink1Click(View.OnClickListener link1Click) {
      this.link1Click = link1Click;
      return this;
   }

   public final RouterQuickSetupBuilder setLink1Text(Integer link1Text) {
      this.link1Text = link1Text;
      return this;
   }

   public final RouterQuickSetupBuilder setLink2Click(View.OnClickListener link2Click) {
      this.link2Click = link2Click;
      return this;
   }

   public final RouterQuickSetupBuilder setLink2Text(Integer link2Text) {
      this.link2Text = link2Text;
      return this;
   }

   public final RouterQuickSetupBuilder setNavigationClick(View.OnClickListener navigationClick) {
      this.navigationClick = navigationClick;
      return this;
   }

   /**
    * Passing false makes the holder turn the toolbar INVISIBLE, keeping its space, rather than
    * GONE.
    */
   public final RouterQuickSetupBuilder setToolbarVisible(boolean toolbarVisible) {
      this.toolbarVisible = toolbarVisible;
      return this;
   }

   public final RouterQuickSetupBuilder setContentLayout(Integer contentLayout) {
      this.contentLayout = contentLayout;
      return this;
   }
}
