/*
 * Parses date strings with a pattern chosen by the caller, in the device locale. Both null input
 * and unparsable text come back as null.
 */
package com.pelronia.driver.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtil {

    /**
     * 按pattern解析日期，解析失败返回null
     */
    public static Date parseDate(String date, String pattern) {
        if (date == null) {
            return null;
        }
        try {
            // A new formatter is created per call, so calls on different threads never share one.
            // An invalid pattern throws IllegalArgumentException, which is not caught here.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}
