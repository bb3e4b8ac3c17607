/*
 * Runs the router set-up as a sequence of fragment pages, driven by a FlowController over a
 * FlowState that holds a DeviceSetupState and the current step. onCreate picks the flow from the
 * reset flag and builds the starting state from the device model in the intent. It then stores
 * that state in the view model and navigates to the first step. The RouterSetupView callbacks move
 * the state backward or forward, and the activity finishes whenever navigation returns a null
 * step. onboardingContext is replaced after every navigation, so onCreate must have set both flow
 * fields before any callback runs.
 */
package com.jaltatia.mercusys.view.onboarding.router

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.log.AppLog
import app.speedtest.server.BackHandler
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.mercusys.base.BaseActivity
import com.jaltatia.mercusys.core.LifecycleActivityStack
import com.jaltatia.mercusys.core.ConnectionState
import com.jaltatia.mercusys.view.dashboard.MercusysDeviceListActivity
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState
import com.jaltatia.mercusys.view.onboarding.flow.FlowController
import com.jaltatia.mercusys.view.onboarding.flow.FlowState
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceSetupState
import com.jaltatia.mercusys.view.onboarding.router.flow.FullFlowSteps
import com.jaltatia.mercusys.view.onboarding.router.flow.TailFlowSteps
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel
import com.jaltatia.mercusys.widget.dialog.ConfirmDialogBuilder
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog

class RouterOnboardingActivity : BaseActivity(), RouterSetupView {

    /**
     * Set only when onCreate gets past the start-state check; with state 0 these stay
     * uninitialized.
     */
    private lateinit var onboardingFlow: FlowController<DeviceSetupState>
    private lateinit var onboardingContext: FlowState<DeviceSetupState>
    /**
     * Null when the intent lacks the extra, and passed on as null into DeviceSetupState.
     */
    private var deviceModel: DeviceModel? = null
    /**
     * Built on the first quit request and reused afterwards; onDestroy dismisses it if it is
     * showing.
     */
    private var quitDialog: TpMaterialDialog? = null
    private var isFromReset: Boolean = false

    /**
     * Created lazily on first use, which is setView in onCreate, and scoped to this activity by
     * ViewModelProvider.
     */
    private val viewModel: RouterOnboardingViewModel by lazy {
        val factory = ViewModelFactory(this)
        ViewModelProvider(this, factory)[RouterOnboardingViewModel::class.java]
    }

    /**
     * The starting data wraps deviceModel and the starting step is the chosen flow's firstStep;
     * the result is also stored in the field.
     */
    private fun createOnboardingContext(): FlowState<DeviceSetupState> {
        val data = DeviceSetupState(deviceModel)
        val step = onboardingFlow.firstStep

        onboardingContext = FlowState(data, step)
        return onboardingContext
    }

