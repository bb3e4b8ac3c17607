/*
 * Base for quick-setup pages with a bottom button: it inflates a common page layout, makes that
 * layout's toolbar the activity's action bar, and binds the subclass-built view model into a
 * CommonQuickSetupHolder. The host activity is remembered on attach when it implements
 * RouterSetupView, back presses go to that host, and subclasses free their views in releaseViews
 * after the base teardown.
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
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupHolder
import com.jaltatia.mercusys.view.onboarding.router.quicksetup.page.CommonQuickSetupViewModel
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel

abstract class BaseSetupButtonFragment : BaseFragment(), View.OnClickListener {

    protected val viewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this)).get(
            RouterOnboardingViewModel::class.java
        )
    }

    /**
     * Null when the activity does not implement RouterSetupView, so getSetupHost callers must
     * allow for that.
     */
    private var host: RouterSetupView? = null

    /**
     * Assigned in onViewCreated; touching it earlier, for example through setNextButtonEnabled,
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var viewDelegate: CommonQuickSetupHolder

    protected fun getSetupHost(): RouterSetupView? {
        return host
    }

    fun setNextButtonEnabled(enable: Boolean) {
        viewDelegate.binding.btnBottom.isEnabled = enable
    }

    /**
     * Returns true even without a host, so the press counts as handled whether or not goBack ran.
     */
    override fun handleBack(): Boolean {
        host?.goBack(null)
        return true
    }

    protected abstract fun createViewDelegate(): CommonQuickSetupViewModel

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
            R.layout.fragment_quick_setup_common_page,
            container,
            false
        )
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast below throws unless the activity is an AppCompatActivity.
        val toolbar: Toolbar? = view.findViewById(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        setHasOptionsMenu(true)
        viewDelegate = CommonQuickSetupHolder(view)
        // createViewDelegate is called on every view creation, only after the holder exists.
        viewDelegate.bindItem(createViewDelegate())
    }

    abstract fun releaseViews()
}
