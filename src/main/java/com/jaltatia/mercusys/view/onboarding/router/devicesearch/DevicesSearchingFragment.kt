/*
 * Shows the result of a router device scan during onboarding, choosing between a device list and a
 * no-devices notice based on what the shared scan view model already holds. When the view is
 * created, setupViews configures the toolbar and inflates one layout into the result ViewStub: the
 * failed notice for an empty scan, otherwise the list bound to a RecyclerView adapter. Picking a
 * device stores it in the onboarding view model and tells the host activity to finish this step.
 * Retry links swap this fragment for RouterSearchingFragment, while back and the toolbar home
 * button exit the flow.
 */
package com.jaltatia.mercusys.view.onboarding.router.devicesearch

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.onboarding.adapters.RouterDeviceAdapter
import app.ui.binding.DevicesListBinding
import app.ui.binding.NoDeviceNoticeBinding
import app.ui.binding.SearchResultBinding
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.libtpnetwork.TDPNetwork.bean.TDPMeshDevice
import com.jaltatia.mercusys.Utils.TextSpanHelper
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.onboarding.CompatibilityListActivity
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingScanViewModel
import com.jaltatia.mercusys.viewmodel.onboarding.router.RouterOnboardingViewModel

class DevicesSearchingFragment: BaseFragment() {

    companion object {

        fun newInstance() = DevicesSearchingFragment()
    }

