/*
 * A two-option switch in which a slider view slides between two titles. Its translationX runs from
 * 0 for tab 0 to maxOffset for tab 1, or to -maxOffset in right-to-left layouts. Touches on the
 * slider drag it, and releaseSlider then either toggles or snaps back. Taps elsewhere on the
 * control go through handleTap, and setTab jumps straight to a tab. toggleTab animates the move,
 * recolours the titles as it goes and flips selectedTab only when the animation finishes.
 * TouchCancelListener gets false while a gesture is in progress and true when the finger lifts.
 */
package com.jaltatia.libtpcontrols;

import com.mercusys.halo.R;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jaltatia.libtpcontrols.listener.TouchCancelListener;
import com.jaltatia.libtpcontrols.listener.TabChangeListener;

public class TPSwitchableTab extends FrameLayout implements View.OnClickListener {
	View slider = null;
	private TextView titleOne;
	private TextView titleTwo;

	/**
	 * Horizontal travel of the slider, equal to the container width minus the slider width. It is
	 * computed after the first layout and recomputed on each slider ACTION_DOWN.
	 */
	private float maxOffset;

	/**
	 * Holds 0 or 1 through the shown code. During a toggle animation it still holds the tab being
	 * left.
	 */
	private int selectedTab = 0;

	/**
	 * Set by toggleTab and cleared by its animator listener, so taps are ignored while the slider
	 * is moving.
	 */
	private boolean animating = false;

	private TabChangeListener tabChangeListener;

	/**
	 * Screen-space X of the previous slider event; each drag step moves the slider by the
	 * difference from it.
	 */
	private float lastRawX;

	private TouchCancelListener touchCancelListener;

	public TPSwitchableTab(Context context) {
		this(context, null);
	}

