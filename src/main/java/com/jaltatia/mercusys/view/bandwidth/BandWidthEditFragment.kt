/*
 * Shows a bottom sheet for editing upstream and downstream bandwidth limits: it loads the current
 * BandWidthBean through BandWidthViewModel, fills two decimal fields, and sends a new bean back
 * when the user saves. The bean holds integer units, which are shown divided by 1024 with two
 * decimals; typed text is multiplied by 1024 and truncated on the way back. The loaded bean, kept
 * in bandwidthBean, is the shared state that the validators, hasChanges and the save label all
 * compare against. Two TextWatchers reshape each keystroke, then recompute the helper or error
 * text and whether saving is enabled. Closing through the cancel icon or the back key asks for
 * confirmation only when hasChanges reports a valid edit.
 */
package com.jaltatia.mercusys.view.bandwidth

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.ids.ViewIds
import app.ui.binding.BandwidthDataBinding
import app.ui.bandwidth.BandwidthNavigator
import app.core.ui.viewmodel.ViewModelFactory
import com.mercusys.halo.R
import com.jaltatia.libtpcontrols.TPProgressWheel
import com.jaltatia.libtpnetwork.MeshNetwork.bean.bandwidth.BandWidthBean
import com.jaltatia.libtpnetwork.MeshNetwork.bean.common.TMPDataWrapper
import com.jaltatia.mercusys.Utils.BaseBottomSheetDialogFragment
import com.jaltatia.mercusys.Utils.UiHelper
import com.jaltatia.mercusys.viewmodel.bandwidth.BandWidthViewModel
import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog
import com.jaltatia.mercusys.widget.textfile.TPMaterialTextView
import java.math.BigDecimal

class BandWidthEditFragment : BaseBottomSheetDialogFragment() {

    private lateinit var mBinding: BandwidthDataBinding
    /**
     * Formatted maxima for the range hint; null until the first successful load, and while null
     * the watchers show an empty hint.
     */
    private var upstreamMaxText: String? = null
    private var downstreamMaxText: String? = null
    /**
     * Last bean from a successful load; while it is null, hasChanges reports false and both
     * validators report true.
     */
    private var bandwidthBean: BandWidthBean? = null
    private lateinit var bandWidthViewModel: BandWidthViewModel
    /**
     * A null wrapper or any non-zero errorCode switches to the empty state with its retry button
     * instead of the form.
     */
    private val bandwidthObserver = object : Observer<TMPDataWrapper<BandWidthBean>> {
        override fun onChanged(wrapper: TMPDataWrapper<BandWidthBean>?) {
            if (wrapper != null && wrapper.errorCode == 0) {
                bandwidthBean = wrapper.data
                bindBandwidthData()
            } else {
                showEmpty()
            }
        }
    }

    companion object Factory {

        fun newFragment(): BandWidthEditFragment {
            return BandWidthEditFragment()
        }
    }

    /**
     * On success this closes the loading popup and then the whole sheet; on failure only a tip
     * dialog is shown and the sheet stays open for another attempt.
     */
    private val saveResultObserver = object : Observer<TMPDataWrapper<Boolean>> {
        override fun onChanged(wrapper: TMPDataWrapper<Boolean>?) {
            if (wrapper != null && wrapper.errorCode == 0) {
                UiHelper.dismissLoadingPopup()
                this@BandWidthEditFragment.dismiss()
            } else {
                UiHelper.showTipDialog(activity, getString(R.string.common_save_failed))
            }
        }
    }

    private val upstreamWatcher = object : TextWatcher {
        // Runs after onTextChanged may already have rewritten the text, so validation sees the
        // reshaped value; a valid entry shows the range as helper text, an invalid one shows the
        // same range as an error.
        override fun afterTextChanged(s: Editable) {
            updateSaveButtonState()
            if (validateUpstream()) {
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth).setHelperText(
                    if (upstreamMaxText != null) String.format("%s-%s", "0.01", upstreamMaxText) else ""
                )
            } else {
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth).setError(
                    if (upstreamMaxText != null) String.format("%s-%s", "0.01", upstreamMaxText) else ""
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        // Reformatting calls setText, which fires this watcher again with the new text before this
        // call returns.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            formatDecimalInput(s, view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth))
        }
    }

