// Stand-in for the Yixia camera SDK's string helper (com.yixia.camera.util.StringUtils).
package com.yixia.camera.util;

import java.util.Locale;

public class StringUtils {

    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }

    /** An amount in fen as yuan with two decimals: 1234 gives "12.34". */
    public static String getMoney(long fen) {
        return String.format(Locale.US, "%.2f", fen / 100.0);
    }
}
