package com.jaltatia.mercusys.widget.textfile;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The app's plain input field; errors use the EditText's own error marker.
 */
public class TPMaterialEditText extends AppCompatEditText {

    public TPMaterialEditText(Context context) {
        this(context, null);
    }

    public TPMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.editTextStyle);
    }
}
