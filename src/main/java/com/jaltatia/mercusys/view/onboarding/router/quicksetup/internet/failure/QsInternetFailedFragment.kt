/*
 * Shows the quick-setup screen for a failed internet connection attempt, picking both the layout
 * and its text from an error code held by the setup view model. onCreate copies that code into
 * errorType, createViewDelegate uses it to choose the content layout, and onViewCreated fills that
 * layout through the binding that matches it. The code must therefore be loaded before the
 * delegate is built, and the view must exist before it is filled. Every clickable span restarts
 * the internet step through restartInternetSetup. The bottom button, both links, toolbar home and
 * back lead to the applying step, the home screen or the feedback page.
 */
package com.jaltatia.mercusys.view.onboarding.router.quicksetup.internet.failure

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.mercusys.halo.R
import com.jaltatia.mercusys.Utils.SpanUtils
import app.ui.binding.CommonErrorBinding
import app.ui.binding.PppoeErrorBinding
import app.ui.binding.StaticErrorBinding
import com.jaltatia.mercusys.view.dashboard.MainActivity
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep
import com.jaltatia.mercusys.view.onboarding.router.setup.BaseSetupFragment
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.RouterQuickSetupBuilder
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.RouterQuickSetupViewModel
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity

/**
 * 路由器快速设置: 尝试连接网络失败
 */
class QsInternetFailedFragment : BaseSetupFragment(), View.OnClickListener {
    companion object Factory {
        /**
         * Takes no arguments because the error code is read from the shared view model, not from a
         * Bundle.
         */
        fun create(): QsInternetFailedFragment {
            return QsInternetFailedFragment()
        }
    }

    // 快速设置流程中记录的联网错误码
    private var errorType = 0
    private var cachedViews: HashMap<Any, Any>? = null

    /**
     * 根据不同的错误类型使用不同的布局文件
     */
    private fun getErrorLayoutId(): Int {
        // Each code's layout must contain the views that showErrorForType binds for the same code.
        // Codes 4, 5 and 8 to 11 use the common layout read by CommonErrorBinding, 3 uses
        // PppoeErrorBinding and 7 uses StaticErrorBinding. For example, 9 picks the common layout
        // and showDsLiteFailed binds it. Any unlisted code, including the default 0, falls to the
        // not-properly-connected layout.
        return when (errorType) {
            2, 6 -> R.layout.view_stub_router_qs_internet_disconnected_pppoe_static_ip
            3 -> R.layout.view_stub_router_qs_internet_failed_pppoe
            4, 5, 8, 9, 10, 11 -> R.layout.view_stub_router_qs_internet_failed_common
            7 -> R.layout.view_stub_router_qs_internet_failed_static_ip
            else -> R.layout.view_stub_router_qs_not_properly_connected
        }
    }

    private fun openFeedback() {
        val intent = Intent(activity, FeedBackWebActivity::class.java)
        // The FeedbackType extra is passed to FeedBackWebActivity unchanged; only that activity
        // gives it meaning.
        intent.putExtra("FeedbackType", 1)
        startActivity(intent)
    }

    private fun goToHome() {
        val intent = Intent(activity, MainActivity::class.java)
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is reused and the
        // activities above it are finished instead of a new copy being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.putExtra("NEED_SWITCH_TO_HOME", true)
        startActivity(intent)
        (activity as AppCompatActivity).overridePendingTransition(
            R.anim.translate_between_interface_bottom_in,
            R.anim.translate_between_interface_bottom_out
        )
    }

