/*
 * Inflates the first PLC tip page and turns its contact tip into a tappable colored link.
 * onCreateView inflates the layout and wires the link before returning the view. Tapping the link
 * records an analytics event and opens FeedBackWebActivity with a "FeedbackType" extra of 2.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.core.analytics.AnalyticsTracker;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.TextSpanHelper;
import com.jaltatia.mercusys.Utils.UiHelper;
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity;

public class PlcFirstFragment extends Fragment {

  /**
   * The clickable span comes from TextSpanHelper, with colors taken from this fragment's theme.
   * The movement method set at the end is what routes taps to the span; without it the text is
   * drawn but the click lambda never runs.
   */
  private void setupContactTip(ViewGroup rootView) {
    TextView tipView = rootView.findViewById(R.id.tv_tip5);
    tipView.setText(TextSpanHelper.getInstance().spanClickableColoredText(getContext(), R.string.quicksetup_signal_plc_contact, getString(R.string.quicksetup_signal_plc_contact_end), false, UiHelper
        .getFragmentPrimaryColor(this), UiHelper.getFragmentPrimaryVariantColor(this), view -> {
      AnalyticsTracker.getInstance().trackEvent("ScreenOnBoarding", "CategoryButtonClicks",
          "ActionOnBoarding", "OnBoardingTechnicalSupport");
      Intent intent = new Intent(getActivity(), FeedBackWebActivity.class);
      intent.putExtra("FeedbackType", 2);
      startActivity(intent);
    }));
    tipView.setMovementMethod(TextSpanHelper.getInstance().createLinkMovementMethod());
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The view is inflated with attach set to false, because the fragment manager adds the
    // returned view to the container itself.
    ViewGroup rootView = (ViewGroup)inflater.inflate(R.layout.fragment_signal_plc_first_new_vi, container, false);
    setupContactTip(rootView);
    return rootView;
  }
}
