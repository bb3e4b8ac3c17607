/*
 * Hosts a two-page ViewPager of signal-placement tips, with retry and ignore buttons and a two-dot
 * page indicator. isPlc chooses the two PLC pages or the finger page plus the second signal page.
 * isFar and isUnavailable are passed to SignalFingerFragment; isUnavailable also hides the ignore
 * button. onResume logs an analytics event for each flag that is set. Both buttons post a
 * NavigateEvent named "SignalFragment" whose "retry" flag tells the subscriber which one was
 * pressed.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.core.analytics.AnalyticsTracker;
import app.quicksetup.region.FragmentListPagerAdapter;

import com.booking.rtlviewpager.RtlViewPager;
import com.mercusys.halo.R;
import com.jaltatia.mercusys.view.quicksetup.common.NavigateEvent;
import com.jaltatia.mercusys.view.quicksetup.common.QuickSetupCommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SignalPagerFragment extends Fragment implements View.OnClickListener {

  /**
   * These two indicator images mirror the current page through their selected state.
   */
  private ImageView introOneImage;
  private ImageView introSecondImage;
  private boolean isPlc, isFar, isUnavailable;
  private ViewGroup rootView;

  /**
   * Retry posts true and ignore posts false; the bundle travels inside the NavigateEvent to
   * whichever EventBus subscriber handles it.
   */
  private void sendRetryEvent(boolean mustRetry) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("retry", mustRetry);
    EventBus.getDefault().post(new NavigateEvent("SignalFragment", bundle));
  }

  private void setupViews() {
    TextView contactUs = rootView.findViewById(R.id.tv_contact_us);
    QuickSetupCommonUtils.setupContactUsLink(getActivity(), contactUs);

    RtlViewPager viewPager = rootView.findViewById(R.id.view_pager);
    introOneImage = rootView.findViewById(R.id.img_introduce_one);
    introSecondImage = rootView.findViewById(R.id.img_introduce_second);

    List<Fragment> fragmentList = new ArrayList<>();
    fragmentList.clear();
    if (isPlc) {
      fragmentList.add(new PlcFirstFragment());
      fragmentList.add(new PlcSecondFragment());
    } else {
      fragmentList.add(SignalFingerFragment.newInstance(isFar, isUnavailable));
      fragmentList.add(new SignalSecondFragment());
    }
    // The child fragment manager ties the page fragments to this fragment's lifecycle instead of
    // the activity's.
    viewPager.setAdapter(new FragmentListPagerAdapter(getChildFragmentManager(), fragmentList));
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }

      @Override
      public void onPageSelected(int position) {
        // updateIndicator handles only positions 0 and 1, which matches the two-page lists built
        // above.
        updateIndicator(position);
      }
    });

    TextView ignoreBtn = rootView.findViewById(R.id.tv_signal_ignore);
    TextView retryBtn = rootView.findViewById(R.id.tv_signal_retry);

    // INVISIBLE rather than GONE keeps the ignore button's space in the layout while it is hidden.
    ignoreBtn.setVisibility(isUnavailable ? View.INVISIBLE : View.VISIBLE);
    ignoreBtn.setOnClickListener(this);
    retryBtn.setOnClickListener(this);
    // onPageSelected does not fire for the initial page, so page 0 is marked here.
    updateIndicator(0);
  }

  /**
   * Any position other than 0 or 1 leaves both indicator states unchanged.
   */
  private void updateIndicator(int position) {
    switch (position) {
      case 0:
        introOneImage.setSelected(true);
        introSecondImage.setSelected(false);
        break;
      case 1:
        introOneImage.setSelected(false);
        introSecondImage.setSelected(true);
        break;
    }
  }

  /**
   * All three flags go into the arguments bundle and are read back in onCreate, with false as the
   * default for each.
   */
  public static SignalPagerFragment newInstance(boolean isPlc, boolean isFar, boolean isUnavailable) {
    SignalPagerFragment fragment = new SignalPagerFragment();
    Bundle args = new Bundle();
    args.putBoolean("isPlc", isPlc);
    args.putBoolean("isFar", isFar);
    args.putBoolean("isUnavailable", isUnavailable);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tv_signal_ignore:
        sendRetryEvent(false);
        break;
      case R.id.tv_signal_retry:
        sendRetryEvent(true);
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    if (args != null) {
      isPlc = args.getBoolean("isPlc", false);
      isFar = args.getBoolean("isFar", false);
      isUnavailable = args.getBoolean("isUnavailable", false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup)inflater.inflate(R.layout.fragment_signal_new_vi, container, false);
    setupViews();
    return rootView;
  }

  /**
   * The screen is logged on every resume. If both isFar and isUnavailable are set, both error
   * events are sent.
   */
  @Override
  public void onResume() {
    super.onResume();
    AnalyticsTracker.getInstance().trackScreen("ScreenQuickSetupSignalPosition");
    if (isFar) {
      AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
          "ActionQuickSetupRE",
          "ErrorWithReasonFrontDeviceTooFar");
    }
    if (isUnavailable) {
      AnalyticsTracker.getInstance().trackEvent("CategoryQuickSetup",
          "ActionQuickSetupRE",
          "ErrorWithReasonFrontDeviceUnavailable");
    }
  }
}
