/*
 * Formats a double with a fixed number of decimals.
 */
package com.pelronia.driver.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数字工具
 */
public class NumberUtils {

    /**
     * 保留scale位小数（四舍五入）
     */
    public static String dealNumber(int scale, double value) {
        // BigDecimal.valueOf starts from the double's shortest decimal text, so 2.675 at scale 2
        // gives "2.68" rather than the "2.67" its binary value would give. toPlainString never
        // uses exponent form.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
