/*
 * Runs a paged router setup guide whose pages come from a provider chosen by the device model kept
 * in the activity-scoped onboarding view model, and turns two special routes into popup overlays
 * instead of page moves. createFactory reads the model when the pager asks for its factory, and
 * openRoute sends the LED and modem tags to the popup builders and any other non-null route to the
 * base pager. Navigation state travels through the shared view model: onLastPage saves it into
 * connectionType before asking a setup host to restore its state, and onViewCreated reads it back.
 */
package com.jaltatia.mercusys.view.onboarding.router.e.guide

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.libtpcontrols.PopupOverlay
import com.jaltatia.mercusys.view.onboarding.pager.fragment.BasePagerFragment
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerCallbacks
import com.jaltatia.mercusys.view.onboarding.pager.fragment.PagerFragmentFactory
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.view.onboarding.router.model.DeviceModel
import com.jaltatia.mercusys.view.onboarding.router.e.guide.state.GuideNavigationState
import com.jaltatia.mercusys.view.onboarding.router.pager.DefaultPagerPageViewModel
import com.jaltatia.mercusys.view.onboarding.router.pager.RouterGuidePageProvider
import com.jaltatia.mercusys.view.onboarding.router.pager.RouterGuidePagerFactory
import com.jaltatia.mercusys.view.onboarding.router.step.guide.template.RouterGuidePageViewModel
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel

class RouterIntroductionFragment :
    BasePagerFragment<DefaultPagerPageViewModel<RouterGuidePageViewModel>, RouterGuidePageViewModel>() {

    /**
     * The overlay now shown, if any; the tv_ok handler set in showPopup dismisses and clears it,
     * while the LED back icon only dismisses it.
     */
    private var popup: PopupOverlay? = null
    /**
     * Scoped to the host activity, so every fragment of that activity asking for this class shares
     * one instance; the first access needs the fragment attached, as requireActivity throws
     * otherwise.
     */
    private val viewModel: RouterOnboardingViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this)).get(
            RouterOnboardingViewModel::class.java
        )
    }

    private var model: DeviceModel? = null

    /**
     * Reached only from the LED popup's link, and only when the pager callbacks are a
     * RouterSetupView.
     */
    private fun openFeedbackPage() {
        val intent = Intent(activity, FeedBackWebActivity::class.java)
        intent.putExtra("FeedbackType", 1)
        startActivity(intent)
    }

    companion object {
        fun newInstance(): RouterIntroductionFragment = RouterIntroductionFragment()
    }

    /**
     * Returns without showing anything if the fragment is detached. The content must contain
     * R.id.tv_ok, because the !! throws when findViewById finds none; tapping that view dismisses
     * the overlay and drops the reference.
     */
    private fun showPopup(view: View) {
        val currentActivity = activity ?: return
        popup = PopupOverlay(currentActivity, view)
        view.findViewById<View>(R.id.tv_ok)!!.setOnClickListener {
            popup?.dismiss()
            popup = null
        }
        popup?.showAtTop()
    }

    private fun showLedIntroduction() {
        activity ?: return

        // Inflated with no parent, so the popup receives it as a standalone view.
        val ledIntroduction =
            activity?.layoutInflater?.inflate(R.layout.layout_wifi_led_status_introduction, null)

        ledIntroduction?.let { content ->
            content.findViewById<TextView>(R.id.link_text_button)?.setOnClickListener {
                // With any other kind of callbacks the link tap does nothing.
                if (callbacks is RouterSetupView) {
                    openFeedbackPage()
                }
            }
            content.findViewById<ImageView>(R.id.back_iv)?.setOnClickListener {
                popup?.dismiss()
            }
            showPopup(content)
        }
    }

    private fun showModemIntroduction() {
        activity ?: return
        val modemIntroduction =
            activity?.layoutInflater?.inflate(R.layout.fragment_network_introduce_modem_new_vi, null)
        modemIntroduction?.let {
            // showPopup later sets its own listener on the same tv_ok view, and the later listener
            // is the one kept.
            it.findViewById<Button>(R.id.tv_ok)?.setOnClickListener {
                popup?.dismiss()
            }
            showPopup(modemIntroduction)
        }
    }

    /**
     * Starts from MR70X and replaces it only when the shared data chain yields a model; with no
     * onboarding data yet, the provider is built for MR70X.
     */
    override fun createFactory(): PagerFragmentFactory<DefaultPagerPageViewModel<RouterGuidePageViewModel>, RouterGuidePageViewModel> {
        model = DeviceModel.MR70X
        viewModel.view?.data?.model?.let { mode ->
            model = mode
        }
        return RouterGuidePageProvider(model)
    }

    override fun setCallbacks(callbacks: PagerCallbacks?) {
        this.callbacks = callbacks
    }

    /**
     * Three outcomes: a RouterSetupView host gets a new GuideNavigationState filled by
     * saveNavigationState, stored as connectionType, then restoreState(null); any other callbacks
     * just finish; with no callbacks the fragment pops itself off the back stack.
     */
    override fun onLastPage() {
        val current = this.callbacks
        if (current != null) {
            if (current is RouterSetupView) {
                val navigationState = GuideNavigationState()
                saveNavigationState(navigationState)
                viewModel.view?.data?.connectionType = navigationState
                current.restoreState(null)
            } else {
                current.onFinish()
            }
        } else {
            popBackStackSafely()
        }
    }

    override fun skip() {
        super.skip()
    }

    /**
     * Runs after the base view setup and restores only when an earlier onLastPage left a state in
     * connectionType.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.view?.data?.connectionType?.let {
            restoreNavigationState(it)
        }
    }

    override fun handleBack(): Boolean {
        return super.handleBack()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A null route is dropped and never reaches the base class.
     */
    override fun openRoute(route: String?) {
        if (route != null) {
            if (route == RouterGuidePagerFactory.companion.ledModalTag) {
                showLedIntroduction()
            } else if (route == RouterGuidePagerFactory.companion.modemModalTag) {
                showModemIntroduction()
            } else {
                super.openRoute(route)
            }
        }
    }
}