    private fun restartInternetSetup() {
        // The data is marked connected and the previous step is set to INTERNET_CONNECTION before
        // the host restores state, so the host resumes from the internet connection step. If
        // getSetupHost() returns null, only the view model changes.
        viewModel.view?.data?.setConnected(true)
        viewModel.view?.setPreviousStep(OnboardingStep.INTERNET_CONNECTION)
        getSetupHost()?.restoreState(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Filling runs after super so the base class has set up rootView. Each show method does
        // nothing when rootView is still null.
        showErrorForType()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Until this runs errorType stays 0. A missing view or data also yields 0, which picks the
        // fallback layout and skips filling.
        loadErrorType()
    }

    private fun loadErrorType() {
        // The code is copied once. A later change in the view model data does not update an
        // already built layout.
        errorType = viewModel.view?.data?.index ?: 0
    }

    private fun showDsLiteFailed() {
        rootView?.let {
            val binding = CommonErrorBinding.bind(it)
            binding.stepOneText.setText(R.string.quicksetup_mer_ds_lite_failed_step_one)
            // This uses the variant that takes two extra strings. The other screens pass a single
            // clickable target instead.
            SpanUtils.setClickableTextWithArgs(
                context,
                binding.stepTwoText,
                R.string.quicksetup_connected_ds_lite_failed_step_two_ds_all,
                getString(R.string.quicksetup_connected_ds_lite_failed_step_two_ds_lite),
                getString(R.string.advanced_ipv4_ds_lite_aftr_name),
                object : SpanUtils.SpanClickListener {
                    override fun onClick() {
                        restartInternetSetup()
                    }
                })
            // Step three reuses the DHCP step-three string.
            binding.stepThreeText.setText(R.string.quicksetup_dhcp_failed_step_three)
        }
    }

    private fun showDynamicIpFailed() {
        rootView?.let {
            val binding = CommonErrorBinding.bind(it)
            // target is the part of the step-two text that becomes clickable. Tapping it restarts
            // the internet step.
            val target = getString(R.string.quicksetup_connected_dynamic_failed_step_two_dynamic)
            binding.stepOneText.apply {
                setText(getString(R.string.quick_setup_router_not_connect_network_notice1))
            }
            //点击重试连接路由
            SpanUtils.setClickableText(
                context,
                binding.stepTwoText,
                R.string.quicksetup_connected_dynamic_failed_step_two,
                target,
                object : SpanUtils.SpanClickListener {
                    override fun onClick() {
                        restartInternetSetup()
                    }
                })
            binding.stepThreeText.apply {
                // Step three is hidden here, while the DHCP case below keeps it visible with its
                // own text.
                visibility = View.GONE
            }
        }
    }

    private fun showDhcpFailed() {
        rootView?.let {
            val binding = CommonErrorBinding.bind(it)
            // The same target string as the dynamic case, but the step-two template differs and
            // step three stays visible.
            val target = getString(R.string.quicksetup_connected_dynamic_failed_step_two_dynamic)
            binding.stepOneText.apply {
                setText(getString(R.string.quick_setup_router_not_connect_network_notice1))
            }
            //点击重试连接路由
            SpanUtils.setClickableText(
                context,
                binding.stepTwoText,
                R.string.quicksetup_dhcp_failed_step_two,
                target,
                object : SpanUtils.SpanClickListener {
                    override fun onClick() {
                        restartInternetSetup()
                    }
                })
            binding.stepThreeText.apply {
                setText(R.string.quicksetup_dhcp_failed_step_three)
            }
        }
    }

    private fun showCommonFailed() {
        rootView?.let {
            val binding = CommonErrorBinding.bind(it)
            // Only steps one and two are set here. Step three keeps whatever the common layout
            // defines.
            SpanUtils.setClickableText(
                context,
                binding.stepOneText,
                R.string.quicksetup_common_failed_unknown,
                getString(R.string.trouble_shooting_internet_connection),
                object : SpanUtils.SpanClickListener {
                    override fun onClick() {
                        restartInternetSetup()
                    }
                })
            binding.stepTwoText.setText(R.string.quicksetup_common_failed_isp_work)
        }
    }

    private fun showPppoeFailed() {
        // Returns before any binding work when the view is gone, so the spans below are never set
        // on a missing view.
        val binding = this.rootView?.let { PppoeErrorBinding.bind(it) } ?: return
        // The credential fields are filled only when both wanBean and its userInfo exist.
        // Otherwise they keep the layout's content.
        viewModel.wanBean?.let { wanBean ->
            wanBean.userInfo?.let {
                binding.usernameText.setText(it.username)
                binding.passwordText.setText(it.password)
            }
        }
        SpanUtils.setClickableText(
            context,
            binding.stepOneText,
            R.string.quicksetup_pppoe_unknown_failed_step_one,
            getString(R.string.quicksetup_pppoe_unknown_failed_step_one_here),
            object : SpanUtils.SpanClickListener {
                override fun onClick() {
                    restartInternetSetup()
                }
            }
        )
        binding.stepTwoText.setText(getString(R.string.quicksetup_common_failed_isp_work))
        // This second span on step three also restarts the internet step, the same action as step
        // one's span.
        SpanUtils.setClickableText(context, binding.stepThreeText,
            R.string.quicksetup_pppoe_unknown_failed_step_three,
            getString(R.string.quicksetup_pppoe_unknown_failed_connect),
            object : SpanUtils.SpanClickListener {
                override fun onClick() {
                    restartInternetSetup()
                }
            }
        )
    }

    private fun showStaticIpFailed() {
        rootView?.let {
            val binding = StaticErrorBinding.bind(it)

            // The five address fields are filled only when wanBean and ipInfo both exist. Each
            // value is shown as stored, with no formatting.
            viewModel.wanBean?.let { wanBean ->
                wanBean.ipInfo?.let {
                    binding.wanInfoCard.ipAddressView.setText(it.ip)
                    binding.wanInfoCard.subnetMaskView.setText(it.mask)
                    binding.wanInfoCard.gatewayView.setText(it.gateway)
                    binding.wanInfoCard.primaryDnsView.setText(it.dns1)
                    binding.wanInfoCard.secondaryDnsView.setText(it.dns2)

                }
            }
            SpanUtils.setClickableText(context, binding.stepOneText,
                R.string.quicksetup_connected_static_failed_step_one,
                getString(R.string.quicksetup_connected_static_failed_step_one_here),
                object : SpanUtils.SpanClickListener {
                    override fun onClick() {
                        restartInternetSetup()
                    }
                })
        }
    }


    /**
     * Matches showDhcpFailed except that the clickable target is the v6-plus string.
     */
    private fun showDhcpV6PlusFailed() {
        rootView?.let {
            val binding = CommonErrorBinding.bind(it)
            binding.stepOneText.setText(R.string.quick_setup_router_not_connect_network_notice1)
            SpanUtils.setClickableText(
                context,
                binding.stepTwoText,
                R.string.quicksetup_dhcp_failed_step_two,
                getString(R.string.quicksetup_connected_dynamic_failed_step_two_v6_plus),
                object : SpanUtils.SpanClickListener {
                    override fun onClick() {
                        restartInternetSetup()
                    }
                }
            )
            binding.stepThreeText.setText(R.string.quicksetup_dhcp_failed_step_three)
        }
    }

    /**
     * Unlike the DHCP v6-plus case, step three is not touched and keeps the layout's content.
     */
    private fun showDynamicV6PlusFailed() {
        rootView?.let {
            val binding = CommonErrorBinding.bind(it)
            binding.stepOneText.setText(R.string.quick_setup_router_not_connect_network_notice1)
            SpanUtils.setClickableText(
                context,
                binding.stepTwoText,
                R.string.quicksetup_connected_dynamic_failed_step_two,
                getString(R.string.quicksetup_connected_dynamic_failed_step_two_v6_plus),
                object : SpanUtils.SpanClickListener {
                    override fun onClick() {
                        restartInternetSetup()
                    }
                }
            )
        }
    }

    // 根据错误码填充对应布局的内容
    private fun showErrorForType() {
        // Codes 2 and 6, and any other unlisted code, get only their layout from getErrorLayoutId
        // with no text filled in here.
        when (errorType) {
            3 -> showPppoeFailed()
            4 -> showDynamicIpFailed()
            5 -> showDhcpFailed()
            7 -> showStaticIpFailed()
            8 -> showCommonFailed()
            9 -> showDsLiteFailed()
            10 -> showDynamicV6PlusFailed()
            11 -> showDhcpV6PlusFailed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    private fun navigateToNextStep() {
        val fragment = RouterApplyingFragment.FACTORY.newInstance()
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(0, 0)
            // No back-stack entry is added and both animations are 0, so the applying screen
            // replaces this one with no transition.
            replace(R.id.container, fragment, fragment::class.java.simpleName)
            commit()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar home button leaves the setup flow for the home screen and consumes the
            // event, so the superclass is not called.
            android.R.id.home -> {
                goToHome()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun handleBack(): Boolean {
        // Returning true consumes back, so back always leads home instead of to an earlier setup
        // step.
        goToHome()
        return true
    }

    override fun releaseViews() {
        cachedViews?.clear()
    }

    override fun createViewDelegate(): RouterQuickSetupViewModel {
        val builder = RouterQuickSetupBuilder()
        builder.setNavigationClick(this)
        // getErrorLayoutId reads errorType here, so errorType must already be loaded when the base
        // class calls this. Otherwise the fallback layout is chosen.
        builder.setContentLayout(getErrorLayoutId())
        builder.setPrimaryText(R.string.dashboard_inet_status_btn_reacquire)
        builder.setPrimaryClick(this)
        // This fragment is registered as the listener for navigation, the primary button and both
        // links, and onClick tells them apart by view id.
        builder.setLink1Text(R.string.quicksetup_obtain_ip_failed_skip_this_step)
        builder.setLink1Click(this)
        builder.setLink2Text(R.string.quicksetup_common_contact_us_problem)
        builder.setLink2Click(this)
        return builder.build()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The primary button moves on to the applying step. Link 1 goes home, the same as
            // back, and link 2 opens feedback. Any other id is ignored.
            R.id.btn_bottom -> navigateToNextStep()
            R.id.tv_bottom_link1 -> goToHome()
            R.id.tv_bottom_link2 -> openFeedback()
        }
    }

}
