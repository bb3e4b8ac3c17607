/*
 * Explains a double NAT problem in one of two variants and sends the user to the next screen. The
 * variant depends on showHint in the shared view model, which is read once when the fragment is
 * created. The combo variant leads to the fix screen. The other variant, which says another router
 * is connected, leads to the recommendation screen. Both the secondary button and the back press
 * change showHint and then replace this fragment with a new copy of itself, so the switch between
 * variants happens through the view model.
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
import app.ui.binding.DoubleNatIssueNoticeBinding
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.dashboard.MainActivity
import com.jaltatia.mercusys.view.onboarding.flow.OnboardingStep
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel

class DoubleNatIssueNoFragment : BaseFragment(), View.OnClickListener {

    companion object {
        fun create() = DoubleNatIssueNoFragment()
    }

    private lateinit var mBinding: DoubleNatIssueNoticeBinding
    private lateinit var mToolbarBinding: ToolbarBinding

    private val viewModel: RouterOnboardingViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this)).get(RouterOnboardingViewModel::class.java)
    }

    private var helpDialog: DoubleNatIntroFragment? = null

    /**
     * True selects the modem or router combo variant. It starts true and is overwritten in
     * onCreate.
     */
    private var isRouterCombo = true

    private fun loadRouterCombo() {
        // A missing view or data falls back to true, which selects the combo variant.
        isRouterCombo = viewModel.view?.data?.showHint ?: true
    }

    private fun navigateToMain() {
        Intent(activity, MainActivity::class.java).let {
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

        mToolbarBinding = ToolbarBinding.bind(mBinding.rootView)

        (activity as AppCompatActivity).setSupportActionBar(mToolbarBinding.toolbar)

        setHasOptionsMenu(true)

        // Both the text and the illustration switch together, based on the value loaded in
        // onCreate.
        if (isRouterCombo) {
            mBinding.subContentText.text =
                getString(R.string.double_nat_using_modem_or_router_combo)
            mBinding.doubleNatIllustration.setImageResource(R.mipmap.ill_using_router_combo)
        } else {
            mBinding.subContentText.text =
                getString(R.string.double_nat_another_router_connected)
            mBinding.doubleNatIllustration.setImageResource(R.mipmap.ill_router_connect_modem)
        }
        mBinding.primaryButton.setOnClickListener(this)
        mBinding.secondaryButton.setOnClickListener(this)
        mBinding.bottomLinkText.setOnClickListener(this)
    }

    private fun showHelpDialog() {
        if(helpDialog == null) {
            helpDialog = DoubleNatIntroFragment.FACTORY.newInstance()
        }
        // The dialog is created once per fragment instance and shown with the class name as its
        // tag.
        helpDialog?.show(childFragmentManager, DoubleNatIntroFragment::class.java.name)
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
     * From the other-router variant, setting showHint to true makes the new copy load the combo
     * variant in its onCreate, so back steps from the other-router screen to the combo screen.
     * From the combo variant, back leaves for MainActivity.
     */
    private fun onBackAction() {
        if (isRouterCombo) {
            navigateToMain()
        } else {
            viewModel.view?.data?.showHint = true
            viewModel.view?.nextStep = OnboardingStep.DUAL_NAT
            switchFragment(DoubleNatIssueNoFragment.create())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView, so setupToolbar already sees the right variant.
        loadRouterCombo()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DoubleNatIssueNoticeBinding.inflate(inflater, container, false)
        return mBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Closes the help dialog if it is showing, when this fragment's view is torn down.
        helpDialog?.dismiss()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Unlike the system back press, the toolbar home item always opens MainActivity,
                // whichever variant is shown.
                navigateToMain()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
    }

    override fun onClick(v: View?) {
        // Branches that open another activity or the dialog return early; only the
        // fragment-producing branches reach switchFragment.
        val fragment = when (v?.id) {
            R.id.primary_button -> {
                if (isRouterCombo) {
                    DoubleNatIssueFixFragment.create()
                } else {
                    DoubleNatRecommendFragment.create()
                }
            }
            R.id.secondary_button -> {
                if (isRouterCombo) {
                    // For example, tapping secondary on the combo variant sets showHint to false,
                    // so the replacement copy reads false in onCreate and shows the other-router
                    // variant.
                    viewModel.view?.data?.showHint = false
                    DoubleNatIssueNoFragment.create()
                } else {
                    navigateToMain()
                    return
                }
            }
            R.id.bottom_link_text -> {
                showHelpDialog()
                return
            }
            else -> return
        }
        switchFragment(fragment)
    }

    /**
     * Replaces the contents of R.id.container with no animation, tagging it with the fragment's
     * simple class name. The commit allows state loss, so the change can be lost if the state is
     * restored.
     */
    private fun switchFragment(fragment: BaseFragment) {
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(0, 0)
            replace(R.id.container, fragment, fragment.javaClass.simpleName)
            commitAllowingStateLoss()
        }
    }
}
