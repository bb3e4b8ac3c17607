/*
 * Shows the first router setup screen: three numbered connection steps, a button that hands
 * control back to the host and a link that opens an "unable to connect" popup, from which a
 * feedback web page can be opened. The host activity is taken as the RouterSetupView listener in
 * onAttach, the binding is inflated in onCreateView, and setupViews runs from onViewCreated. That
 * order lets setupViews reach both the binding and the view. The "is_from_reset" extra on the
 * activity intent sets the toolbar icon and decides whether back leaves the flow or goes one step
 * back.
 */
package com.jaltatia.mercusys.view.onboarding.router.connect

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.ui.binding.ConnectIntroductionBinding
import app.ui.ids.ViewIds
import com.mercusys.halo.R
import com.jaltatia.libtpcontrols.PopupOverlay
import com.jaltatia.mercusys.base.BaseFragment
import com.jaltatia.mercusys.view.onboarding.router.RouterSetupView
import com.jaltatia.mercusys.view.webview.FeedBackWebActivity

class ConnectNetworkFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so reading it any earlier throws.
     */
    private lateinit var binding :ConnectIntroductionBinding
    /**
     * Stays null when the host does not implement RouterSetupView, and then the button and back
     * presses do nothing.
     */
    private var listener: RouterSetupView? = null
    private var unableToConnectPopup: PopupOverlay? = null
    /**
     * Stays false until setupViews reads the intent extra.
     */
    private var isFromReset = false

    override fun handleBack(): Boolean {
        // After a reset, back leaves the whole flow instead of going one step back
        if (isFromReset)  listener?.exitFlow() else listener?.goBack(null)
        // Always reports the back press as handled, even with no listener attached.
        return true
    }

    private fun openFeedback() {
        val intent = Intent(activity,FeedBackWebActivity::class.java)
        intent.putExtra("FeedbackType", 1)
        startActivity(intent)
    }

    private fun setupViews() {

        val toolbar = binding.root.findViewById<Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        // Needed so the toolbar's home item reaches onOptionsItemSelected.
        setHasOptionsMenu(true)

        // Read from the host activity's intent, not from fragment arguments, so every fragment in
        // that activity sees the same value.
        isFromReset = (activity as AppCompatActivity).intent.getBooleanExtra("is_from_reset",false)

        if (isFromReset)
            // requireView works here only because setupViews runs from onViewCreated; the `!!`
            // throws if the layout has no view with ViewIds.toolbar.
            requireView().findViewById<Toolbar>(ViewIds.toolbar)!!.setNavigationIcon(R.mipmap.close)


        // The numbers 1, 2 and 3 are passed as format arguments to the string resources, so the
        // titles are numbered in display order.
        binding.step1Title.text=getString(R.string.connect_network_get_wifi_info,1)
        binding.step2Title.text=getString(R.string.connect_network_step1_notice_title,2)
        binding.step3Title.text=getString(R.string.connect_network_step2_notice_title,3)

        binding.primaryButton.setOnClickListener {
            listener?.onFinish()
        }

        binding.linkTextButton.setOnClickListener {
            showUnableToConnectPopup()
        }

    }


    private fun showUnableToConnectPopup() {
        // Returns early when the fragment is not attached to an activity.
        activity ?: return

        // The popup is built once and reused
        if (unableToConnectPopup == null) {
            val view = activity?.layoutInflater?.inflate(R.layout.layout_unable_to_connect,null)
            view?.let {
                it.findViewById<TextView>(R.id.link_text_button)?.setOnClickListener {
                    openFeedback()
                }
                // Throws if the popup layout has no tv_ok button.
                it.findViewById<Button>(R.id.tv_ok)!!.setOnClickListener {
                    unableToConnectPopup?.dismiss()
                }
                // Created only if inflation gave a view, and otherwise stays null so that the next
                // call tries again.
                unableToConnectPopup = PopupOverlay(activity,it)
            }
        }
        unableToConnectPopup?.let { popup ->
            if (popup.isShowing().not()) {
                popup.showAtTop()
            }
        }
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
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view itself.
        binding = ConnectIntroductionBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is dismissed but kept, so a view created later shows the same instance.
        unableToConnectPopup?.let {
            if (it.isShowing()) {
                it.dismiss()
            }
        }
    }

    companion object {
        fun create() = ConnectNetworkFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home)
            // The result of handleBack is ignored, and the super call still runs.
            handleBack()
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

}
