/*
 * Provides null-tolerant string helpers: content equality, byte length in a charset, the local
 * part of an email address, and regex checks for email, hex and password form.
 */
package app.util;

import java.io.UnsupportedEncodingException;

public class StringUtils {
    public static boolean equalsContent(CharSequence one, CharSequence two) {
        if (one == two) return true;
        if (one == null || two == null) return false;
        int l = one.length();
        if (l != two.length()) return false;
        // Two Strings use String.equals; any other CharSequence pair falls through to the
        // char-by-char loop.
        if (one instanceof String && two instanceof String) return one.equals(two);
        for (int i = 0; i < l; i++) {
            if (one.charAt(i) != two.charAt(i)) return false;
        }
        return true;
    }

    public static long utf8Length(String value) {
        return byteLength(value, "UTF-8");
    }

    public static long byteLength(String value, String charset) {
        if (value == null || value.isEmpty()) {
            return 0;
        }
        long len;
        try {
            len = value.getBytes(charset).length;
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name falls back to the char count, so "é" counts 1 instead of its
            // 2 UTF-8 bytes.
            len = value.length();
        }
        return len;
    }

    public static String localPartOfEmail(String s) {
        if (s != null) {
            if (s.contains("@")) {
                // Only the text before the first @ is kept, so "a@b@c" gives "a" and "@x" gives an
                // empty string.
                return s.split("@", -1)[0];
            } else {
                return s;
            }
        }
        return "";
    }

    public static boolean isValidEmail(String email) {
        // The 64-character cap applies to the whole address, and the domain needs at least one
        // dot.
        return email != null && email.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~\\-]+@[a-zA-Z0-9\\-]+(\\.[a-zA-Z0-9\\-]+)+$") && email.length() <= 64;
    }

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    public static boolean isHex(String data) {
        return data != null && data.matches("^[0-9a-fA-F]+$");
    }

    public static boolean isPrintablePassword(String password) {
        // Accepts 6 to 32 visible ASCII characters from ! to ~; spaces and non-ASCII characters
        // fail.
        return password != null && password.matches("[\\x21-\\x7E]{6,32}");
    }
}
