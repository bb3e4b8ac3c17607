package com.jaltatia.mercusys.Utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Limits a MAC address field to what the address can hold: hex digits and the '-' separator, at
 * most 17 characters (six pairs and five separators).
 */
public final class MacInputHelper {
    static final int MAC_LENGTH = 17;

    private MacInputHelper() {
    }

    public static void setup(EditText editText) {
        editText.setFilters(new InputFilter[]{new MacCharFilter(), new InputFilter.LengthFilter(MAC_LENGTH)});
    }

    private static final class MacCharFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder kept = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                if (Character.digit(c, 16) >= 0 || c == '-') {
                    kept.append(c);
                }
            }
            // null keeps the input as typed
            return kept.length() == end - start ? null : kept;
        }
    }
}
