/*
 * Collects a router password by hand and hands it back to the login step. The typed text is
 * written into the activity-scoped RouterOnboardingViewModel's view data. This fragment is then
 * replaced by a RouterLoginFragment created with the manual-entry flag, so a further -1410 code
 * shows an incorrect-password dialog that returns here. Back and the toolbar home button leave the
 * flow through the RouterSetupView host when one is attached.
 */
package com.jaltatia.mercusys.view.devicelogin

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.mercusys.halo.R
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel
import app.ui.binding.DeviceLoginBinding
import app.core.ui.viewmodel.ViewModelFactory

class RouterPasswordFragment : BaseFragment() {

    companion object Factory {

        fun create(): RouterPasswordFragment {
            return RouterPasswordFragment()
        }
    }

    private val viewModel: RouterOnboardingViewModel by lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this))[RouterOnboardingViewModel::class.java]
    }

    private lateinit var mBinding: DeviceLoginBinding
    /**
     * Set in onAttach only when the host context implements RouterSetupView. Otherwise it stays
     * null, back handling uses the default, and submitting does nothing.
     */
    private var listener: RouterSetupView? = null

    /**
     * Returns true after exitFlow so the back press is consumed. Without a listener it defers to
     * the base behaviour.
     */
    override fun handleBack(): Boolean {
        return listener?.let {
            it.exitFlow()
            true
        } ?: super.handleBack()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RouterSetupView) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DeviceLoginBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishes the activity only when no listener is set.
                listener?.exitFlow() ?: activity?.finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    private fun setupViews() {
        mBinding.toolbarTitle.setText(R.string.login_title)
        (activity as AppCompatActivity).setSupportActionBar(mBinding.toolbar)
        setHasOptionsMenu(true)

        // Starts disabled and is enabled by the watcher only while the field holds at least one
        // character, so an empty password cannot be submitted.
        mBinding.primaryButton.isEnabled = false
        mBinding.primaryButton.setOnClickListener { submitPassword() }

        mBinding.passwordEt.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                mBinding.primaryButton.isEnabled = !TextUtils.isEmpty(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * The text is stored exactly as typed, with no trimming. Without a listener neither the save
     * nor the navigation happens.
     */
    private fun submitPassword() {
        listener?.let {
            viewModel.view?.data?.password = mBinding.passwordEt.text.toString()
            openLoginFragment()
        }
    }

    /**
     * Passes true so RouterLoginFragment treats another -1410 as a wrong password. The swap has no
     * animation and no back-stack entry.
     */
    private fun openLoginFragment() {
        val fragment = RouterLoginFragment.createFromManualEntry(true)
        parentFragmentManager.beginTransaction().apply {
            setCustomAnimations(0, 0)
            replace(R.id.container, fragment, fragment.javaClass.simpleName)
            commit()
        }
    }
}
