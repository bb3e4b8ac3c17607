/*
 * Shows a signal-position tip with a looping finger animation whose direction and resting point
 * depend on the isFar and isUnavailable flags. The flags arrive through newInstance arguments and
 * are read in onCreate. Both onCreateView and setUserVisibleHint call updateFingerState, which
 * does nothing until the view exists. When the page is visible it refreshes the tip and starts the
 * animation. When hidden it refreshes the tip, cancels the animator and puts the finger back at
 * rest. onDetach cancels and drops the animator.
 */
package com.jaltatia.mercusys.view.quicksetup.secondpart.newvi;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.mercusys.halo.R;
import com.jaltatia.mercusys.Utils.DensityUtils;

public class SignalFingerFragment extends Fragment {

  /**
   * rootView stays null until onCreateView; userVisible and viewCreated together decide whether
   * updateFingerState may touch views.
   */
  private ViewGroup rootView;
  private FrameLayout fingerLayout;
  private ImageView fingerImage;
  private ValueAnimator fingerAnimator;
  /**
   * Holds 70dp converted to pixels, set in onCreate. In the far or unavailable case the finger
   * rests this far to the left.
   */
  private float slideDistance;
  private boolean userVisible = false;
  private boolean viewCreated = false;
  private boolean isFar, isUnavailable;

  /**
   * setUserVisibleHint can arrive before onCreateView, so the viewCreated check keeps this from
   * reaching views that are still null. updateTip also runs initFingerViews, which hides the
   * finger and resets its offset before either branch continues.
   */
  private void updateFingerState() {
    if (userVisible && viewCreated) {
      updateTip(rootView);
      startFingerAnimation();
    } else if (viewCreated) {
      updateTip(rootView);
      resetFingerPosition();
    }
  }

  private void resetFingerPosition() {
    if (fingerAnimator != null) {
      fingerAnimator.cancel();
    }
    fingerLayout.setTranslationX((isFar || isUnavailable) ? -slideDistance : 0);
  }

  private void startFingerAnimation() {
    // The value runs from 0 to 2.5 over 2500 ms, so each unit is one second. From 0 to 1 the
    // finger fades in at rest, from 1 to 2 it slides by one image width, and from 2 to 2.5 it
    // fades out.
    fingerAnimator = ValueAnimator.ofFloat(0.0f, 2.5f).setDuration(2500);
    fingerAnimator.setStartDelay(200);
    fingerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        float cur = (float)animation.getAnimatedValue();
        if (cur <= 1) {
          fingerLayout.setTranslationX((isFar || isUnavailable) ? -slideDistance : 0);
          fingerImage.setAlpha(cur);
          fingerImage.setVisibility(View.VISIBLE);
        } else if (cur <= 2) {
          if (isFar || isUnavailable) {
            // Far case with width 100px and slideDistance 210px: at cur 1 the offset is -210, and
            // at cur 2 it is -210 + 100 = -110, so the finger moves right. In the close case the
            // offset goes from 0 to -100, so it moves left.
            fingerLayout.setTranslationX(-slideDistance - (1 - cur) * fingerImage.getWidth());
          } else {
            fingerLayout.setTranslationX((1 - cur) * fingerImage.getWidth());
          }
        } else {
          // The fade runs twice as fast as the rise; for example, cur 2.25 gives alpha 1 - 0.5 =
          // 0.5, and cur 2.5 gives 0.
          fingerImage.setAlpha(1 - (cur - 2) * 2);
        }
      }
    });
    fingerAnimator.setRepeatMode(ValueAnimator.RESTART);
    fingerAnimator.setRepeatCount(ValueAnimator.INFINITE);
    fingerAnimator.start();
  }

  /**
   * Hides the finger image until the animation fades it in, and places its layout at the same
   * resting offset as the first animation phase.
   */
  private void initFingerViews(ViewGroup rootView) {
    fingerImage = rootView.findViewById(R.id.img_finger);
    fingerLayout = rootView.findViewById(R.id.fl_finger_left);
    fingerImage.setVisibility(View.INVISIBLE);
    fingerLayout.setTranslationX((isFar || isUnavailable) ? -slideDistance : 0);
    fingerLayout.setVisibility(View.VISIBLE);
  }

  /**
   * Far and unavailable share one branch: the "hear you" text and the far illustration. Otherwise
   * the "need room" text and the close illustration are shown. Exactly one of the two layouts is
   * visible.
   */
  private void updateTip(ViewGroup rootView) {
    TextView tipView = rootView.findViewById(R.id.tv_signal_tip);
    RelativeLayout far = rootView.findViewById(R.id.rl_page_one_far);
    RelativeLayout close = rootView.findViewById(R.id.rl_page_one_close);
    if (isFar || isUnavailable) {
      tipView.setText(getString(R.string.quicksetup_signal_hear_you));
      close.setVisibility(View.GONE);
      far.setVisibility(View.VISIBLE);
    } else {
      tipView.setText(getString(R.string.quicksetup_signal_need_room));
      far.setVisibility(View.GONE);
      close.setVisibility(View.VISIBLE);
    }
    initFingerViews(rootView);
  }

  /**
   * The flags travel in the arguments bundle, so they are read back in onCreate when the fragment
   * is recreated.
   */
  public static SignalFingerFragment newInstance(boolean isFar, boolean isUnavailable) {
    SignalFingerFragment fragment = new SignalFingerFragment();
    Bundle args = new Bundle();
    args.putBoolean("isFar", isFar);
    args.putBoolean("isUnavailable", isUnavailable);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needs a Context for the density, so the conversion happens here after attach, not in a field
    // initializer.
    slideDistance = DensityUtils.dpToPx(getContext(), 70.0f);
    Bundle args = getArguments();
    if (args != null) {
      isFar = args.getBoolean("isFar", false);
      isUnavailable = args.getBoolean("isUnavailable", false);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = (ViewGroup)inflater.inflate(R.layout.fragment_signal_first_new_vi, container, false);
    viewCreated = true;
    updateFingerState();
    return rootView;
  }

  /**
   * Cancelling here stops the update listener from moving views after the fragment has left its
   * activity.
   */
  @Override
  public void onDetach() {
    super.onDetach();
    if (fingerAnimator != null) {
      fingerAnimator.cancel();
      fingerAnimator = null;
    }
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    userVisible = getUserVisibleHint();
    updateFingerState();
  }
}
