/*
 * Shows how to fix a double NAT setup as two numbered steps, a help link and a primary button. The
 * view is inflated in onCreateView, and onViewCreated then wires the toolbar, the step text and
 * the click listeners. The RouterOnboardingViewModel is scoped to the activity, so its view and
 * isBusy fields are shared with the other onboarding screens. The primary button opens
 * MainActivity. Both the toolbar home item and the system back press go to onBackAction, which
 * puts DoubleNatIssueNoFragment back in the same container.
 */
package com.jaltatia.mercusys.view.onboarding.router.doublenat

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ToolbarBinding
import app.ui.binding.DoubleNatIssueFixNoticeBinding
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.mercusys.Utils.TextSpanHelper
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.dashboard.MainActivity
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel

class DoubleNatIssueFixFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun create() = DoubleNatIssueFixFragment()
    }

    private lateinit var mBinding: DoubleNatIssueFixNoticeBinding
    private lateinit var mToolbarBinding: ToolbarBinding

    /**
     * The instance is created on first use and scoped to the activity, so every fragment of that
     * activity that asks for this class gets the same view model.
     */
    private val viewModel: RouterOnboardingViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this)).get(RouterOnboardingViewModel::class.java)
    }

    /**
     * The dialog is created once per fragment instance and reused on later link taps.
     */
    private var helpDialog: BridgeModeSwitchCourseFragment? = null

    private fun navigateToMain() {
        Intent(activity, MainActivity::class.java).let {
            // CLEAR_TOP removes any activities above an existing MainActivity.
            // NEED_REFRESH_NETWORK is added only while isBusy is true.
            it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (viewModel.isBusy) {
                it.putExtra("NEED_REFRESH_NETWORK", true)
            }
            it.putExtra("NEED_SWITCH_TO_HOME", true)
            startActivity(it)
            (activity as AppCompatActivity).overridePendingTransition(
                R.anim.translate_between_interface_bottom_in,
                R.anim.translate_between_interface_bottom_out
            )
        }
    }

    private fun setupToolbar() {

        // The toolbar is bound from the inflated root view, so this must run after onCreateView
        // has set mBinding.
        mToolbarBinding = ToolbarBinding.bind(mBinding.rootView)

        (activity as AppCompatActivity).setSupportActionBar(mToolbarBinding.toolbar)

        // Without this, onOptionsItemSelected would not receive the toolbar home item.
        setHasOptionsMenu(true)

        // Each step's text is built by TextSpanHelper from a notice string resource and a step
        // label string.
        val step1Detail = TextSpanHelper.getInstance().spanBoldText(
            requireContext(),
            R.string.double_nat_issues_to_fix_step1_notice,
            getString(R.string.m6_shortcut_alexa_tip_step_one)
        )
        val step2Detail = TextSpanHelper.getInstance().spanBoldText(
            requireContext(),
            R.string.double_nat_issues_to_fix_step2_notice,
            getString(R.string.m6_shortcut_alexa_tip_step_two)
        )
        mBinding.step1Detail.text = step1Detail
        // A link movement method lets any clickable spans in the step text respond to taps.
        mBinding.step1Detail.movementMethod = TextSpanHelper.getInstance().createLinkMovementMethod()
        mBinding.step2Detail.text = step2Detail
        mBinding.step2Detail.movementMethod = TextSpanHelper.getInstance().createLinkMovementMethod()
        mBinding.linkText.setOnClickListener(this)
        mBinding.primaryButton.setOnClickListener(this)
    }

    private fun showHelpDialog() {
        if(helpDialog == null) {
            helpDialog = BridgeModeSwitchCourseFragment.FACTORY.newInstance()
        }
        // The class name is used as the tag for the dialog in the child fragment manager.
        helpDialog?.show(childFragmentManager, BridgeModeSwitchCourseFragment::class.java.name)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context as? RouterSetupView)?.let {
        }
    }

    override fun handleBack(): Boolean {
        onBackAction()
        return true
    }

    /**
     * The DUAL_NAT step is recorded on the shared view, and the screen then returns to
     * DoubleNatIssueNoFragment. This fragment never changes showHint, so the new screen shows the
     * same variant it showed before.
     */
    private fun onBackAction() {
        viewModel.view?.nextStep = OnboardingStep.DUAL_NAT
        switchToNextStep()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DoubleNatIssueFixNoticeBinding.inflate(inflater, container, false)
        return mBinding.rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackAction()
                return true
            }
        }
        // Items other than home go to the default handling.
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.link_text -> {
                showHelpDialog()
            }
            R.id.primary_button -> navigateToMain()
        }
    }

    private fun switchToNextStep() {
        DoubleNatIssueNoFragment.create().let {
            parentFragmentManager.beginTransaction().apply {
                // Zero for both animations means the replacement happens with no transition.
                setCustomAnimations(0, 0)
                replace(R.id.container, it, it.javaClass.simpleName)
                // Unlike commit, this does not throw if the activity has already saved its state,
                // but the change can be lost on restore.
                commitAllowingStateLoss()
            }
        }

    }
}
