/*
 * Keeps a dialog's positive button in step with a text field: after every edit it stores the full
 * text on the given AccountInfoFragment as passwordInput, then enables the button only when that
 * fragment's isValidInput accepts the stored text.
 */
package com.jaltatia.mercusys.view.account;

import android.text.Editable;
import android.text.TextWatcher;

import com.jaltatia.mercusys.widget.dialog.TpMaterialDialog;

class EmailTextWatcher implements TextWatcher {

    final AccountInfoFragment presenter;
    final TpMaterialDialog dialog;

    EmailTextWatcher(AccountInfoFragment presenter, TpMaterialDialog dialog) {
        this.presenter = presenter;
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Stored before validation, so the fragment holds the latest text even when the button
        // ends up disabled.
        this.presenter.passwordInput = s.toString();
        final boolean enabled = this.presenter.isValidInput(this.presenter.passwordInput);
        dialog.setButtonEnabled(TpMaterialDialog.ButtonType.BUTTON_POSITIVE, enabled);
    }
}
