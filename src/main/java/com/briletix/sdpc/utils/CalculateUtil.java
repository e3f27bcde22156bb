/*
 * Computes discounted prices with BigDecimal, so decimal inputs are multiplied exactly before a
 * single rounding step.
 */
package com.briletix.sdpc.utils;

import java.math.BigDecimal;

/**
 * 价格计算
 */
public class CalculateUtil {

    /**
     * 折后价：discount 是百分数（"100" 为原价，"85" 为八五折），结果保留两位小数（四舍五入）。
     */
    public static double getPrice(double price, String discount) {
        // Example: 19.9 with "85" gives 1691.5 / 100 = 16.915, rounded half-up to 16.92.
        // Double.toString keeps 19.9 from turning into a long binary fraction.
        return new BigDecimal(Double.toString(price))
                .multiply(new BigDecimal(discount.trim()))
                .divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP)
                .doubleValue();
    }
}
