/*
 * Money arithmetic done through BigDecimal values built from each double's shortest decimal text,
 * plus formatting helpers.
 */
package com.base.support.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 金额的精确运算与格式化
 */
public class BigDecimalUtils {

    private BigDecimalUtils() {
    }

    public static double add(double v1, double v2) {
        // valueOf avoids binary noise, e.g. add(0.1, 0.2) gives 0.3 rather than
        // 0.30000000000000004.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * 除法，保留 scale 位小数（四舍五入）
     */
    public static double div(double v1, double v2, int scale) {
        // E.g. div(10, 3, 2) gives 3.33; a zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 保留两位小数，如 3 -> "3.00"
     */
    public static String twoDecimalFormat(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 最多两位小数并去掉末尾的 0，如 12.50 -> "12.5"，3.00 -> "3"
     */
    public static String clearNumFormat(double value) {
        BigDecimal decimal = BigDecimal.valueOf(value).setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros();
        // Zero is checked separately because stripTrailingZeros may leave 0.00 as "0.00" on some
        // runtimes.
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }
}
