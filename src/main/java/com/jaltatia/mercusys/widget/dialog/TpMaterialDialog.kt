/*
 * Shows an AlertDialog built from its own card layout and configured through a nested builder. The
 * builder creates one dialog in its init block and writes every setting straight into that
 * dialog's private fields; nothing touches the views until show(). show() first calls
 * super.show(), which runs onCreate on the first showing and binds the views, then applies the
 * stored settings. If a custom content view is set, it replaces the whole card and the rest is
 * skipped. Otherwise title, message, divider, both buttons and the optional custom view region are
 * filled, and each empty text hides its view.
 */
package com.jaltatia.mercusys.widget.dialog

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.Nullable
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.mercusys.halo.R
import app.core.util.display.DisplayUtils

class TpMaterialDialog(context: Context) : androidx.appcompat.app.AlertDialog(context) {

    /**
     * View references stay null until onCreate binds them, so every use goes through a safe call,
     * and setters called earlier only store their value.
     */
    private var cardView: MaterialCardView? = null
    private var customLayout: FrameLayout? = null
    private var titleView: TextView? = null
    private var messageView: TextView? = null
    private var positiveButton: Button? = null
    private var negativeButton: Button? = null
    private var divider: View? = null

    /**
     * Style resource ids for text and buttons; 0 leaves the layout's own look, since the apply
     * methods act only on values above 0.
     */
    private var titleTextSizeRes = 0
    private var messageTextSizeRes = 0
    private var positiveStyleRes = 0
    private var negativeStyleRes = 0

    private var customView: View? = null
    private var customViewListener: OnViewAttachedListener? = null

    private var customContentView: View? = null
    private var customContentListener: OnViewAttachedListener? = null
    /**
     * A negative value keeps the card's radius from the layout; 0 or more is set in pixels on
     * every show.
     */
    private var cornerRadius = -1f
    /**
     * An empty or null text hides its view or button. The res-id setters replace these only when
     * given an id above 0, so passing 0 keeps the earlier text.
     */
    private var titleText: String? = ""
    private var messageText: String? = ""
    private var positiveText: String? = ""
    private var positiveEnabled = true
    /**
     * When true, a click dismisses the dialog before the listener runs; the listener still runs
     * either way.
     */
    private var dismissOnPositiveClick = true
    private var positiveListener: OnButtonClickListener? = null
    private var negativeText: String? = ""
    private var negativeEnabled = true
    private var dismissOnNegativeClick = true
    private var negativeListener: OnButtonClickListener? = null
    private var dividerVisible = true

