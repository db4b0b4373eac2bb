package com.brisalia.alipaycheckout.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money as text with two decimals, rounded half up. format gives a plain number that BigDecimal
 * reads back ("1234.50"); format2, for receipts, groups thousands ("1,234.50").
 */
public class AmountFormatter {

    public static String format(double amount) {
        return round(amount).toPlainString();
    }

    public static String format2(double amount) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(round(amount));
    }

    private static BigDecimal round(double amount) {
        return new BigDecimal(String.valueOf(amount)).setScale(2, RoundingMode.HALF_UP);
    }
}
