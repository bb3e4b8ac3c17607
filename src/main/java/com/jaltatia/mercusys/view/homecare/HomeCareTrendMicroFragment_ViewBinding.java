/*
 * Wires HomeCareTrendMicroFragment's view fields from the given root view and attaches the three
 * click handlers, then undoes all of it in unbind. Plain fields are looked up typed in one step.
 * Each clickable view is found untyped, cast into its field, kept in a field of this class, and
 * given a DebouncingOnClickListener that calls the fragment's handler. unbind nulls every fragment
 * field and removes the three listeners, and a second unbind throws because target is already
 * null.
 */
package com.jaltatia.mercusys.view.homecare;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class HomeCareTrendMicroFragment_ViewBinding implements Unbinder {
   /**
    * Non-null from construction until unbind, which uses it to detect a repeated call.
    */
   private HomeCareTrendMicroFragment target;
   /**
    * The three clickable views are kept here so unbind can remove their listeners after the
    * fragment's own fields have been nulled.
    */
   private View parentalControlView;
   private View qosView;
   private View updateButtonView;

   public HomeCareTrendMicroFragment_ViewBinding(HomeCareTrendMicroFragment target, View source) {
      this.target = target;
      // Each lookup throws when the id is missing from the layout or the view has another type;
      // the quoted text names the field in that error.
      target.mAntivirusFL = Utils.findRequiredViewAsType(source, R.id.home_care_antivirus_fl, "field 'mAntivirusFL'", FrameLayout.class);
      target.mAntivirusInterception = Utils.findRequiredViewAsType(source, R.id.antivirus_interception_tv, "field 'mAntivirusInterception'", TextView.class);
      target.mAntivirusDefense = Utils.findRequiredViewAsType(source, R.id.antivirus_defense_tv, "field 'mAntivirusDefense'", TextView.class);
      target.mAntivirusBlock = Utils.findRequiredViewAsType(source, R.id.antivirus_block_tv, "field 'mAntivirusBlock'", TextView.class);
      target.mAntivirusInterceptionStatus = Utils.findRequiredViewAsType(source, R.id.antivirus_interception_status_tv, "field 'mAntivirusInterceptionStatus'", TextView.class);
      target.mAntivirusDefenseStatus = Utils.findRequiredViewAsType(source, R.id.antivirus_defense_status_tv, "field 'mAntivirusDefenseStatus'", TextView.class);
      target.mAntivirusBlockStatus = Utils.findRequiredViewAsType(source, R.id.antivirus_block_status_tv, "field 'mAntivirusBlockStatus'", TextView.class);
      target.mAntivirusIconIv = Utils.findRequiredViewAsType(source, R.id.home_care_antivirus_icon, "field 'mAntivirusIconIv'", ImageView.class);
      target.mAntivirusNextIv = Utils.findRequiredViewAsType(source, R.id.home_care_antivirus_next, "field 'mAntivirusNextIv'", ImageView.class);
      target.mAntivirusTitleTv = Utils.findRequiredViewAsType(source, R.id.home_care_antivirus_title_tv, "field 'mAntivirusTitleTv'", TextView.class);
      // The description names both the field and the click method, because this one view serves
      // both; castView then checks the FrameLayout type.
      View view = Utils.findRequiredView(source, R.id.home_care_parental_control_fl, "field 'mParentalControlFL' and method 'gotoParentalControl'");
      target.mParentalControlFL = Utils.castView(view, R.id.home_care_parental_control_fl, "field 'mParentalControlFL'", FrameLayout.class);
      this.parentalControlView = view;
      // The debouncing listener filters clicks that repeat in quick succession, so a double tap
      // calls gotoParentalControl once.
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.gotoParentalControl();
         }
      });
      target.mParentalControlIconIv = Utils.findRequiredViewAsType(source, R.id.home_care_parental_control_icon, "field 'mParentalControlIconIv'", ImageView.class);
      target.mParentalControlNextIv = Utils.findRequiredViewAsType(source, R.id.home_care_parental_control_next, "field 'mParentalControlNextIv'", ImageView.class);
      target.mParentalControlTitleTv = Utils.findRequiredViewAsType(source, R.id.home_care_parental_control_title_tv, "field 'mParentalControlTitleTv'", TextView.class);
      target.mParentalControlTv = Utils.findRequiredViewAsType(source, R.id.parental_control_tv, "field 'mParentalControlTv'", TextView.class);
      // The local view variable is reused for each clickable view; only the field copy stays
      // linked to its listener.
      view = Utils.findRequiredView(source, R.id.home_care_qos_fl, "field 'mQoSFL' and method 'gotoQos'");
      target.mQoSFL = Utils.castView(view, R.id.home_care_qos_fl, "field 'mQoSFL'", FrameLayout.class);
      this.qosView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.gotoQos();
         }
      });
      target.mQosTv = Utils.findRequiredViewAsType(source, R.id.qos_tv, "field 'mQosTv'", TextView.class);
      target.mQosIconIv = Utils.findRequiredViewAsType(source, R.id.home_care_qos_icon, "field 'mQosIconIv'", ImageView.class);
      target.mQosNextIv = Utils.findRequiredViewAsType(source, R.id.home_care_qos_next, "field 'mQosNextIv'", ImageView.class);
      target.mQosTitleTv = Utils.findRequiredViewAsType(source, R.id.home_care_qos_title_tv, "field 'mQosTitleTv'", TextView.class);
      target.mHomeCareUpdateRL = Utils.findRequiredViewAsType(source, R.id.home_care_update_rl, "field 'mHomeCareUpdateRL'", RelativeLayout.class);
      target.mHomeCareRl = Utils.findRequiredViewAsType(source, R.id.home_care_rl, "field 'mHomeCareRl'", ScrollView.class);
      // The guide button follows the same pattern and routes its clicks to update.
      view = Utils.findRequiredView(source, R.id.home_care_guide_update_btn, "field 'mGuideBtn' and method 'update'");
      target.mGuideBtn = Utils.castView(view, R.id.home_care_guide_update_btn, "field 'mGuideBtn'", Button.class);
      this.updateButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.update();
         }
      });
   }

   @Override
   public void unbind() {
      // A local copy lets the fields be cleared after target is set to null.
      HomeCareTrendMicroFragment target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         // Nulling drops the fragment's references to views that belong to a destroyed layout.
         target.mAntivirusFL = null;
         target.mAntivirusInterception = null;
         target.mAntivirusDefense = null;
         target.mAntivirusBlock = null;
         target.mAntivirusInterceptionStatus = null;
         target.mAntivirusDefenseStatus = null;
         target.mAntivirusBlockStatus = null;
         target.mAntivirusIconIv = null;
         target.mAntivirusNextIv = null;
         target.mAntivirusTitleTv = null;
         target.mParentalControlFL = null;
         target.mParentalControlIconIv = null;
         target.mParentalControlNextIv = null;
         target.mParentalControlTitleTv = null;
         target.mParentalControlTv = null;
         target.mQoSFL = null;
         target.mQosTv = null;
         target.mQosIconIv = null;
         target.mQosNextIv = null;
         target.mQosTitleTv = null;
         target.mHomeCareUpdateRL = null;
         target.mHomeCareRl = null;
         target.mGuideBtn = null;
         // The stored views are used here because the fragment's matching fields were already
         // nulled above.
         this.parentalControlView.setOnClickListener(null);
         this.parentalControlView = null;
         this.qosView.setOnClickListener(null);
         this.qosView = null;
         this.updateButtonView.setOnClickListener(null);
         this.updateButtonView = null;
      }
   }
}
