/*
 * Connects the guide fragment to its inflated layout. The constructor looks up each required view
 * by id, casts it into the fragment's fields, and routes taps on the next button and the close
 * icon to onViewClick. unbind reverses this: it nulls the fragment's view fields, removes both
 * listeners, and may only be called once.
 */
package com.jaltatia.mercusys.view.advanced;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mercusys.halo.R;

public class ExternalAntenasGuideFragment_ViewBinding implements Unbinder {
  private ExternalAntenasGuideFragment target;

  private View guideNextView;

  private View closeView;

  public ExternalAntenasGuideFragment_ViewBinding(final ExternalAntenasGuideFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so the layout must contain all four views.
    target.mGuideIv = Utils.findRequiredViewAsType(source, R.id.external_antennas_guide_iv, "field 'mGuideIv'", ImageView.class);
    target.mGuideIndexTv = Utils.findRequiredViewAsType(source, R.id.guide_index, "field 'mGuideIndexTv'", TextView.class);
    target.mGuideIllusionTv = Utils.findRequiredViewAsType(source, R.id.guide_illusion, "field 'mGuideIllusionTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.guide_next, "field 'mGuideNextBtn' and method 'onViewClick'");
    target.mGuideNextBtn = Utils.castView(view, R.id.guide_next, "field 'mGuideNextBtn'", Button.class);
    guideNextView = view;
    // Both listeners are debouncing listeners, which ignore a click that arrives before the
    // previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.external_antennas_close_iv, "method 'onViewClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ExternalAntenasGuideFragment target = this.target;
    // The first unbind nulls target, so a second call finds it null and throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mGuideIv = null;
    target.mGuideIndexTv = null;
    target.mGuideIllusionTv = null;
    target.mGuideNextBtn = null;

    guideNextView.setOnClickListener(null);
    guideNextView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
