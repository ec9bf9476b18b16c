/*
 * Formats prices with exactly two decimal places: 3.5 becomes "3.50".
 */
package com.raltedex.fwlibrary.utils;

import java.text.DecimalFormat;

public final class NumUtil
{
    public static String formatPrice(double price)
    {
        return new DecimalFormat("0.00").format(price);
    }
}
