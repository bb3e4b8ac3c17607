/*
 * A screen where the user types a new router password twice and asks CreatePasswordViewModel to
 * set it for the device's local id. Both edit fields report to this fragment, which enables the
 * button only when both have text and validates the new password while it is typed and again when
 * it loses focus. The view model answers through three LiveData streams: a Boolean result, an
 * error text for the new-password field, and a string resource id shown in a snackbar. On success
 * the password is saved into the activity-scoped onboarding data and the host is told to go back.
 */
package onboarding.router.password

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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.setup.AppPreferences
import app.ui.binding.CreatePasswordBinding
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.mercusys.Utils.UiHelper
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.viewmodel.onboarding.router.CreatePasswordViewModel
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel
import com.jaltatia.mercusys.widget.textfile.TPMaterialEditText

/**
 * The fragment is its own TextWatcher and focus listener, so one instance serves both edit fields.
 */
class CreatePasswordFragment : BaseFragment(), TextWatcher, View.OnFocusChangeListener {
    private lateinit var binding: CreatePasswordBinding
    /**
     * Set only when the host context implements RouterSetupView; otherwise it stays null and every
     * navigation call through it is skipped.
     */
    private var listener: RouterSetupView? = null

    /**
     * Scoped to this fragment, so its state ends with the fragment.
     */
    private val createPasswordViewModel: CreatePasswordViewModel by lazy {
        ViewModelProvider(
            this, ViewModelFactory(
                this
            )
        ).get(CreatePasswordViewModel::class.java)
    }

    /**
     * Scoped to the activity, so it shares onboarding data with other fragments that get it from
     * the same activity.
     */
    private val routerOnboardingViewModel: RouterOnboardingViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ViewModelFactory(this)
        ).get(RouterOnboardingViewModel::class.java)
    }

    /**
     * Uses the DEVICE_NAME argument first; when it is null or empty, it takes the onboarding
     * device's nickname, and it returns an empty string if neither exists.
     */
    private fun getDeviceName(): String {
        var deviceName = arguments?.getString("DEVICE_NAME")
        if (TextUtils.isEmpty(deviceName)) {
            routerOnboardingViewModel.getView()?.getData()?.device.also { deviceName = it?.nickname }
        }

        return deviceName ?: ""
    }

    private fun showMessage(stringId: Int) {
        UiHelper.showSnackbar(view, getString(stringId))
    }

    /**
     * The loading popup is dismissed for both outcomes; on success, navigation back only happens
     * when an onboarding view exists.
     */
    private val observeCreate = Observer<Boolean> {
        UiHelper.dismissLoadingPopup()
        if (it) {
            val view = routerOnboardingViewModel.getView()
            view?.getData()?.password = binding.newPasswordEt.text.toString()
            if (view != null) {
                listener?.goBack(null)
            }
        } else {
            UiHelper.showTipDialogRes(requireActivity(), R.string.common_failed)
        }
    }

    private val observeError = Observer<String?> {
        binding.newPasswordEt.error = it
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is RouterSetupView) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CreatePasswordBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers use the view lifecycle owner, so they stop with the view and are not stacked
        // up when the view is recreated.
        createPasswordViewModel.resultLiveData.observe(getViewLifecycleOwner(), observeCreate)
        createPasswordViewModel.errorMessageLiveData.observe(
            getViewLifecycleOwner(),
            observeError
        )

        createPasswordViewModel.errorCodeLiveData.observe(getViewLifecycleOwner()) { id ->
            showMessage(id)
        }

        initViews()

    }

    /**
     * Back leaves the whole flow instead of just this screen.
     */
    override fun handleBack(): Boolean {
        listener?.exitFlow()
        return true
    }


    private fun initViews() {
        binding.titleView.text = getString(R.string.create_password_connected_to_device, getDeviceName())
        (activity as AppCompatActivity).setSupportActionBar(binding.toolbar)
        // Needed so that onOptionsItemSelected receives the toolbar's home click.
        setHasOptionsMenu(true)

        binding.primaryButton.isEnabled = false
        binding.primaryButton.setOnClickListener {

            val newPassword = binding.newPasswordEt.text.toString()
            val confirmPassword = binding.confirmPasswordEt.text.toString()
            // A failed check sends no request and shows no progress.
            if (createPasswordViewModel.checkConfirmPassword(newPassword, confirmPassword)) {
                val routerSetupView = routerOnboardingViewModel.getView()
                UiHelper.showCloudProgress(activity)
                // The device id comes from the onboarding data when a setup view exists, otherwise
                // from the DEVICE_ID argument.
                if (routerSetupView != null) {
                    val localDeviceId =
                        AppPreferences.getInstance().getLocalDeviceId(routerSetupView.getData().device?.deviceId)

                    createPasswordViewModel.changePassword(
                        localDeviceId,
                        binding.newPasswordEt.text.toString()
                    )
                } else {
                    // No router setup in progress: use the device id passed in the arguments
                    val localDeviceId =
                        AppPreferences.getInstance().getLocalDeviceId(arguments?.getString("DEVICE_ID") ?: "")
                    createPasswordViewModel.changePassword(
                        localDeviceId,
                        binding.newPasswordEt.text.toString()
                    )
                }
            }
        }
        binding.newPasswordEt.addTextChangedListener(this)
        binding.confirmPasswordEt.addTextChangedListener(this)
        // Only the new-password field gets the focus listener, so onFocusChange validates that
        // field alone.
        binding.newPasswordEt.onFocusChangeListener = this
    }

    private fun updateButtonState() {
        binding.primaryButton.isEnabled =
            (!TextUtils.isEmpty(binding.newPasswordEt.text.toString())
                    && !TextUtils.isEmpty(binding.confirmPasswordEt.text.toString()))
    }

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

    }

    /**
     * Both fields share this callback, so it runs live validation only while the new-password
     * field has focus. For example, typing "a" there keeps the button disabled while the confirm
     * field is empty and calls validateNewPassword("a").
     */
    override fun afterTextChanged(editable: Editable?) {
        updateButtonState()
        if (binding.newPasswordEt.isFocused) {
            createPasswordViewModel.validateNewPassword(editable.toString())
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow exits the flow, the same as back.
        if (item.itemId == android.R.id.home) {
            this.listener?.exitFlow()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onFocusChange(view: View?, hasFocus: Boolean) {
        if (view is TPMaterialEditText) {
            if (!hasFocus) {
                createPasswordViewModel.validatePassword(view.text.toString())
            }
        }
    }

    companion object {
        /**
         * No arguments are set, so a fragment made here takes its name and id from the onboarding
         * data.
         */
        fun create(): CreatePasswordFragment {
            return CreatePasswordFragment()
        }
    }
}
