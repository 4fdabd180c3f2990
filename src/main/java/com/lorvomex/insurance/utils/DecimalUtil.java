/*
 * Divides two decimal strings with BigDecimal and returns the quotient as a string.
 */
package com.lorvomex.insurance.utils;

import java.math.BigDecimal;

public class DecimalUtil {
    /**
     * 两个浮点数相除
     * @param num1 被除数
     * @param num2 除数
     * @param scale 小数点后保留的位数
     */
    public static String divide(String num1, String num2, int scale) {
        if (scale < 0) {
            //保留的小数位数不能为负
            throw new IllegalArgumentException("保留的小数位数必须大于零");
        }

        BigDecimal decimal1 = new BigDecimal(num1);
        BigDecimal decimal2 = new BigDecimal(num2);

        // Rounds half up to scale digits: "10"/"3" at scale 2 gives "3.33", and "2"/"3" at scale 0
        // gives "1". A zero divisor throws ArithmeticException.
        BigDecimal result = decimal1.divide(decimal2, scale, BigDecimal.ROUND_HALF_UP);
        return result.toString();
    }
}
