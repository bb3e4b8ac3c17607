/*
 * Plays the onboarding connection animation and, alongside it, drives the view model's setup
 * loading. Once the view exists, the earth image scales and fades in and then its circle pulses.
 * When that animator's value reaches 1.6, the arrow group is moved below the circle, and a stack
 * of bars is painted into a bitmap over nine short passes. After that the arrows loop forever and
 * negotiation is refreshed. LiveData observers load setup data when negotiation state turns true,
 * then finish the flow or step back once everything is loaded. Animators and drawing objects are
 * kept in fields so onDestroyView can cancel them.
 */
package com.jaltatia.mercusys.view.onboarding.router.connectionanim

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mercusys.halo.R
import com.jaltatia.mercusys.Utils.DensityUtils
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel
import com.jaltatia.mercusys.view.onboarding.router.e.base.BaseRouterOnboardingFragment
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ApplyingPageBuilder
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.RouterApplyingPageViewModel

class ConnectionAnimFragment : BaseRouterOnboardingFragment() {
    private lateinit var mImageArrowUp: ImageView
    private lateinit var mImageArrowDown: ImageView
    private lateinit var mArrowLine: ImageView
	private lateinit var mRlArrow: RelativeLayout
	private lateinit var mImageEarth: ImageView
	private lateinit var mImageEarthCircle: ImageView
    private lateinit var mDeviceImage: ImageView
    private lateinit var mInitEarthAnim: ValueAnimator
    private var arrowLineAnimator: ValueAnimator? = null
    private var arrowAnimator: ValueAnimator? = null
	private var linePaint: Paint? = null
	private var canvas: Canvas? = null
	private var line: Bitmap? = null
	private var rectF: RectF? = null
	private var repeat: Int = 0
	private val totalRepeat: Int = 8

	companion object {
		fun create(): ConnectionAnimFragment {
			return ConnectionAnimFragment()
		}
	}

	/**
	 * Returns the view's y position on screen; for a null view the array stays zeroed, so 0 is
	 * returned.
	 */
	private fun getLocationOnScreenY(view: View?): Int {
		val array = IntArray(2)
		view?.getLocationOnScreen(array)
		return array[1]
	}

	override fun createApplyingViewModel(): RouterApplyingPageViewModel {
		val builder = ApplyingPageBuilder()
		builder.imageRes(R.mipmap.ic_back)
		builder.visible(false)
		builder.stubLayoutRes(R.layout.view_stub_quick_setup_init)
		builder.bottomStatusRes(R.string.quicksetup_deco_connection_type)
		builder.clickListener { popBackStackSafely() }

		return builder.build()
	}

	/**
	 * Only a true negotiation state starts loading; false is ignored.
	 */
	private fun onStartChanged(start: Boolean) {
		if (start) {
			routerViewModel.loadSetupData()
		}
	}

