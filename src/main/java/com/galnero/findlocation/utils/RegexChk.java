/*
 * Static regex checks on a string: the whole string as digits with an optional leading minus, the
 * whole string as ASCII letters, or one CJK character anywhere in it.
 */
package com.galnero.findlocation.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexChk {

    /**
     * 判断是否是数字
     */
    public static boolean isNumeric(String str) {

        // "-12" and "007" match; "1.5", "+3" and "" do not. A null str throws from matcher.
        Pattern pattern = Pattern.compile("^-?[0-9]+$");
        Matcher isNum = pattern.matcher(str);
        if( !isNum.find()) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 判断是否包含中文
     */
    public static boolean isContainChinese(String str) {

        // find searches anywhere, so mixed text such as "abc中" returns true.
        Pattern pattern = Pattern.compile("[\u4E00-\u9FA5]");
        Matcher isChinese = pattern.matcher(str);
        if( !isChinese.find()) {
            return false;
        } else {
            return  true;
        }
    }

    /**
     * 判断是否是字母
     */
    public static boolean isEnglishAlphabet(String str) {

        //不分大小写
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        Matcher isEngAlp = pattern.matcher(str);
        if( !isEngAlp.find()) {
            return false;
        } else {
            return  true;
        }
    }
}
