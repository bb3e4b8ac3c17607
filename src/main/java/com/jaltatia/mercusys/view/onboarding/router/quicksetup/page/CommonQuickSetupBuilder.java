/*
 * Collects the resource IDs and click listeners for one common quick-setup page through chained
 * setters, each of which stores its value and returns this same builder. build() hands the builder
 * to the CommonQuickSetupViewModel constructor, which copies the values present at that moment, so
 * setters called afterwards do not reach models already built. Unset fields stay null, and
 * CommonQuickSetupHolder reads null as skip or hide for that element.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.page;

import android.view.View;

/**
 * Every Integer field holds an Android resource ID (string, drawable or layout, as the holder uses
 * it); null means that page element was not configured.
 */
public final class CommonQuickSetupBuilder {
   private Integer navigationIcon;
   private Integer contentLayout;
   private View.OnClickListener navigationClick;
   private Integer primaryText;
   private Integer bottomLinkText;
   private View.OnClickListener primaryClick;
   private View.OnClickListener bottomLinkClick;
   private Integer subContentText;
   private Integer titleText;

   /**
    * Can be called more than once; each call yields a new view model copied from the current
    * builder state, so one builder can stamp several similar pages.
    */
   public final CommonQuickSetupViewModel build() {
      return new CommonQuickSetupViewModel(this);
   }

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

   public final View.OnClickListener getNavigationClick() {
      return this.navigationClick;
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

   public final CommonQuickSetupBuilder setPrimaryClick(View.OnClickListener primaryClick) {
      this.primaryClick = primaryClick;
      return this;
   }

   public final CommonQuickSetupBuilder setPrimaryText(Integer primaryText) {
      this.primaryText = primaryText;
      return this;
   }

   public final CommonQuickSetupBuilder setBottomLinkText(Integer bottomLinkText) {
      this.bottomLinkText = bottomLinkText;
      return this;
   }

   public final CommonQuickSetupBuilder setBottomLinkClick(View.OnClickListener bottomLinkClick) {
      this.bottomLinkClick = bottomLinkClick;
      return this;
   }

   public final CommonQuickSetupBuilder setContentLayout(Integer contentLayout) {
      this.contentLayout = contentLayout;
      return this;
   }

   public final CommonQuickSetupBuilder setNavigationIcon(Integer navigationIcon) {
      this.navigationIcon = navigationIcon;
      return this;
   }

   public final CommonQuickSetupBuilder setNavigationClick(View.OnClickListener navigationClick) {
      this.navigationClick = navigationClick;
      return this;
   }

   public final CommonQuickSetupBuilder setSubContentText(Integer subContentText) {
      this.subContentText = subContentText;
      return this;
   }

   public final CommonQuickSetupBuilder setTitleText(Integer titleText) {
      this.titleText = titleText;
      return this;
   }
}