    /**
     * Mirrors the upstream watcher for the downstream field and its own maximum.
     */
    private val downstreamWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            updateSaveButtonState()
            if (validateDownstream()) {
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth).setHelperText(
                    if (downstreamMaxText != null) String.format("%s-%s", "0.01", downstreamMaxText) else ""
                )
            } else {
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth).setError(
                    if (downstreamMaxText != null) String.format("%s-%s", "0.01", downstreamMaxText) else ""
                )
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            formatDecimalInput(s, view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth))
        }
    }

    override fun isFullHeight(): Boolean {
        return true
    }

    override fun isDimmed(): Boolean {
        return true
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = BandwidthDataBinding.inflate(inflater, container, false)
        val factory = ViewModelFactory(this)
        bandWidthViewModel = ViewModelProvider(this, factory).get(BandWidthViewModel::class.java)
        observeViewModel()
        // setupViews only touches the binding, so it can run before the view is returned; anything
        // that reads view!! waits until onViewCreated.
        setupViews()
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loading starts here rather than in onCreateView because showEmpty reaches the views
        // through view!!, which is only set once onCreateView has returned.
        fetchBandwidth()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        this.dismiss()
    }

    /**
     * Only edits that are valid and differ from the loaded values trigger the leave dialog;
     * invalid or unchanged text closes the sheet at once.
     */
    private fun confirmClose() {
        if (hasChanges()) {
            showLeaveDialog()
        } else {
            this.dismiss()
        }
    }


    private fun observeViewModel() {
        bandWidthViewModel.bandWidthData.observe(viewLifecycleOwner, bandwidthObserver)
        bandWidthViewModel.switchResultData.observe(viewLifecycleOwner, saveResultObserver)
    }

    /**
     * Without a mesh connection no request is made and the empty state with its retry button
     * appears.
     */
    private fun fetchBandwidth() {
        if (bandWidthViewModel.isMeshConnected()) {
            bandWidthViewModel.loadBandWidth()
        } else {
            showEmpty()
        }
    }

    /**
     * The save label starts unclickable and gray here; updateSaveButtonState is what enables it
     * later.
     */
    private fun showContent() {
        view!!.findViewById<LinearLayout>(ViewIds.ll_content).visibility = View.VISIBLE
        view!!.findViewById<View>(ViewIds.ll_empty).visibility = View.GONE
        view!!.findViewById<View>(ViewIds.ll_loading).visibility = View.GONE
        view!!.findViewById<TPProgressWheel>(ViewIds.progressbar).stopSpinning()
        view!!.findViewById<TextView>(ViewIds.bandwidth_save_tv).visibility = View.VISIBLE
        view!!.findViewById<TextView>(ViewIds.bandwidth_save_tv).isClickable = false
        view!!.findViewById<TextView>(ViewIds.bandwidth_save_tv).setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.light_gray
            )
        )
    }

    private fun showEmpty() {
        view!!.findViewById<View>(ViewIds.ll_empty).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(ViewIds.ll_content).visibility = View.GONE
        view!!.findViewById<View>(ViewIds.ll_loading).visibility = View.GONE
        view!!.findViewById<TPProgressWheel>(ViewIds.progressbar).stopSpinning()
        view!!.findViewById<TextView>(ViewIds.bandwidth_save_tv).visibility = View.INVISIBLE
    }

    private fun showLoading() {
        view!!.findViewById<View>(ViewIds.ll_loading).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(ViewIds.ll_content).visibility = View.GONE
        view!!.findViewById<View>(ViewIds.ll_empty).visibility = View.GONE
        view!!.findViewById<TPProgressWheel>(ViewIds.progressbar).startSpinning()
        view!!.findViewById<TextView>(ViewIds.bandwidth_save_tv).visibility = View.INVISIBLE
    }

    /**
     * Leave dismisses the sheet and discards the edits; no listener is passed for the stay button.
     */
    private fun showLeaveDialog() {
        val builder = TpMaterialDialog.TpMaterialDialogBuilder(context!!)
        builder.setMessageRes(R.string.dashboard_leave_message)
        builder.setPositiveButtonRes(R.string.common_leave, object : TpMaterialDialog.OnButtonClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
        builder.setNegativeTextRes(R.string.common_stay)
        builder.setDividerVisible(false)
        val leaveDialog = builder.create()
        leaveDialog.show()
    }

    /**
     * Both fields must lie in (0, max] in bean units, and if the device already had a limit at
     * least one must also differ from the stored value. Example: stored upstream 2048 and typed
     * "2" give 2 * 1024 = 2048, so with an unchanged downstream this returns false.
     */
    private fun hasChanges(): Boolean {
        bandwidthBean?.let {
            var pass = (getUpstreamInput() > 0 && getDownstreamInput() > 0
                    && getUpstreamInput() <= it.upstream_bandwidth_max
                    && getDownstreamInput() <= it.downstream_bandwidth_max)
            return if (it.isHas_set_bandwidth) {
                pass && (getUpstreamInput() != it.upstream_bandwidth || getDownstreamInput() != it.downstream_bandwidth)
            } else {
                pass
            }
        }
        return false
    }

    private fun bindBandwidthData() {
        // A null bean falls back to the empty state.
        val bean = bandwidthBean ?: run {
            showEmpty()
            return
        }
        // The setText calls below fire the watchers, which recompute the save state and hints
        // while the maximum texts still hold earlier values; the hints are overwritten further
        // down.
        if (bean.isHas_set_bandwidth) {
            // Stored 1536 becomes 1536 / 1024 = 1.5 and is shown as "1.5", and the caret is moved
            // to the end of the text.
            val upText = formatBandwidth(bean.upstream_bandwidth.toDouble())
            if (!TextUtils.isEmpty(upText)) {
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth).setText(upText)
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth).setSelection(upText.length)
            }
            val downText = formatBandwidth(bean.downstream_bandwidth.toDouble())
            if (!TextUtils.isEmpty(downText)) {
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth).setText(downText)
                view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth).setSelection(downText.length)
            }
        } else {
            // With no limit set yet both fields start empty, so hasChanges then needs only valid
            // input.
            view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth).setText("")
            view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth).setText("")
        }
        // The hint reads from the fixed text 0.01 up to the formatted maximum; the lower bound is
        // not taken from the bean.
        upstreamMaxText = BandwidthNavigator.formatBandwidth(bean.upstream_bandwidth_max.toDouble())
        downstreamMaxText = BandwidthNavigator.formatBandwidth(bean.downstream_bandwidth_max.toDouble())
        view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth).setHelperText(
            String.format("%s-%s", "0.01", upstreamMaxText)
        )
        view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth).setHelperText(
            String.format("%s-%s", "0.01", downstreamMaxText)
        )
        showContent()
    }

    /**
     * Called from both watchers on every text change, so the label follows hasChanges as the user
     * types.
     */
    private fun updateSaveButtonState() {
        if (hasChanges()) {
            mBinding.saveText.isClickable = true
            mBinding.saveText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.black_halo
                )
            )
        } else {
            mBinding.saveText.isClickable = false
            mBinding.saveText.setTextColor(
                ContextCompat.getColor(
                    context!!,
                    R.color.light_gray
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // The root view is made focusable and focused so that its key listener receives the back
        // key; only ACTION_UP of back is consumed, so the close check runs once per press.
        view?.run {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (event!!.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                        confirmClose()
                        return true
                    }
                    return false
                }
            })
        }
    }

    private fun setupViews() {
        mBinding.saveText.isClickable = false
        mBinding.saveText.setTextColor(
            ContextCompat.getColor(
                context!!,
                R.color.light_gray
            )
        )
        // The numeric decimal input type limits the keyboard to digits and a point;
        // formatDecimalInput and parseSafe handle what still gets through.
        mBinding.upstreamBandwidth.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        mBinding.downstreamBandwidth.setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
        mBinding.upstreamBandwidth.addTextChangedListener(upstreamWatcher)
        mBinding.downstreamBandwidth.addTextChangedListener(downstreamWatcher)
        mBinding.emptyState.bottomButton.let { btn ->
            btn.text = getString(R.string.dashboard_inet_status_btn_retry)
            btn.isClickable = true
            btn.setOnClickListener {
                // Retry reloads only when the mesh is connected and otherwise shows the
                // unavailable dialog, leaving the empty state in place.
                if (bandWidthViewModel.isMeshConnected()) {
                    showLoading()
                    bandWidthViewModel.loadBandWidth()
                } else {
                    UiHelper.showUnavailableDialog(activity)
                }
            }
        }
        mBinding.cancelIcon.setOnClickListener {
            confirmClose()
        }
        mBinding.saveText.setOnClickListener {
            saveBandwidth()
        }
    }

    /**
     * Sends a fresh bean holding only the new values with has_set_bandwidth set, and with isEnable
     * set true only when mesh is not supported; the progress popup shown here is closed by
     * saveResultObserver on success.
     */
    private fun saveBandwidth() {
        val upstreamInt = getUpstreamInput()
        val downstreamInt = getDownstreamInput()
        val bandWidthBean = BandWidthBean()
        if (!bandWidthViewModel.isMeshSupported()) {
            bandWidthBean.isEnable = true
        }
        bandWidthBean.isHas_set_bandwidth = true
        bandWidthBean.upstream_bandwidth = upstreamInt
        bandWidthBean.downstream_bandwidth = downstreamInt
        bandWidthViewModel.saveBandWidth(bandWidthBean)
        UiHelper.showCloudProgress(activity)
    }

    /**
     * Divides by 1024 and rounds half up to two places, then relies on Double.toString: 2048 gives
     * "2.0" and 1000 gives 0.9765625, rounded to "0.98".
     */
    private fun formatBandwidth(number: Double): String {
        val b = BigDecimal.valueOf(number / 1024)
        val ret = b.setScale(2, BigDecimal.ROUND_HALF_UP).toDouble()
        return ret.toString()
    }

    /**
     * Converts the typed value to bean units by multiplying by 1024 and truncating: "0.01" gives
     * 10.24, stored as 10; empty or unparsable text gives 0, which fails every > 0 check.
     */
    private fun getUpstreamInput(): Int {
        return (parseSafe(view!!.findViewById<TPMaterialTextView>(ViewIds.edit_upstream_bandwidth).text.toString()) * 1024).toInt()
    }

    private fun getDownstreamInput(): Int {
        return (parseSafe(view!!.findViewById<TPMaterialTextView>(ViewIds.edit_downstream_bandwidth).text.toString()) * 1024).toInt()
    }

    /**
     * Empty text and a NumberFormatException both yield 0.0, so callers never see a parse
     * exception.
     */
    private fun parseSafe(value: String): Double {
        return if (!TextUtils.isEmpty(value)) {
            try {
                value.toDouble()
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                return 0.0
            }
        } else {
            0.0
        }
    }

    /**
     * With no bean loaded there is no maximum to check against, so any text counts as valid.
     */
    private fun validateUpstream(): Boolean {
        bandwidthBean?.let {
            return getUpstreamInput() > 0
                    && getUpstreamInput() <= it.upstream_bandwidth_max
        }
        return true
    }

    private fun validateDownstream(): Boolean {
        bandwidthBean?.let {
            return getDownstreamInput() > 0
                    && getDownstreamInput() <= it.downstream_bandwidth_max
        }
        return true
    }

    /**
     * Applies up to three rewrites in order: cut to two digits after the first dot, turn a lone
     * "." into "0.", and collapse a leading 0 that is not followed by a dot to just "0".
     */
    private fun formatDecimalInput(s: CharSequence?, editText: EditText) {
        if (s == null || s.isEmpty()) {
            return
        } else {
            var newText: CharSequence = s
            // Example: "1.234" has its dot at index 1 and length 5; 5 - 1 = 4 > 3, so it becomes
            // "1.23".
            if (newText.contains(".") && newText.length - newText.indexOf(".") > 3) {
                newText = newText.toString().subSequence(0, newText.indexOf(".") + 3)

                editText.setText(newText) // num before the dot is possibly processed below
                editText.setSelection(newText.length)
            }
            val str = newText.toString().trim()
            if (str == ".") {
                newText = "0$newText"
                editText.setText(newText)
                editText.setSelection(2)
            }
            // Example: "05" becomes "0" while "0.5" is kept; "012" also becomes "0", because
            // everything after the zero is dropped, not just the zero.
            if (newText.startsWith("0")) {
                val trim = newText.toString().trim()
                val length = trim.length
                if (length > 1) {
                    val substring = newText.substring(1, 2)
                    if (substring != ".") {
                        editText.setText(newText.subSequence(0, 1))
                        editText.setSelection(1)
                    }
                }
            }
        }
    }
}