    /**
     * Both view models are scoped to the activity rather than this fragment, so the scanned
     * devices and the selected device are shared with the other onboarding screens. Lazy delays
     * the lookup until first use, when requireActivity can succeed.
     */
    private val scanViewModelLazy = lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this))[RouterOnboardingScanViewModel::class.java]
    }

    private val viewModelLazy = lazy {
        ViewModelProvider(requireActivity(), ViewModelFactory(this))[RouterOnboardingViewModel::class.java]
    }

    /**
     * These delegate to the lazy holders above, so reading scanViewModel before the fragment is
     * attached would throw from requireActivity.
     */
    private val scanViewModel by getScanViewModel()
    private val onboardingViewModel by getOnboardingViewModel()

    /**
     * This is set only when the host context implements RouterSetupView; otherwise it stays null,
     * and the safe calls turn finish and exit into no-ops.
     */
    private var activityListener: RouterSetupView? = null
    private lateinit var mBinding: SearchResultBinding
    private var successBinding: DevicesListBinding? = null
    private var failedBinding: NoDeviceNoticeBinding? = null
    /**
     * A ViewStub can be inflated only once, so only one of the success or failed layouts appears
     * for each created view.
     */
    private var contentStub: ViewStub? = null
    private var adapter: RouterDeviceAdapter? = null

    private fun getOnboardingViewModel(): Lazy<RouterOnboardingViewModel> {
        return viewModelLazy
    }

    private fun getScanViewModel(): Lazy<RouterOnboardingScanViewModel> {
        return scanViewModelLazy
    }

    /**
     * This builds the same underlined retry link as the no-devices notice, but for the tip under a
     * non-empty list; both links call retryScan.
     */
    private fun buildRetryWifiNotice(): SpannableString {
        return TextSpanHelper.getInstance()
            .spanUnderlineClickableText(requireContext(), R.string.onboarding_router_searching_user_devices_failed,
                getString(R.string.onboarding_router_retry_wifi_connection), false, R.color.bottom_text_color,
                TextSpanHelper.OnSpanClickListener { retryScan() })
    }

    private fun buildNoDevicesNoticeText(): SpannableString {
        return TextSpanHelper.getInstance()
            .spanUnderlineClickableText(requireContext(), R.string.onboarding_router_searching_no_devices_notice,
                getString(R.string.onboarding_router_retry_wifi_connection), false, R.color.bottom_text_color,
                TextSpanHelper.OnSpanClickListener { retryScan() })
    }

    private fun openCompatibilityList() {
        val intent = Intent(requireActivity(), CompatibilityListActivity::class.java)
        startActivity(intent)
    }

    private fun setupSuccessViews() {
        // The span only responds to taps when LinkMovementMethod is set, and the transparent
        // highlight hides the default tint shown on tap.
        successBinding?.deviceNotFoundTip?.text = buildRetryWifiNotice()
        successBinding?.deviceNotFoundTip?.movementMethod = LinkMovementMethod.getInstance()
        successBinding?.deviceNotFoundTip?.highlightColor = resources.getColor(android.R.color.transparent)

        val context = requireContext()
        // The adapter gets the view model's list directly, so it shows the devices the scan found
        // before this screen opened.
        val scannedDevices = scanViewModel.scannedDevices

        val devicesAdapter = RouterDeviceAdapter(
            context,
            scannedDevices,
            object : RouterDeviceAdapter.OnRouterDeviceSelectedListener {
                override fun onRouterDeviceSelected(device: TDPMeshDevice) {
                    // The selection is stored before onFinish, so the activity can read the chosen
                    // device when it moves on.
                    selectDevice(device)
                    activityListener?.onFinish()
                }
            })
        adapter = devicesAdapter

        successBinding?.devicesList?.adapter = devicesAdapter
        successBinding?.devicesList?.layoutManager = LinearLayoutManager(this.context)
        successBinding?.devicesList?.isNestedScrollingEnabled = false
    }

    private fun setupFailedViews() {
        contentStub?.apply {
            // The listener must be registered before inflate, because inflate fires it as soon as
            // the layout replaces the stub.
            setOnInflateListener { _, _ ->
                // The notice views are looked up from the fragment's root view
                failedBinding = NoDeviceNoticeBinding.bind(mBinding.root)
                failedBinding?.noDeviceNotice?.text = buildNoDevicesNoticeText()
                failedBinding?.noDeviceNotice?.movementMethod = LinkMovementMethod.getInstance()
                failedBinding?.noDeviceNotice?.highlightColor =
                    this@DevicesSearchingFragment.resources.getColor(android.R.color.transparent)
            }
            // layoutResource must be set before inflate; the trailing safe call skips inflation
            // when the stub was not found.
            layoutResource = R.layout.layout_devices_searching_failed
        }?.inflate()
    }

    private fun setupSuccessLayout() {
        // Binding and setup happen inside the inflate callback, so setupSuccessViews runs only
        // once the list layout exists.
        mBinding.resultStub.setOnInflateListener { _, inflated ->
            successBinding = DevicesListBinding.bind(inflated)
            setupSuccessViews()
        }
        contentStub?.apply {
            layoutResource = R.layout.layout_devices_searching_success
        }?.inflate()
    }

    private fun setupViews() {
        // The toolbar becomes the support action bar, and setHasOptionsMenu routes the home tap to
        // onOptionsItemSelected.
        mBinding.root.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationIcon(R.mipmap.close)
        (activity as AppCompatActivity).setSupportActionBar(mBinding.root.findViewById(R.id.toolbar))
        setHasOptionsMenu(true)

        contentStub = mBinding.root.findViewById(R.id.searching_result_content)

        // For example, an empty scannedDevices shows the failed notice, while two scanned devices
        // give a list with two rows.
        if (scanViewModel.scannedDevices.size == 0) {
            setupFailedViews()
        } else {
            setupSuccessLayout()
        }

        mBinding.bottomLinkText.setOnClickListener {
            openCompatibilityList()
        }
    }

    private fun retryScan() {
        navigateToNextStep()
    }

    /**
     * This replaces the fragment in R.id.container with a new RouterSearchingFragment and no
     * animation. commitAllowingStateLoss lets the swap run even after state has been saved.
     */
    private fun navigateToNextStep() {
        RouterSearchingFragment.newInstance().let {
            parentFragmentManager.beginTransaction().apply {
                setCustomAnimations(0, 0)
                replace(R.id.container, it, it.javaClass.simpleName)
                commitAllowingStateLoss()
            }
        }
    }

    private fun selectDevice(device: TDPMeshDevice?) {
        // The safe calls make this a no-op when the view model has no view or data.
        onboardingViewModel.view?.data?.device = device
    }

    /**
     * Returning true marks back as handled, leaving the exit to the activity.
     */
    override fun handleBack(): Boolean {
        activityListener?.exitFlow()
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is RouterSetupView) {
            activityListener = context
        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = SearchResultBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the home item is handled; other items return false so they are passed on.
        if (item.itemId == android.R.id.home) {
            activityListener?.exitFlow()
            return true
        }
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
