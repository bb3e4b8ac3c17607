/*
 * Binds HomeCareFragment's toolbar and title views from the given root view and clears them again
 * in unbind. A null target marks bindings that are already cleared.
 */
package com.jaltatia.mercusys.view.homecare;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class HomeCareFragment_ViewBinding implements Unbinder {
   private HomeCareFragment target;

   public HomeCareFragment_ViewBinding(HomeCareFragment target, View source) {
      this.target = target;
      // ButterKnife throws when the id is missing or the view has another type; the description
      // text names the field in that error.
      target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
      target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
   }

   @Override
   public void unbind() {
      HomeCareFragment target = this.target;
      // A second unbind finds target already null and throws.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         this.target = null;
         target.mToolbar = null;
         target.mToolbarTitle = null;
      }
   }
}
