/*
 * Checks whether a string is shaped like a mobile phone number.
 */
package com.galnero.findlocation.utils;

public class RegexUtils {

    /**
     * 简单手机号: 11 digits starting with 1.
     */
    public static boolean isMobileSimple(String input) {
        return input != null && input.matches("1\\d{10}");
    }
}