	private fun onFinishChanged(finish: Boolean) {
		if (finish) {
			val oldStatus = routerViewModel.getView()?.getData()
			// Marks the existing data online from the doubleNat flag, using false when there is no
			// internet bean.
			oldStatus?.setOnline(routerViewModel.getInternetBean()?.doubleNat ?: false)
			if (routerViewModel.hasWanComponent()) {
				//有wan口，继续业务流程
				setupHost?.onFinish()
			} else {
				// Without a WAN component the flow steps back: the previous step becomes
				// WIRELESS_SETTING and the host restores state from null.
				routerViewModel.getView()?.setPreviousStep(OnboardingStep.WIRELESS_SETTING)
				setupHost?.restoreState(null)
			}
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		routerViewModel.initRepositories()
	}

	override fun onDestroyView() {
		// Listeners are removed from the line animator before cancel, because ValueAnimator.cancel
		// also calls onAnimationEnd. Without that, cancelling would start the arrow loop and
		// refreshNegotiation after the view is gone.
		mInitEarthAnim.cancel()
		arrowLineAnimator?.removeAllListeners()
		arrowLineAnimator?.cancel()
		arrowAnimator?.cancel()
		super.onDestroyView()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		// Observers attach first, then views are bound, and only then does the animation start,
		// because it reads the bound views.
		super.onViewCreated(view, savedInstanceState)
		observeViewModel()
		bindViews(view)
		startEarthAnimation()
	}
	
	private fun startArrowAnimation() {
		mImageArrowUp.translationY = 0f
		mImageArrowDown.translationY = 0f
		// Values 0–100 map to value/200 of the line height plus 8 px, so the arrows travel apart.
		// With a 200 px line, at 100 the down arrow sits at +108 and the up arrow at -108.
		arrowAnimator = ValueAnimator.ofFloat(0f, 100f).setDuration(1000)
		arrowAnimator?.startDelay = 200
		arrowAnimator?.addUpdateListener {
			val value = it.animatedValue as Float
			mImageArrowDown.translationY = value / 200 * mArrowLine.height + 8
			mImageArrowUp.translationY = -value / 200 * mArrowLine.height - 8
			mImageArrowUp.visibility = View.VISIBLE
			mImageArrowDown.visibility = View.VISIBLE
		}

		arrowAnimator?.repeatMode = ValueAnimator.RESTART
		arrowAnimator?.repeatCount = ValueAnimator.INFINITE
		arrowAnimator?.start()
	}

	private fun startEarthAnimation() {
		// Over 1500 ms, values 0–1 scale and fade the earth in. Values 1–1.5 grow the circle as
		// (value-1)*2.2, up to 1.1, and 1.5–1.6 shrink it back from 1.1 to 1.0.
		mInitEarthAnim = ValueAnimator.ofFloat(0f, 1.6f).setDuration(1500)
		mInitEarthAnim.startDelay = 200
		mInitEarthAnim.addUpdateListener {
			val value = it.animatedValue as Float
			if (value <= 1) {
				mImageEarth.scaleX = value
				mImageEarth.scaleY = value
				mImageEarth.alpha = value
				mImageEarth.visibility = View.VISIBLE
			}
			if (value > 1 && value <= 1.5) {
				val scale = (value - 1) * 2.2f
				mImageEarthCircle.scaleX = scale
				mImageEarthCircle.scaleY = scale
				mImageEarthCircle.alpha = scale
				mImageEarthCircle.visibility = View.VISIBLE
			}
			if (value in 1.5f..1.6f) {
				val scale = 1.1f - (value - 1.5f)
				mImageEarthCircle.scaleX = scale
				mImageEarthCircle.scaleY = scale
				mImageEarthCircle.alpha = scale
				mImageEarthCircle.visibility = View.VISIBLE
			}
			if (value >= 1.6f) {
				//调整箭头位置
				val bottom = getLocationOnScreenY(mImageEarthCircle) + mImageEarthCircle.height - DensityUtils.dpToPx(context, 20f)
				mRlArrow.translationY = (bottom - getLocationOnScreenY(mArrowLine)).toFloat()
				startArrowLineDraw()
			}
		}
		mInitEarthAnim.start()
	}

	private fun startArrowLineDraw() {
		mArrowLine.setImageResource(R.color.transparent)
		mArrowLine.visibility = View.VISIBLE
		// The arrow line must already be laid out with a nonzero size, since createBitmap rejects
		// zero dimensions.
		line = Bitmap.createBitmap(mArrowLine.width, mArrowLine.height, Bitmap.Config.ARGB_8888)
		canvas = Canvas(line!!)
		linePaint = Paint()
		linePaint?.isAntiAlias = true
		linePaint?.isFilterBitmap = true
		// The white color is applied only while attached; otherwise the paint keeps its default
		// color.
		if (isAdded && context != null) {
			linePaint?.color = ContextCompat.getColor(context!!, R.color.white)
		}
		rectF = RectF().apply {
			left = 0f
			right = mArrowLine.width.toFloat()
		}
		// Each pass lasts 80 ms, and repeatCount 8 gives nine passes, with repeat running from 0
		// to 8.
		arrowLineAnimator = ValueAnimator.ofFloat(0f, 100f).setDuration(80)
		arrowLineAnimator?.startDelay = 200
		arrowLineAnimator?.addUpdateListener {
			// Each pass draws a bar h/12 tall, raised by repeat*h/8 and offset 3 px. With h=240,
			// pass 0 spans 217–237 and pass 1 spans 187–207. The bitmap is never cleared, so the
			// bars accumulate.
			rectF?.top = mArrowLine.height - mArrowLine.height / 12f - repeat * mArrowLine.height / 8f - 3
			rectF?.bottom = mArrowLine.height - repeat * mArrowLine.height / 8f - 3
			canvas?.drawRoundRect(rectF!!, 8f, 8f, linePaint!!)
			mArrowLine.setImageBitmap(line)
		}
		arrowLineAnimator?.apply {
			addListener(object : Animator.AnimatorListener {
				override fun onAnimationStart(animator: Animator) {
				}

				// After the last pass the counter resets, the looping arrows start and negotiation
				// is refreshed.
				override fun onAnimationEnd(animator: Animator) {
					repeat = 0
					startArrowAnimation()
					routerViewModel.refreshNegotiation()
				}

				override fun onAnimationCancel(animator: Animator) {
				}

				override fun onAnimationRepeat(animator: Animator) {
					repeat++
				}
			})
			repeatMode = ValueAnimator.RESTART
			repeatCount = totalRepeat
			start()
		}
	}

	private fun bindViews(view: View) {
		mRlArrow = view.findViewById(R.id.rl_arrow)!!
		mImageEarthCircle = view.findViewById(R.id.image_earth_circle)!!
		mImageEarth = view.findViewById(R.id.image_earth)!!
        mArrowLine = view.findViewById(R.id.arrow_line)!!
        mImageArrowDown = view.findViewById(R.id.image_arrow_down)!!
        mImageArrowUp = view.findViewById(R.id.image_arrow_up)!!
        mDeviceImage = view.findViewById(R.id.qs_device_head)!!
		// The device icon comes from DeviceModel's lookup for the target device label, falling
		// back to its default.
		mDeviceImage.setImageResource(DeviceModel.findByKeyOrDefault(routerViewModel.getTargetDeviceLabel()).getNormalIcon())
		view.findViewById<TextView>(R.id.bottom_tv)?.visibility = View.GONE
	}

	private fun observeViewModel() {
		// Both observers are tied to the view lifecycle, so they stop when the view is destroyed.
		routerViewModel.getNegotiationState().observe(viewLifecycleOwner) {
			onStartChanged(it)
		}
		routerViewModel.getAllLoaded().observe(viewLifecycleOwner) {
			onFinishChanged(it)
		}
	}
}