    /**
     * Runs on the first show(); binds the views that show() then fills.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_tp_material_dialog)
        cardView = findViewById(R.id.dialog_card)
        customLayout = findViewById(R.id.custom_layout)
        titleView = findViewById(R.id.tv_title)
        messageView = findViewById(R.id.tv_message)
        positiveButton = findViewById(R.id.btn_positive)
        negativeButton = findViewById(R.id.btn_negative)
        divider = findViewById(R.id.divider)
    }

    override fun show() {
        // super.show() must come first: on the first showing it runs onCreate, and before that
        // every view reference is still null.
        super.show()
        if (cornerRadius >= 0) {
            cardView?.radius = cornerRadius
        }
        // A custom content view replaces all children of the card and returns early, so title,
        // message, divider, button and custom-view settings are ignored in this mode; the corner
        // radius set above still applies.
        customContentView?.run {
            cardView?.removeAllViews()
            cardView?.addView(this)
            customContentListener?.onViewAttached(this@TpMaterialDialog, this);
            return;
        }

        if (titleText.isNullOrEmpty()) {
            titleView?.visibility = View.GONE
        } else {
            titleView?.visibility = View.VISIBLE
            titleView?.text = titleText
        }
        applyTextStyle(titleView, titleTextSizeRes)
        if (messageText.isNullOrEmpty()) {
            messageView?.visibility = View.GONE
        } else {
            messageView?.visibility = View.VISIBLE
            messageView?.text = messageText
        }
        applyTextStyle(messageView, messageTextSizeRes)
        divider?.visibility = if (dividerVisible) View.VISIBLE else View.GONE

        // The click listener and enabled state are set only on a visible button; the style is
        // applied either way.
        if (positiveText.isNullOrEmpty()) {
            positiveButton?.visibility = View.GONE
        } else {
            positiveButton?.visibility = View.VISIBLE
            positiveButton?.text = positiveText
            // Dismiss happens before the callback, so with dismissOnPositiveClick true the
            // listener runs against an already dismissed dialog.
            positiveButton?.setOnClickListener { v ->
                if (dismissOnPositiveClick) {
                    dismiss()
                }
                positiveListener?.onClick(v)
            }
            positiveButton?.isEnabled = positiveEnabled
        }
        applyButtonStyle(positiveButton, positiveStyleRes)

        if (negativeText.isNullOrEmpty()) {
            negativeButton?.visibility = View.GONE
        } else {
            negativeButton?.visibility = View.VISIBLE
            negativeButton?.text = negativeText
            negativeButton?.setOnClickListener { v ->
                if (dismissOnNegativeClick) {
                    dismiss()
                }
                negativeListener?.onClick(v)
            }
            negativeButton?.isEnabled = negativeEnabled
        }
        applyButtonStyle(negativeButton, negativeStyleRes)

        // Without a custom view its frame is hidden. With one, the frame is emptied and the view
        // re-added on each show, so showing twice does not add it twice.
        if (customView == null){
            customLayout?.visibility = View.GONE
        }

        customView?.run {
            customLayout?.visibility = View.VISIBLE
            customLayout?.removeAllViews()
            customLayout?.addView(customView)
            // The listener receives the view after it is attached, once per show.
            customViewListener?.onViewAttached(this@TpMaterialDialog, this)
        }

        //when titleview is gone, the margintop will be 20dp
        if (titleView != null && titleView!!.visibility == View.GONE){
            (customLayout?.layoutParams as ConstraintLayout.LayoutParams).goneTopMargin = DisplayUtils.dpToPx(context, 20f)
        }
    }

    /**
     * Reads only the colour at CustomDialog index 1. A colour resource reference is resolved
     * through ContextCompat. A literal colour has no resource id, so getResourceId gives 0 and the
     * value is read directly. The TypedArray is recycled after both reads and before the colour is
     * used.
     */
    private fun applyButtonStyle(button: Button?, styleRes: Int) {
        if (styleRes > 0) {
            val ta = context.obtainStyledAttributes(styleRes, R.styleable.CustomDialog)
            val colorId = ta.getResourceId(1, 0)
            val colors = if (colorId > 0) ContextCompat.getColorStateList(context, colorId) else ta.getColorStateList(1)
            ta.recycle()
            if (colors != null) {
                button?.setTextColor(colors)
            }
        }
    }


    /**
     * Index 0 is read as a dimension already converted to pixels, so it is set with
     * COMPLEX_UNIT_PX to avoid scaling it twice. A size of 0 or a missing attribute keeps the
     * current size. The colour comes from index 1, as in applyButtonStyle.
     */
    private fun applyTextStyle(view: TextView?, styleRes: Int) {
        if (styleRes > 0) {
            val ta = context.obtainStyledAttributes(styleRes, R.styleable.CustomDialog)
            val textSize = ta.getDimension(0, 0f)
            val colorId = ta.getResourceId(1, 0)
            val colors = if (colorId > 0) ContextCompat.getColorStateList(context, colorId) else ta.getColorStateList(1)
            ta.recycle()
            if (textSize > 0) {
                view?.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            }
            if (colors != null) {
                view?.setTextColor(colors)
            }
        }
    }

    /**
     * Stores the flag so a later show() applies it, and also updates the live button when it is
     * already bound. show() applies the flag only to a button that has text.
     */
    fun setButtonEnabled(type: ButtonType, enable: Boolean) {
        when (type) {
            ButtonType.BUTTON_POSITIVE -> {
                positiveEnabled = enable
                positiveButton?.isEnabled = enable
            }
            ButtonType.BUTTON_NEGATIVE -> {
                negativeEnabled = enable
                negativeButton?.isEnabled = enable
            }
        }
    }

    /**
     * Extends MaterialAlertDialogBuilder but keeps its own dialog, and create() returns that
     * instance. Settings made through parent-builder methods not overridden here are stored by the
     * parent and never reach this dialog.
     */
    open class TpMaterialDialogBuilder constructor(context: Context) : MaterialAlertDialogBuilder(context) {
        private val dialog: TpMaterialDialog

