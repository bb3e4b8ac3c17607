/*
 * Plays a staged device-search animation on a router onboarding screen, then either starts a scan
 * or moves on to DevicesSearchingFragment. Once the device image is laid out, prepareViews resets
 * every icon, and initDeviceImage shrinks a coloured pie drawn over the device bitmap. At 280
 * degrees the pie starts the phone animation. At 360 it starts the stepwise arrow-line fill and
 * the Wi-Fi check, and the fill hands over to an endless arrow loop. Every animator is kept in a
 * field so onDestroyView can cancel it, and the scan view model's scanFinished event triggers the
 * screen change.
 */
package com.jaltatia.mercusys.view.onboarding.router.devicesearch

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.log.AppLog
import com.mercusys.halo.R
import com.jaltatia.libtpcontrols.TPRippleBackground
import com.jaltatia.libtpwifi.TPWifiManager
import com.jaltatia.mercusys.Utils.BitmapUtils
import com.jaltatia.mercusys.view.onboarding.router.e.base.BaseRouterOnboardingFragment
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ApplyingPageBuilder
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ContentViewModelBuilder
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.RouterApplyingPageViewModel
import com.jaltatia.mercusys.view.quicksetup.firstpart.wanwifi.IspOnboardingFragment
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingScanViewModel
import app.core.ui.viewmodel.ViewModelFactory
import kotlin.math.min

class RouterSearchingFragment : BaseRouterOnboardingFragment() {

    companion object
    {
        private val TAG = RouterSearchingFragment::class.java.simpleName

        fun newInstance(): RouterSearchingFragment  = RouterSearchingFragment()
    }

    private lateinit var deviceRippleBg: TPRippleBackground;
    private lateinit var mobileRippleBg: TPRippleBackground;
    private lateinit var contentLayout: FrameLayout
    private var deviceAnimator: ValueAnimator? = null
    private lateinit var deviceRectF: RectF
    private lateinit var deviceCanvas: Canvas
    private lateinit var devicePhotoPaint: Paint
    private lateinit var deviceBgBitmap: Bitmap
    private lateinit var deviceComposedBitmap: Bitmap
    private var phoneAnimator: ValueAnimator? = null
    /**
     * Counts finished repeats of arrowLineAnimator; each repeat draws its segment one step higher,
     * and the counter is zeroed again when that animator ends.
     */
    private var arrowRepeatCount = 0
    /**
     * Used as the animator's repeatCount, so the fill runs 9 times in all, with counts 0 through
     * 8.
     */
    private var maxArrowRepeats = 8;
    private var arrowCanvas: Canvas? = null
    private var arrowPaint: Paint? = null
    private var arrowBitmap: Bitmap? = null
    private var arrowRectF: RectF? = null
    private var arrowLineAnimator: ValueAnimator? = null
    private lateinit var qsDeviceView:ImageView
    private lateinit var qsPhoneHomeView:ImageView
    private lateinit var qsPhoneView:ImageView
    private lateinit var qsPhoneReceiverView: ImageView
    private lateinit var qsPhoneBluetoothView:ImageView
    private lateinit var arrowLineView: ImageView
    private lateinit var arrowDownView: ImageView
    private lateinit var arrowUpView: ImageView
    private lateinit var arrowLayout:RelativeLayout

    /**
     * Update callbacks keep firing with angles of 280 and above, so this flag lets
     * animatePhoneIcon start only once per run; resetViews clears it.
     */
    private var ringNearlyDone: Boolean = false
    private var arrowLoopAnimator: ValueAnimator? = null

