/*
 * Rewrites a MAC address field after every edit into upper-case hex pairs joined by '-'. format
 * builds the text, and afterTextChanged puts it back into the field when it differs.
 */
package com.jaltatia.mercusys.Utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a MAC address field in the form the router takes, AA-BB-CC-DD-EE-FF: upper case, a '-'
 * after every two hex digits, at most twelve digits.
 */
public class MacTextWatcher implements TextWatcher {
    private final EditText editText;
    /**
     * True while this watcher sets the text itself, so the change that setText fires is not
     * formatted again.
     */
    private boolean formatting;

    public MacTextWatcher(EditText editText) {
        this.editText = editText;
    }

    static String format(CharSequence text) {
        StringBuilder out = new StringBuilder();
        int digits = 0;
        // Non-hex characters are dropped and digits past twelve are ignored: "aa:bb-c1x2" gives
        // AA-BB-C1-2.
        for (int i = 0; i < text.length() && digits < 12; i++) {
            char c = text.charAt(i);
            if (Character.digit(c, 16) < 0) {
                continue;
            }
            if (digits > 0 && digits % 2 == 0) {
                out.append('-');
            }
            out.append(Character.toUpperCase(c));
            digits++;
        }
        return out.toString();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String formatted = format(s);
        if (!formatted.contentEquals(s)) {
            formatting = true;
            editText.setText(formatted);
            // The cursor goes to the end of the rewritten text.
            editText.setSelection(formatted.length());
            formatting = false;
        }
    }
}
