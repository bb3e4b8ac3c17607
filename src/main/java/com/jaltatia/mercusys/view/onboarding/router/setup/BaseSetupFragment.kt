/*
 * Base for quick-setup result pages: like the button variant, it inflates its layout, installs the
 * toolbar as the action bar and binds a subclass-built RouterQuickSetupViewModel into a
 * RouterQuickSetupHolder. Back presses ask the host to exit the whole flow rather than step back,
 * and subclasses release their views in releaseViews.
 */
package com.jaltatia.mercusys.view.onboarding.router.setup

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.RouterQuickSetupHolder
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.RouterQuickSetupViewModel
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel

abstract class BaseSetupFragment : BaseFragment(), View.OnClickListener {

    protected val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this)).get(
            RouterOnboardingViewModel::class.java
        )
    }

    /**
     * Set in onAttach only when the activity implements RouterSetupView; otherwise it stays null.
     */
    private var host: RouterSetupView? = null

    protected lateinit var viewDelegate: RouterQuickSetupHolder

    protected fun getSetupHost(): RouterSetupView? {
        return host
    }

    /**
     * Consumes the press even with no host, in which case nothing happens.
     */
    override fun handleBack(): Boolean {
        host?.exitFlow()
        return true
    }

    /**
     * Reads the holder, so it is usable only after onViewCreated has assigned viewDelegate.
     */
    val rootView: View
        get() = viewDelegate.contentView

    protected abstract fun createViewDelegate(): RouterQuickSetupViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is RouterSetupView) {
            host = context
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView = inflater.inflate(
            R.layout.fragment_router_quick_setup_apply_result,
            container,
            false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar may be absent from the layout; the AppCompatActivity cast still throws for
        // other activity types.
        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        setHasOptionsMenu(true)
        viewDelegate = RouterQuickSetupHolder(view)
        viewDelegate.bindItem(createViewDelegate())
    }

    /**
     * Called after super.onDestroyView, once per view teardown.
     */
    abstract fun releaseViews()
}
