package com.jaltatia.mercusys.widget.textfile;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.core.view.ViewCompat;

import java.util.List;

/**
 * The app's text field: an input that can suggest entries from a list, with a label (its hint)
 * and a helper text. The error state colours the underline and shows the helper text as the
 * error message.
 */
public class TPMaterialTextView extends AppCompatAutoCompleteTextView {

    private static final ColorStateList ERROR_TINT = ColorStateList.valueOf(Color.parseColor("#E5484D"));

    private CharSequence helperText;
    private ColorStateList normalTint;

    public TPMaterialTextView(Context context) {
        this(context, null);
    }

    public TPMaterialTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The suggestion list opens from the first typed character.
        setThreshold(1);
    }

    /**
     * The entries offered as the user types.
     */
    public void setNormalList(List<String> items) {
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_dropdown_item_1line, items));
    }

    public void setFloatingLabelText(String text) {
        setHint(text);
    }

    /**
     * Kept for the error state; setting it leaves an error shown (the field's value is valid).
     */
    public void setHelperText(String text) {
        helperText = text;
        if (getError() != null) {
            clearError();
        }
    }

    /**
     * Colours the underline and shows the helper text as the error message, when there is one.
     */
    public void showError() {
        if (normalTint == null) {
            normalTint = ViewCompat.getBackgroundTintList(this);
        }
        ViewCompat.setBackgroundTintList(this, ERROR_TINT);
        if (helperText != null && helperText.length() > 0) {
            setError(helperText);
        }
    }

    /**
     * Leaves the error state.
     */
    public void clearError() {
        ViewCompat.setBackgroundTintList(this, normalTint);
        setError(null);
    }
}
