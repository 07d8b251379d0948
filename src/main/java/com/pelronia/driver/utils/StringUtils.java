/*
 * String helpers that check for non-empty text and format money with two decimals.
 */
package com.pelronia.driver.utils;

/**
 * 字符串工具
 */
public class StringUtils {

    /**
     * 不为null且长度大于0
     */
    public static boolean hasLength(String str) {
        return str != null && str.length() > 0;
    }

    /**
     * 金额（元）保留两位小数
     */
    public static String formatMoney(double money) {
        // Rounds halves up and keeps trailing zeros, e.g. 3.005 gives "3.01" and 12 gives "12.00".
        return NumberUtils.dealNumber(2, money);
    }
}
