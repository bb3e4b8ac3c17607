/*
 * Runs a router login as an onboarding page that shows a "logging in" screen, then sends the user
 * on according to the result. onViewCreated registers observers on the activity-scoped
 * LoginViewModel and then starts loginWithDevice with routerViewModel's view. Codes from
 * loginResult pass through handleErrorCode, and booleans from negotiationResult pass through
 * handleLoginStatus. Success either resumes the setup flow through setupHost or opens
 * MainActivity. A -1410 code leads to RouterPasswordFragment, and other failures show a dialog
 * that steps back in the flow.
 */
package com.jaltatia.mercusys.view.devicelogin

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mercusys.halo.R
import com.jaltatia.mercusys.view.dashboard.MainActivity
import com.jaltatia.mercusys.view.onboarding.flow.FlowControlState
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep
import com.jaltatia.mercusys.view.onboarding.router.RouterFlagStore
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel
import com.jaltatia.mercusys.view.onboarding.router.e.base.BaseRouterOnboardingFragment
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ApplyingPageBuilder
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.ContentViewModelBuilder
import com.jaltatia.mercusys.view.onboarding.router.step.applying.template.RouterApplyingPageViewModel
import com.jaltatia.mercusys.viewmodel.onboarding.router.LoginViewModel
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog
import app.core.ui.viewmodel.ViewModelFactory

class RouterLoginFragment : BaseRouterOnboardingFragment() {

    companion object FACTORY {

        // Last resolved model, used when no model can be resolved
        private var lastDeviceModel: String? = DeviceModel.findByKeyOrDefault("").key

        /**
         * Sets an empty Bundle so arguments is non-null, giving showLoginFailedDialog a bundle to
         * write the flow-control state into.
         */
        fun create(): RouterLoginFragment {
            return RouterLoginFragment().apply {
                arguments = Bundle()
            }
        }

        /**
         * The flag decides what a -1410 code does in handleErrorCode: true shows the
         * incorrect-password dialog, and false opens RouterPasswordFragment directly.
         */
        fun createFromManualEntry(isFromManualEntry: Boolean): RouterLoginFragment {
            val bundle = Bundle()
            bundle.putBoolean("FROM_MANUAL_PASSWORD_ENTER_PAGE", isFromManualEntry)
            return RouterLoginFragment().apply {
                arguments = bundle
            }
        }
    }

