/*
 * Treats null, empty and whitespace-only strings alike as empty.
 */
package com.norvivex.template.utils;

public class StringUtils {

    /**
     * null、空串或只含空白都算空
     */
    public static boolean isStrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
