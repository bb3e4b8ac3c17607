package com.jaltatia.mercusys.widget.dialog

import android.content.Context
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Builds a TpMaterialDialog with up to three answers. The positive and negative answers are the
 * dialog's own buttons and close it before their action runs; the neutral answer sits under the
 * message and leaves closing to its action.
 */
class ConfirmDialogBuilder(private val context: Context) {

    private val builder = TpMaterialDialog.TpMaterialDialogBuilder(context)
    private var message: String? = null
    @StringRes
    private var neutralTextRes = 0
    private var neutralAction: (() -> Unit)? = null

    fun setPositiveButton(@StringRes textRes: Int, action: () -> Unit) {
        builder.setPositiveButtonRes(textRes) { action() }
    }

    fun setNegativeButton(@StringRes textRes: Int, action: () -> Unit) {
        builder.setNegativeButtonRes(textRes) { action() }
    }

    fun setNeutralButton(@StringRes textRes: Int, action: () -> Unit) {
        neutralTextRes = textRes
        neutralAction = action
    }

    fun setTitle(title: String?) {
        builder.setTitle(title)
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setCancelable(cancelable: Boolean) {
        builder.setCancelable(cancelable)
    }

    /**
     * Without a neutral answer the message is the dialog's own message.
     */
    fun build(): TpMaterialDialog {
        val action = neutralAction
        if (neutralTextRes <= 0 || action == null) {
            builder.setMessage(message ?: "")
            return builder.create()
        }
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        content.addView(TextView(context).apply { text = message })
        content.addView(Button(context, null, android.R.attr.borderlessButtonStyle).apply {
            setText(neutralTextRes)
            setOnClickListener { action() }
        })
        builder.setCustomView(content)
        return builder.create()
    }
}