    private fun readDeviceModelFromIntent() {
        val intent = intent ?: return
        if (intent.hasExtra(EXTRA_ONBOARDING_DEVICE_MODEL)) {
            // start writes this extra as a DeviceModel.
            deviceModel = intent.getSerializableExtra(EXTRA_ONBOARDING_DEVICE_MODEL) as DeviceModel
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays empty while the state is 0
        if (ConnectionState.getAppStartState() == 0) {
            return
        }
        setContentView(R.layout.activity_onboarding_base)

        initToolbar()
        readDeviceModelFromIntent()
        // navigateToDeviceList forwards this same key and value to the device list.
        isFromReset = intent.getBooleanExtra("is_from_reset", false)
        // A reset uses the shorter TailFlowSteps flow, and the same flag is forwarded to
        // the device list on quit.
        onboardingFlow =
            if (isFromReset) TailFlowSteps() else FullFlowSteps()
        onboardingContext = createOnboardingContext()

        // restoreState later reads previousStep, nextStep and data from the state kept here.
        viewModel.setView(onboardingContext)

        viewModel.setBusy(true)

        // The first navigation passes no control data; the returned state replaces the stored one.
        onboardingContext = onboardingFlow.navigate(this, onboardingContext, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (quitDialog?.isShowing == true) {
            quitDialog?.dismiss()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning false leaves every menu item, including home, unhandled here.
        return false
    }

    /**
     * The page's handleBack takes the back key first; a press no page takes closes the set-up.
     */
    override fun onBackPressed() {
        if (!BackHandler.BackPressHelper.dispatchBackPress(this)) super.onBackPressed()
    }

    override fun goBack(bundle: Bundle?) {
        val data = FlowControlState.fromBundle(bundle)
        onboardingContext = onboardingFlow.navigatePrevious(this, onboardingContext, data)

        // A null step means there is no earlier page, so going back leaves the set-up.
        if (onboardingContext.step == null) {
            finish()
        }
    }

    override fun restoreState(bundle: Bundle?) {
        // Rebuild the context from the one kept in the view model
        onboardingContext = FlowState.FlowStateBuilder(onboardingContext).apply {
            setPreviousStep(viewModel.view?.previousStep)
            setNextStep(viewModel.view?.nextStep)
            setData(viewModel.view?.data)
        }.build()
        val data = FlowControlState.fromBundle(bundle)
        // Moves forward from the rebuilt state, with the bundle converted into control data.
        onboardingContext = onboardingFlow.navigateNext(this, onboardingContext, data)
        if (onboardingContext.step == null) {
            AppLog.info(TAG, "last step, exit.")
            finish()
        }
    }

    /**
     * Leaving the flow asks first: quit to the device list, send feedback, or stay.
     */
    override fun exitFlow() {
        showQuitSetupDialog()
    }

    override fun onSkip() {
        finish()
    }

    override fun onFinish() {
        // Moves forward with no control data.
        onboardingContext = onboardingFlow.navigateNext(this, onboardingContext, null)
        if (onboardingContext.step == null) {
            AppLog.info(TAG, "last step, exit.")
            finish()
        }
    }

    fun showQuitSetupDialog() {
        if (quitDialog == null) {
            val builder = ConfirmDialogBuilder(this).apply {
                // Quit opens the device list and finishes this activity.
                setNegativeButton(R.string.common_quit) { navigateToDeviceList() }
                setPositiveButton(R.string.feed_back_title) {
                    // Feedback opens the web page and closes the dialog, but this activity stays
                    // open.
                    openActivity(FeedBackWebActivity::class.java)
                    quitDialog?.dismiss()
                }
                setNeutralButton(R.string.common_cancel) { quitDialog?.dismiss() }
                setTitle(getString(R.string.onboarding_quit_setup))
                setMessage(getString(R.string.onboarding_quit_setup_notice))

                // Not cancelable, so back or an outside tap cannot close it; one of the three
                // buttons must be chosen.
                setCancelable(false)
            }

            quitDialog = builder.build()
        }

        quitDialog?.show()

    }

    override fun onFragmentOpened(fragment: Fragment, tag: String) {
        // A fragment that is already added is only shown again; a new one is added to the
        // container and pushed on the back stack under its tag. commitAllowingStateLoss lets these
        // commits run after the state has been saved, but such a change may be lost on restore.
        if (fragment.isAdded) {
            supportFragmentManager.run {
                with(beginTransaction()) {
                    show(fragment)
                    commitAllowingStateLoss()
                }
            }
        } else {
            supportFragmentManager.run {
                with(beginTransaction()) {
                    this.add(R.id.container, fragment, tag)
                    this.addToBackStack(tag)
                    commitAllowingStateLoss()
                }
            }
        }
    }

    override fun onBack() {
        finish()
    }

    private fun navigateToDeviceList() {
        Intent(this, MercusysDeviceListActivity::class.java).let {
            it.putExtra("is_from_reset", isFromReset)
            startActivity(it)
            finish()
        }
    }

    companion object {
        private val TAG: String = RouterOnboardingActivity::class.java.simpleName
        /**
         * For example, this gives "RouterOnboardingActivity.EXTRA_ONBOARDING_DEVICE_MODEL".
         */
        private val EXTRA_ONBOARDING_DEVICE_MODEL = TAG + ".EXTRA_ONBOARDING_DEVICE_MODEL"

        fun start(activity: Activity, deviceModel: DeviceModel) {
            val intent = Intent(activity, RouterOnboardingActivity::class.java)
            intent.putExtra(EXTRA_ONBOARDING_DEVICE_MODEL, deviceModel)
            activity.startActivity(intent)

            // Called right after startActivity, before the new activity has been created.
            LifecycleActivityStack.onOnboardingStarted()
        }
    }
}