    /**
     * Scoped to the activity, so this fragment shares the scan state with any other fragment of
     * the same activity that requests this class.
     */
    private val scanViewModel: RouterOnboardingScanViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this))[RouterOnboardingScanViewModel::class.java]
    }
    /**
     * Builds this page's template from the device image, the search stub layout and the searching
     * status text; the click listener pops the back stack.
     */
    override fun createApplyingViewModel(): RouterApplyingPageViewModel {
        val builder = ApplyingPageBuilder()
        builder.imageRes(R.mipmap.ic_back)
        builder.visible(false)
        val viewModelBuilder = ContentViewModelBuilder()
        viewModelBuilder.imageRes(R.mipmap.ic_device_type_mr70x_normal)
        builder.contentViewModel(viewModelBuilder.build())
        builder.stubLayoutRes(R.layout.view_stub_router_onboarding_search_device)
        builder.bottomStatusRes(R.string.onboarding_router_searching_device)
        builder.clickListener{ popBackStackSafely() }
        return builder.build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadDeviceModel()
    }


    /**
     * arrowLineAnimator loses its listeners before cancel, because cancelling a ValueAnimator also
     * calls onAnimationEnd, which would otherwise start the arrow loop on views being torn down.
     */
    override fun onDestroyView() {
        arrowLineAnimator?.removeAllListeners()
        arrowLineAnimator?.cancel()
        arrowLoopAnimator?.cancel()
        deviceAnimator?.cancel()
        phoneAnimator?.cancel()
        super.onDestroyView()
        setTransparentStatusBar()
    }

    /**
     * Resets both arrows, then moves them apart from 0 to 100 over 1 s, repeating forever after a
     * 200 ms delay.
     */
    private fun startArrowLoop() {
        arrowUpView.translationY = 0F
        arrowDownView.translationY = 0F
        arrowLoopAnimator = ValueAnimator.ofFloat(0F, 100F).setDuration(1000)
        arrowLoopAnimator?.startDelay = 200
        arrowLoopAnimator?.addUpdateListener (

            ValueAnimator.AnimatorUpdateListener {
                val value = it.animatedValue as Float
                // Each arrow travels at most half the line height plus 8 px; for a 160 px line the
                // down arrow moves from 8 to 88 px and the up arrow from -8 to -88 px.
                arrowDownView.translationY = value / 200F * arrowLineView.height + 8F
                arrowUpView.translationY = -value / 200F * arrowLineView.height - 8F

                // resetViews leaves the arrows INVISIBLE, so they first appear on the loop's first
                // frame, after the start delay.
                arrowUpView.visibility = View.VISIBLE
                arrowDownView.visibility = View.VISIBLE
            }
        )
        // RESTART makes both arrows jump back to their start offsets each cycle instead of
        // reversing.
        arrowLoopAnimator?.repeatMode = ValueAnimator.RESTART
        arrowLoopAnimator?.repeatCount = ValueAnimator.INFINITE
        arrowLoopAnimator?.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        observeWifiState()
        // Views report zero width and height before layout, and the bitmaps in initDeviceImage and
        // startArrowLineAnimation are sized from them. Work is therefore deferred until the first
        // layout pass.
        qsDeviceView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Remove the listener so the views are prepared only once
                qsDeviceView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                prepareViews()
            }
        })
    }

    private fun loadDeviceModel() {
        val json = routerViewModel.view?.data?.device
        json?.deviceModel
    }

    /**
     * Composes the device bitmap with a covering pie and animates the pie away. The animator's
     * last frame hands control to the arrow fill and the Wi-Fi check.
     */
    private fun initDeviceImage() {

        this.qsPhoneBluetoothView.setImageResource(R.mipmap.ic_wifi_well_inverse)

        // Leaves early once detached, because resources and requireContext below need an attached
        // fragment.
        if (!isAdded) {
            return
        }

        // decode the bg bitmap
        this.deviceBgBitmap = BitmapUtils.decodeBitmap(
            resources,
            R.mipmap.ic_device_type_mr70x_normal,
            this.qsDeviceView.width,
            this.qsDeviceView.height
        )


        // init canvas
        this.deviceComposedBitmap =  Bitmap.createBitmap(
            this.deviceBgBitmap.width,
            this.deviceBgBitmap.height,
            Bitmap.Config.ARGB_8888
        )
        // Drawing goes into a separate mutable bitmap, so deviceBgBitmap stays untouched and can
        // be redrawn under each frame.
        this.deviceCanvas = Canvas(deviceComposedBitmap)
        this.deviceCanvas.drawBitmap(deviceBgBitmap, 0F, 0F, null)

        // init paint
        this.devicePhotoPaint = Paint()
        devicePhotoPaint.isAntiAlias = true
        devicePhotoPaint.isFilterBitmap = true
        if (isAdded && context != null) {
            // In full screen the pie is painted transparent, so the reveal is invisible there.
            val color = if (isFullScreen()) {
                ContextCompat.getColor(requireContext(), R.color.transparent)
            }else {
                ContextCompat.getColor(requireContext(), R.color.teal)
            }

            devicePhotoPaint.color = color;
        }

        // init rect, 5px larger than the bitmap on each side
        this.deviceRectF = RectF()
        // The oval used by drawArc extends 5 px past each bitmap edge, so the pie's rim lies just
        // outside the image at the middle of each side.
        this.deviceRectF.left = -5F
        this.deviceRectF.top = -5F
        this.deviceRectF.right = (deviceComposedBitmap.width + 5).toFloat()
        this.deviceRectF.bottom = (deviceComposedBitmap.height + 5).toFloat()

        // draw
        this.deviceCanvas.drawArc(deviceRectF, -80F, 360F, true, devicePhotoPaint)
        this.qsDeviceView.setImageBitmap(deviceComposedBitmap)
        this.qsDeviceView.visibility = View.VISIBLE

        // init device ring
        this.deviceAnimator = ValueAnimator.ofFloat(0F, 360F).
                setDuration(if (isFullScreen()) {20}else{1200})
        deviceAnimator?.startDelay = 200
        this.deviceAnimator?.addUpdateListener {
            val angle = it.animatedValue as Float
            deviceCanvas.save()
            deviceCanvas.restore()
            // Each frame repaints the background and then draws only the remaining 360 - angle
            // sweep. At angle 90, for example, the pie covers -80 to 190, leaving a 90-degree
            // wedge uncovered just counterclockwise of the start.
            deviceCanvas.drawBitmap(this.deviceBgBitmap, 0F, 0F, null)
            deviceCanvas.drawArc(deviceRectF, -80F, 360 - angle, true, devicePhotoPaint)
            this.qsDeviceView.setImageBitmap(deviceComposedBitmap)
            // resetViews sets the phone's alpha to 0, and here it fades in over the same duration
            // as the ring.
            this.qsPhoneView.alpha = angle / 360F
            if (angle >= 280 && !ringNearlyDone) {
                ringNearlyDone = true
                animatePhoneIcon()
            }
            // On the last frame the plain background replaces the composed bitmap, and the arrow
            // fill and Wi-Fi check start.
            if (angle >= 360) {
                this.qsDeviceView.setImageBitmap(deviceBgBitmap)
                startArrowLineAnimation()
                initWifi()
            }
        }
        this.deviceAnimator?.start()
    }

    // arrow line fills up step by step, then the arrows loop
    private fun startArrowLineAnimation() {

        this.arrowLineView.setImageResource(R.color.transparent)
        this.arrowLineView.visibility = View.VISIBLE
        // This one bitmap persists across all repeats, so the segments drawn by each run
        // accumulate on it.
        this.arrowBitmap = Bitmap.createBitmap(
            this.arrowLineView.width, this.arrowLineView.height, Bitmap.Config.ARGB_8888
        )
        this.arrowCanvas = Canvas(arrowBitmap!!)

        // init paint
        this.arrowPaint = Paint()
        this.arrowPaint?.isAntiAlias = true
        this.arrowPaint?.isFilterBitmap =  true
        if (isAdded && context != null) {
            this.arrowPaint?.color = ContextCompat.getColor(context!!, R.color.white)
        }

        // init rect
        this.arrowRectF = RectF()
        this.arrowRectF?.left = 0F
        this.arrowRectF?.right = this.arrowLineView.width.toFloat()

        // init device arrow line animation
        this.arrowLineAnimator = ValueAnimator.ofFloat(0F, 100F).
                setDuration(80)
        this.arrowLineAnimator?.startDelay = 200
        arrowLineAnimator?.addUpdateListener (
            {
                // Each segment is h/12 tall and sits 3 px above the bottom, raised by h/8 per
                // repeat. For h = 240, count 0 gives top 217 and bottom 237, and count 1 gives top
                // 187 and bottom 207, leaving a 10 px gap.
                this.arrowRectF?.top = this.arrowLineView.height - 1F * this.arrowLineView.height / 12F - 1F * arrowRepeatCount * this.arrowLineView.height / 8F - 3
                this.arrowRectF?.bottom = this.arrowLineView.height - 1F * arrowRepeatCount * this.arrowLineView.height / 8F - 3
                // Every frame of one 80 ms run redraws the same rectangle; only the repeat counter
                // moves the segment.
                this.arrowCanvas?.drawRoundRect(arrowRectF!!, 8F, 8F, arrowPaint!!)
                this.arrowLineView.setImageBitmap(arrowBitmap)
            }
        )
        arrowLineAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {

            }

            // After the last repeat the counter is zeroed and control passes to the endless arrow
            // loop.
            override fun onAnimationEnd(animation: Animator) {
                this@RouterSearchingFragment.arrowRepeatCount = 0
                startArrowLoop()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            // Fires between runs, so the next run's frames already use the raised position.
            override fun onAnimationRepeat(animation: Animator) {
                this@RouterSearchingFragment.arrowRepeatCount ++
            }
        })
        arrowLineAnimator?.repeatMode = ValueAnimator.RESTART
        // The 200 ms start delay applies only to the first run, so the whole fill takes about 200
        // + 9 × 80 = 920 ms.
        arrowLineAnimator?.repeatCount = maxArrowRepeats
        arrowLineAnimator?.start()
    }

    // init mobile phone animation
    private fun animatePhoneIcon() {
        this.phoneAnimator = ValueAnimator.ofFloat(0F, 1F).
        setDuration(1000)
        this.phoneAnimator?.startDelay = 200
        this.phoneAnimator?.addUpdateListener {
            val scale = it.animatedValue as Float
            this.qsPhoneReceiverView.scaleX = scale
            // The receiver's height reaches full size once scale reaches 0.1; at scale 0.05 it is
            // already 0.75.
            this.qsPhoneReceiverView.scaleY = min(5F * scale + 0.5F, 1F)
            this.qsPhoneReceiverView.visibility = View.VISIBLE
            this.qsPhoneHomeView.scaleX = scale
            this.qsPhoneHomeView.scaleY = scale
            this.qsPhoneHomeView.visibility = View.VISIBLE
            this.qsPhoneBluetoothView.alpha = scale
            this.qsPhoneBluetoothView.visibility = View.VISIBLE
            // At the end the full-phone image replaces the receiver and home overlays, which are
            // hidden.
            if (scale >= 1) {
                this.qsPhoneView.setImageResource(R.mipmap.ic_phone_full)
                this.qsPhoneReceiverView.visibility = View.GONE
                this.qsPhoneHomeView.visibility = View.GONE
            }
        }
        this.phoneAnimator?.start()
    }

    /**
     * Each lookup uses !!, so the inflated stub layout must contain every one of these ids.
     * Otherwise binding throws.
     */
    private fun bindViews(view: View) {

        this.clearLightStatusBar()
        val backgroundLayout: FrameLayout = view.findViewById(R.id.fl_background)!!
        this.qsDeviceView = view.findViewById<ImageView>(R.id.qs_m5)!!
        this.contentLayout = view.findViewById<FrameLayout>(R.id.fl_layout)!!
        this.arrowLineView = view.findViewById<ImageView>(R.id.arrow_line)!!
        this.arrowLayout = view.findViewById<RelativeLayout>(R.id.rl_arrow)!!
        this.qsPhoneView = view.findViewById<ImageView>(R.id.qs_phone)!!
        this.qsPhoneReceiverView = view.findViewById<ImageView>(R.id.qs_phone_receiver)!!
        this.qsPhoneBluetoothView = view.findViewById<ImageView>(R.id.qs_phone_bluetooth)!!
        this.qsPhoneHomeView = view.findViewById<ImageView>(R.id.qs_phone_home)!!
        this.arrowDownView = view.findViewById<ImageView>(R.id.image_arrow_down)!!
        this.arrowUpView = view.findViewById<ImageView>(R.id.image_arrow_up)!!
        this.deviceRippleBg = view.findViewById<TPRippleBackground>(R.id.qs_m5_ripple_bg)!!
        this.mobileRippleBg = view.findViewById<TPRippleBackground>(R.id.qs_mobile_ripple_bg)!!
        val parentFragment = parentFragment
        // A rounded-top background is used only when this fragment is hosted inside
        // IspOnboardingFragment.
        if (parentFragment is IspOnboardingFragment) {
            contentLayout.setBackgroundResource(R.drawable.shape_blue_top_corner)
        }
    }

    // start scanning if Wi-Fi is connected, otherwise move on after a delay
    private fun initWifi() {
        AppLog.info(TAG, "initWifi");

        if (TPWifiManager.getInstance().isWifiConnected) {
            this.deviceRippleBg.start()
            this.mobileRippleBg.start()
            scanViewModel.startScan()
        }
        else{
            handler.postDelayed(Runnable {
                this.showConnectingFragment()
            }, 2000)
        }
    }

    /**
     * Restores the starting state before each run: phone transparent, overlays hidden at scale 1,
     * arrows invisible at offset 0, and the line blank.
     */
    private fun resetViews() {
         ringNearlyDone = false
        qsPhoneView.alpha = 0f
        qsPhoneView.visibility = View.VISIBLE
        qsPhoneView.setImageResource(R.mipmap.ic_phone)

        qsPhoneReceiverView.visibility = View.GONE
        qsPhoneReceiverView.scaleX = 1f
        qsPhoneReceiverView.scaleY = 1f

        qsPhoneBluetoothView.visibility = View.GONE
        qsPhoneBluetoothView.alpha = 1f
        qsPhoneBluetoothView.setImageResource(R.mipmap.ic_bluetooth)

        qsPhoneHomeView.visibility = View.GONE
        qsPhoneHomeView.scaleX = 1f
        qsPhoneHomeView.scaleY = 1f

        arrowLayout.translationY = 0f
        arrowDownView.visibility = View.INVISIBLE
        arrowDownView.translationY = 0f
        arrowUpView.visibility = View.INVISIBLE
        arrowUpView.translationY = 0f

        arrowLineView.setImageResource(R.color.transparent)
        arrowLineView.visibility = View.VISIBLE
        arrowLineView.translationY = 0f
        arrowLineView.alpha = 1f
    }

    /**
     * Sets the model's default icon only when the whole chain is non-null. initDeviceImage then
     * replaces this image with its own composed bitmap.
     */
    private fun showDeviceIcon() {
        routerViewModel.view?.data?.model?.getDefaultIcon()?.let {
            this.qsDeviceView.setImageResource(it)
        }
    }

    /**
     * The reset must come first, because initDeviceImage relies on the phone alpha and flags it
     * sets.
     */
    private fun prepareViews() {
        resetViews()
        showDeviceIcon()
        initDeviceImage()
    }

    private fun observeWifiState() {
        // Tied to the view lifecycle, so the observer goes away with the view; any emission,
        // whatever its value, triggers the move to the next screen.
        scanViewModel.scanFinished.observe(viewLifecycleOwner, {
            showConnectingFragment()
        })
    }

    /**
     * Reached both from scan completion and from the no-Wi-Fi timeout.
     */
    private fun showConnectingFragment() {
        val fragment = DevicesSearchingFragment.newInstance()
        val fragmentTransaction = parentFragmentManager.beginTransaction()
        // Zero resources mean the replacement appears without enter or exit animations.
        fragmentTransaction.setCustomAnimations(0,0)
        // There is no addToBackStack call, so Back does not return to this screen after the
        // replacement.
        fragmentTransaction.replace(R.id.container, fragment, fragment.javaClass.simpleName)
        fragmentTransaction.commit()
    }
}