	public TPSwitchableTab(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TPSwitchableTab(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		LayoutInflater.from(context).inflate(R.layout.switchable_tab_main, this, true);

		slider = findViewById(R.id.tab_slider);
		titleOne = findViewById(R.id.tab_one_title);
		titleTwo = findViewById(R.id.tab_two_title);

		// Deferred until the views have been measured; before that, both widths would be zero.
		slider.post(() -> maxOffset = getWidth() - slider.getWidth());

		setupTouchListeners();
	}

	private void handleTap(MotionEvent event) {
		if (animating) {
			return;
		}

		boolean shouldToggle = false;

		float x = event.getX();
		float y = event.getY();

		// A tap toggles only when it lands on the unselected side. For example, with a width of
		// 300 and titleOne 150 wide in left-to-right, tab 0 toggles for x from 150 to 300. RTL
		// mirrors the ranges.
		if (isRtl()) {
			if (selectedTab == 0) {
				if (x >= 0 && x <= getWidth() - titleOne.getWidth() && y >= 0 && y <= getHeight()) {
					shouldToggle = true;
				}
			} else if (x >= titleOne.getWidth() && x <= getWidth() && y >= 0 && y <= getHeight()) {
				shouldToggle = true;
			}
		} else {
			if (selectedTab == 0) {
				if (x >= titleOne.getWidth() && x <= getWidth() && y >= 0 && y <= getHeight()) {
					shouldToggle = true;
				}
			} else if (x >= 0 && x <= getWidth() - titleOne.getWidth() && y >= 0 && y <= getHeight()) {
				shouldToggle = true;
			}
		}

		if (shouldToggle) {
			toggleTab();
		}
	}

	// toggles once dragged past 35% towards the other tab, otherwise snaps back
	private void releaseSlider() {
		float x = slider.getTranslationX();

		float difference = Math.abs(x / maxOffset);

		if (selectedTab == 0) {
			if (difference > .35) {
				toggleTab();
				return;
			}
		} else if (selectedTab == 1) {
			// For tab 1 the ratio starts near 1, so a value of 0.65 or less means the slider was
			// dragged back more than 35%. For example, a translation of 120 with a maxOffset of
			// 200 gives 0.6, which toggles to tab 0.
			if (difference <= .65) {
				toggleTab();
				return;
			}
		} else {
			// Any selectedTab other than 0 or 1 leaves the slider where it was released.
			return;
		}

		snapToTab();
	}

	private boolean isRtl() {
		Configuration config = getResources().getConfiguration();
		if(config.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
			return true;
		}
		return false;
	}

	private void snapToTab() {
		float x = slider.getTranslationX();
		ObjectAnimator anim;
		long normalizedDuration;

		float difference = x / maxOffset;

		if (selectedTab == 0) {
			anim = ObjectAnimator.ofFloat(slider, "translationX", slider.getTranslationX(), 0);
            normalizedDuration = (long) (difference);
		} else {
			anim = ObjectAnimator.ofFloat(slider, "translationX", slider.getTranslationX(), isRtl() ? -maxOffset : maxOffset);
			normalizedDuration = (long) (1f - difference);
		}

		anim.setDuration(normalizedDuration * 300);
		anim.start();
	}

	@SuppressLint("ClickableViewAccessibility")
	private void setupTouchListeners() {
		slider.setOnTouchListener((v, mv) -> {
			if (!isEnabled()) {
				return false;
			}
			switch (mv.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Refreshes maxOffset in case the size changed since the constructor's
					// measurement.
					lastRawX = mv.getRawX();
					maxOffset = getWidth() - slider.getWidth();
					if (touchCancelListener != null) {
						touchCancelListener.onTouchCancel(false);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					// Raw screen coordinates are used because getX is relative to the slider,
					// which itself moves while it is being dragged.
					float delta = mv.getRawX() - lastRawX;
					float current = (slider.getTranslationX() + delta);

					// Clamps the slider to its track. For example, in left-to-right with maxOffset
					// 200, a translation of 190 plus a delta of 30 becomes 200.
					if (isRtl()) {
						if (current > 0) {
							current = 0;
						} else if (current < -maxOffset) {
							current = -maxOffset;
						}
					} else {
						if (current < 0) {
							current = 0;
						} else if (current > maxOffset) {
							current = maxOffset;
						}
					}
					slider.setTranslationX(current);
					lastRawX = mv.getRawX();
					if (touchCancelListener != null) {
						touchCancelListener.onTouchCancel(false);
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					Log.e("aaaaaaa", "aaaaaaa x = " + mv.getX());
					releaseSlider();
					if (touchCancelListener != null) {
						touchCancelListener.onTouchCancel(true);
					}
					break;
				default:
					break;
			}

			// Consuming ACTION_DOWN is what makes the later MOVE and UP events reach this
			// listener.
			return true;
		});

		// Taps outside the slider land here; returning true keeps the matching ACTION_UP coming so
		// handleTap can run.
		setOnTouchListener((v, mv) -> {
			switch (mv.getAction()) {
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_DOWN:
					if (touchCancelListener != null) {
						touchCancelListener.onTouchCancel(false);
					}
					break;

				case MotionEvent.ACTION_UP:
					handleTap(mv);
					if (touchCancelListener != null) {
						touchCancelListener.onTouchCancel(true);
					}
					break;
			}
			return true;
		});
	}

	private void toggleTab() {

		animating = true;
		ObjectAnimator anim;
		long normalizedDuration;

		float difference = Math.abs(slider.getTranslationX() / maxOffset);

		if (selectedTab == 0) {
			anim = ObjectAnimator.ofFloat(slider, "translationX", slider.getTranslationX(), isRtl() ? -maxOffset : maxOffset);
			normalizedDuration = (long) (1f - difference);
		} else {
			anim = ObjectAnimator.ofFloat(slider, "translationX", slider.getTranslationX(), 0);
			normalizedDuration = (long) (difference);
		}

		anim.setDuration(normalizedDuration * 300);
		// selectedTab flips only here, after the movement, so the update listener below still sees
		// the previous tab.
		anim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (selectedTab == 0) {
					selectedTab = 1;
				} else {
					selectedTab = 0;
				}
				animating = false;
				if (tabChangeListener != null) {
					tabChangeListener.onTabChanged(selectedTab);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				if (selectedTab == 0) {
					selectedTab = 1;
				} else {
					selectedTab = 0;
				}
				animating = false;
				if (tabChangeListener != null) {
					tabChangeListener.onTabChanged(selectedTab);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		// 监听动画过程，改变文本颜色
		anim.addUpdateListener((animation) -> {
			// The colours swap once the slider has covered half of titleOne's width. For example,
			// with a title 150 wide, the swap happens at a translation magnitude of 75. Magnitude
			// is used so the same threshold works for RTL's negative offsets.
			float half = titleOne.getWidth() / 2f;

			float x;
			if (isRtl()) {
				x = Math.abs(slider.getTranslationX());
			} else {
				x = slider.getTranslationX();
			}

			if (selectedTab == 0) {
				if (x >= half) {
					titleOne.setTextColor(Color.parseColor("#A7A9AC"));
					titleTwo.setTextColor(Color.parseColor("#FFFFFF"));
				}
			} else {
				if (x <= half) {
					titleOne.setTextColor(Color.parseColor("#FFFFFF"));
					titleTwo.setTextColor(Color.parseColor("#A7A9AC"));
				}
			}
		});
		anim.start();
	}

	@Override
	public void onClick(View ref) {
		// Clicking the title that is already selected does nothing.
		if (ref.getId() == R.id.tab_one_title && selectedTab != 0) {
			toggleTab();
		}
		if (ref.getId() == R.id.tab_two_title && selectedTab != 1) {
			toggleTab();
		}
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {

		super.onSizeChanged(width, height, oldwidth, oldheight);
	}

	@Override
	public void setEnabled(boolean enabled) {

		super.setEnabled(enabled);
		// The slider's touch listener checks the enabled state, so disabling the control stops
		// dragging.
		slider.setEnabled(enabled);
	}

	public void setListener(TabChangeListener listener) {

		tabChangeListener = listener;
	}

	public void setOnTouchCancelListener(TouchCancelListener listener) {

		touchCancelListener = listener;
	}

	/**
	 * Moves the slider with no animation and does not call tabChangeListener. Asking for the
	 * current tab returns early without repositioning.
	 */
	public void setTab(int tab) {
		if (selectedTab == tab) {
			return;
		}

		selectedTab = tab;

		// Deferred through slider.post in the same way as the constructor's maxOffset calculation,
		// which was queued first.
		slider.post(() -> {
			if (selectedTab == 0) {
				slider.setTranslationX(0);
				titleOne.setTextColor(Color.parseColor("#FFFFFF"));
				titleTwo.setTextColor(Color.parseColor("#A7A9AC"));
			} else {
				slider.setTranslationX(isRtl() ? -maxOffset : maxOffset);
				titleOne.setTextColor(Color.parseColor("#A7A9AC"));
				titleTwo.setTextColor(Color.parseColor("#FFFFFF"));
			}
		});
	}
}
