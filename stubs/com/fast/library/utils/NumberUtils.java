// Stand-in for the com.fast framework's number helpers: written from the app's callers.
package com.fast.library.utils;

public class NumberUtils {

    /**
     * The text as an int, or 0 when it is not a number.
     */
    public static int toInt(String str) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