        override fun create() = dialog

        /**
         * Ids of 0 or less are ignored, leaving the message unchanged.
         */
        open fun setMessageRes(messageRes: Int): TpMaterialDialogBuilder {
            if (messageRes > 0){
                dialog.messageText = context.getString(messageRes)
            }
            return this@TpMaterialDialogBuilder
        }

        fun setMessage(msg: String): TpMaterialDialogBuilder {
            dialog.messageText = msg
            return this@TpMaterialDialogBuilder
        }

        fun setMessageTextSize(messageTextSizeRes: Int): TpMaterialDialogBuilder {
            dialog.messageTextSizeRes = messageTextSizeRes
            return this@TpMaterialDialogBuilder
        }

        fun setDismissOnNegativeClick(dismissOnNegativeClick: Boolean): TpMaterialDialogBuilder {
            dialog.dismissOnNegativeClick = dismissOnNegativeClick
            return this@TpMaterialDialogBuilder
        }

        fun setNegativeTextRes(
            @StringRes negativeTextRes: Int
        ): TpMaterialDialogBuilder {
            if (negativeTextRes > 0) {
                dialog.negativeText = context.getString(negativeTextRes)
            }
            return this@TpMaterialDialogBuilder
        }

        /**
         * The listener is replaced even when the id is not above 0, so a call with 0 only swaps
         * the callback.
         */
        fun setNegativeButtonRes(
            @StringRes positiveTextRes: Int,
            @Nullable onClickListener: OnButtonClickListener?
        ): TpMaterialDialogBuilder {
            if (positiveTextRes > 0) {
                dialog.negativeText = context.getString(positiveTextRes);
            }
            dialog.negativeListener = onClickListener;
            return this@TpMaterialDialogBuilder;
        }

        fun setNegativeText(text: String?): TpMaterialDialogBuilder {
            dialog.negativeText = text
            return this@TpMaterialDialogBuilder
        }

        /**
         * A null or empty text hides the negative button at the next show, whatever the listener.
         */
        fun setNegativeButton(
            text: String?,
            onClickListener: OnButtonClickListener?
        ): TpMaterialDialogBuilder {
            dialog.negativeText = text
            dialog.negativeListener = onClickListener
            return this@TpMaterialDialogBuilder
        }

        fun setNegativeButtonStyle(negativeStyleRes: Int): TpMaterialDialogBuilder {
            dialog.negativeStyleRes = negativeStyleRes
            return this@TpMaterialDialogBuilder
        }

        fun setDismissOnPositiveClick(dismissOnPositiveClick: Boolean): TpMaterialDialogBuilder {
            dialog.dismissOnPositiveClick = dismissOnPositiveClick
            return this@TpMaterialDialogBuilder
        }

        fun setPositiveTextRes(
            @StringRes positiveTextRes: Int
        ): TpMaterialDialogBuilder {
            if (positiveTextRes > 0) {
                dialog.positiveText = context.getString(positiveTextRes)
            }
            return this@TpMaterialDialogBuilder
        }

        /**
         * As with the negative variant, the listener is stored whatever the id.
         */
        fun setPositiveButtonRes(
            @StringRes positiveTextRes: Int,
            @Nullable onClickListener: OnButtonClickListener?
        ): TpMaterialDialogBuilder {
            if (positiveTextRes > 0) {
                dialog.positiveText = context.getString(positiveTextRes)
            }
            dialog.positiveListener = onClickListener
            return this@TpMaterialDialogBuilder
        }

        fun setPositiveText(text: String?): TpMaterialDialogBuilder {
            dialog.positiveText = text
            return this@TpMaterialDialogBuilder
        }

        fun setPositiveButton(
            text: String?,
            onClickListener: OnButtonClickListener?
        ): TpMaterialDialogBuilder {
            dialog.positiveText = text
            dialog.positiveListener = onClickListener
            return this@TpMaterialDialogBuilder
        }

        fun setPositiveButtonStyle(positiveStyleRes: Int): TpMaterialDialogBuilder {
            dialog.positiveStyleRes = positiveStyleRes
            return this@TpMaterialDialogBuilder
        }