    /**
     * Scoped to the activity, so other fragments of that activity get the same LoginViewModel
     * instance. It is created on first access.
     */
    private val loginViewModel: LoginViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this))[LoginViewModel::class.java]
    }

    /**
     * Prefers a non-empty DEVICE_NAME argument, then the device nickname, then an empty string.
     * For example, with no argument and nickname "Home", the result is logging_into_device
     * formatted with "Home".
     */
    private fun getLoggingInText(): String =
        (if (!TextUtils.isEmpty(arguments?.getString("DEVICE_NAME"))
        ) arguments?.getString("DEVICE_NAME") ?: ""
        else routerViewModel.view?.data?.device?.nickname ?: "")
            .let {
                getString(R.string.logging_into_device, it)
            }

    /**
     * Falls back in order: the device model from the view data, then targetDeviceLabel when the
     * model is null or empty, then lastDeviceModel when the label is null, then "". A non-null
     * result is saved to lastDeviceModel. For example, model null and label "X" returns "X" and
     * stores it.
     */
    private fun resolveDeviceModel(): String {
        return routerViewModel.view?.data?.device?.deviceModel
            .let { deviceModel ->
                if (deviceModel.isNullOrEmpty()) {
                    routerViewModel.targetDeviceLabel
                } else deviceModel
            }
            .let {
                if (it == null) {
                    lastDeviceModel
                } else {
                    lastDeviceModel = it
                    it
                }
            } ?: ""
    }

    /**
     * CLEAR_TOP removes activities stacked above an existing MainActivity. The cast below assumes
     * the host is an AppCompatActivity.
     */
    private fun openMainActivity() {
        val intent = Intent(activity, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("NEED_REFRESH_NETWORK", true)
        }
        startActivity(intent)
        (activity as AppCompatActivity).overridePendingTransition(
            R.anim.translate_between_interface_bottom_in,
            R.anim.translate_between_interface_bottom_out
        )
    }

    private fun handleLoginStatus(success: Boolean) {
        if (success) {
            proceedAfterLogin()
        } else {
            showLoginFailedDialog()
        }
    }

    /**
     * 0 counts as success. -1410 is acted on only while setupHost is non-null and otherwise does
     * nothing. Any other code shows the login-failed dialog.
     */
    private fun handleErrorCode(code: Int) {
        when (code) {
            0 -> proceedAfterLogin()
            -1410 -> if (setupHost != null) {
                if (arguments?.getBoolean("FROM_MANUAL_PASSWORD_ENTER_PAGE", false) == true) {
                    showIncorrectPasswordDialog()
                } else {
                    openPasswordFragment()
                }
            }
            else -> showLoginFailedDialog()
        }
    }

    /**
     * Does nothing without setupHost. Factory-default devices without a Mer account get
     * previousStep DETECTING_AND_CONNECTING. Non-default devices flagged under deviceIdMd5 have
     * the flag cleared, so it acts once, and get INTERNET_TEST. Every branch except an unflagged
     * non-default device reaches restoreState(null); that one opens MainActivity and returns
     * first.
     */
    private fun proceedAfterLogin() {
        setupHost?.let {
            if (loginViewModel.factoryDefault) {
                if (!loginViewModel.hasMerAccount) {
                    routerViewModel.view?.previousStep = OnboardingStep.DETECTING_AND_CONNECTING
                }
            } else {
                if (RouterFlagStore.getInstance().isFlagged(routerViewModel.deviceIdMd5)) {
                    RouterFlagStore.getInstance().setFlagged(routerViewModel.deviceIdMd5, false)
                    routerViewModel.view?.previousStep = OnboardingStep.INTERNET_TEST
                } else {
                    openMainActivity()
                    return
                }
            }
            it.restoreState(null)
        }
    }

    /**
     * Not cancelable, so the only way on is OK. OK stores NAVIGATE_END_OF_PREV_STEP under
     * EXTRA_FLOW_CONTROL_STATE in arguments and passes them to goBack.
     */
    private fun showLoginFailedDialog() {
        val builder = TpMaterialDialog.TpMaterialDialogBuilder(requireContext()).apply {
            setTitleRes(R.string.login_failed)
            setMessageRes(R.string.login_failed_notice)
            setCancelable(false)
            setPositiveButtonRes(
                R.string.common_ok,
                object : TpMaterialDialog.OnButtonClickListener {
                    override fun onClick(view: View) {
                        setupHost?.let {
                            arguments?.putString(
                                "EXTRA_FLOW_CONTROL_STATE",
                                FlowControlState.NAVIGATE_END_OF_PREV_STEP.toString()
                            )
                            it.goBack(arguments)
                        }
                    }
                })
            setDividerVisible(false)
        }
        builder.showDialog()
    }

    /**
     * Not cancelable; OK opens RouterPasswordFragment so the password can be typed again.
     */
    private fun showIncorrectPasswordDialog() {
        val builder = TpMaterialDialog.TpMaterialDialogBuilder(requireContext()).apply {
            setMessageRes(R.string.incorrect_password_tip)
            setCancelable(false)
            setPositiveButtonRes(
                R.string.common_ok,
                object : TpMaterialDialog.OnButtonClickListener {
                    override fun onClick(view: View) {
                        openPasswordFragment()
                    }
                })
            setDividerVisible(false)
        }
        builder.showDialog()
    }

    /**
     * Both LiveData are observed with viewLifecycleOwner, so updates stop once the view is
     * destroyed.
     */
    private fun observeLoginState() {
        loginViewModel.loginResult.observe(viewLifecycleOwner, Observer {
            handleErrorCode(it)
        })
        loginViewModel.negotiationResult.observe(viewLifecycleOwner, Observer {
            handleLoginStatus(it)
        })
    }

    /**
     * Replaces this fragment in R.id.container with no animation and no back-stack entry.
     */
    private fun openPasswordFragment() {
        val fragment = RouterPasswordFragment.create()
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(0, 0)
            replace(R.id.container, fragment, fragment.javaClass.simpleName)
            commit()
        }
    }

    /**
     * The back image is hidden, the icon comes from the resolved device model, and a tap pops the
     * back stack.
     */
    override fun createApplyingViewModel(): RouterApplyingPageViewModel
        = ApplyingPageBuilder().apply {
            imageRes(R.mipmap.ic_back)
            visible(false)
            contentViewModel(ContentViewModelBuilder().apply {
                imageRes(DeviceModel.findByKeyOrDefault(resolveDeviceModel()).getNormalIcon())
            }.build())
            stubLayoutRes(R.layout.viewstub_onboarding_common_applying)
            bottomStatusText(getLoggingInText())
            clickListener(View.OnClickListener { popBackStackSafely() })
        }.build()

    /**
     * Observers are registered before loginWithDevice starts, so results it posts reach
     * handleErrorCode and handleLoginStatus.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeLoginState()
        loginViewModel.loginWithDevice(routerViewModel.view)
    }
}