        open fun setTitleRes(@StringRes titleRes: Int): TpMaterialDialogBuilder {
            if (titleRes > 0) {
                dialog.titleText = context.getString(titleRes)
            }
            return this@TpMaterialDialogBuilder
        }

        fun setTitle(title: String?): TpMaterialDialogBuilder {
            dialog.titleText = title
            return this@TpMaterialDialogBuilder
        }

        /**
         * The layout is inflated here with attachToRoot false and added to the frame only during
         * show(). An id of 0 or less clears the custom view.
         */
        open fun setCustomLayoutRes(@LayoutRes layoutRes: Int): TpMaterialDialogBuilder{
            setCustomView(if (layoutRes>0) LayoutInflater.from(context).inflate(layoutRes,dialog.customLayout,false) else null)
            return this@TpMaterialDialogBuilder
        }

        open fun setCustomView(customView: View?): TpMaterialDialogBuilder{
            dialog.customView = customView
            return this@TpMaterialDialogBuilder
        }

        fun setCustomViewListener(onViewAttachedListener: OnViewAttachedListener?): TpMaterialDialogBuilder{
            dialog.customViewListener = onViewAttachedListener
            return this@TpMaterialDialogBuilder
        }

        /**
         * 创建并且显示 dialog
         */
        open fun showDialog(): TpMaterialDialog {
            // create() returns the single dialog made in init, so repeated calls show the same instance
            // again.
            val dialog = create()
            dialog.show()
            return dialog
        }

        fun setDismissOnClicks(dismissOnClicks: Boolean): TpMaterialDialogBuilder {
            dialog.dismissOnPositiveClick = dismissOnClicks
            dialog.dismissOnNegativeClick = dismissOnClicks
            return this@TpMaterialDialogBuilder
        }

        /**
         * Applied to the dialog at once rather than kept in the builder, since create() never
         * passes the parent builder's settings on.
         */
        override fun setCancelable(cancelable: Boolean): TpMaterialDialogBuilder {
            dialog.setCancelable(cancelable)
            return this@TpMaterialDialogBuilder
        }

        fun setCanceledOnTouchOutside(cancelable: Boolean): TpMaterialDialogBuilder {
            dialog.setCanceledOnTouchOutside(cancelable)
            return this@TpMaterialDialogBuilder
        }

        /**
         * Inflates a view for setCustomContentView. An id of 0 or less clears it, which brings
         * back the standard layout at the next show.
         */
        fun setCardViewRes(@LayoutRes layoutRes: Int): TpMaterialDialogBuilder{
            setCustomContentView(if (layoutRes>0) LayoutInflater.from(context).inflate(layoutRes,dialog.cardView,false) else null);
            return this@TpMaterialDialogBuilder;
        }

        fun setCustomContentView(contentView: View?): TpMaterialDialogBuilder{
            dialog.customContentView = contentView;
            return this@TpMaterialDialogBuilder;
        }

        fun setCustomContentListener(onViewAttachedListener: OnViewAttachedListener?): TpMaterialDialogBuilder{
            dialog.customContentListener = onViewAttachedListener;
            return this@TpMaterialDialogBuilder;
        }

        /**
         * A negative value keeps the layout's radius; see cornerRadius.
         */
        fun setCornerRadius(cornerRadius: Float): TpMaterialDialogBuilder{
            dialog.cornerRadius = cornerRadius
            return this@TpMaterialDialogBuilder;
        }

        fun setDividerVisible(visible: Boolean): TpMaterialDialogBuilder{
            dialog.dividerVisible = visible
            return this@TpMaterialDialogBuilder;
        }

        /**
         * Builds the one dialog that every setter writes into; it exists before any setter can
         * run.
         */
        init {
            this.dialog = TpMaterialDialog(context)
        }
    }

    /**
     * A fun interface, so a Kotlin lambda can be passed; it receives the clicked button.
     */
    fun interface OnButtonClickListener {
        fun onClick(v: View)
    }

    /**
     * Called from show() after the view has been added to its parent, with the dialog that holds
     * it.
     */
    interface OnViewAttachedListener{
        fun onViewAttached(dialog: TpMaterialDialog, view: View)
    }

    enum class ButtonType {
        BUTTON_POSITIVE, BUTTON_NEGATIVE
    }

}
