/*
 * Checks that AmountFormatter rounds half up to two decimals, that format's output parses back as
 * a BigDecimal, and that format2 adds thousands separators.
 */
package com.brisalia.alipaycheckout.util;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class AmountFormatterTest {

    @Test
    public void formatRoundsHalfUpToTwoDecimalsThatBigDecimalReadsBack() {
        // 10.125 is exact in binary (81/8), so this case really tests half-up rounding: the third
        // decimal 5 rounds up, giving 10.13.
        assertEquals("10.13", AmountFormatter.format(10.125));
        assertEquals("1234.50", AmountFormatter.format(1234.5));
        assertEquals("0.00", AmountFormatter.format(0));
        // the keypad adds items by reading the total back from this text
        assertEquals(new BigDecimal("1234.50"), new BigDecimal(AmountFormatter.format(1234.5)));
    }

    @Test
    public void format2GroupsThousandsForReceipts() {
        assertEquals("1,234,567.80", AmountFormatter.format2(1234567.8));
        assertEquals("0.10", AmountFormatter.format2(0.1));
    }
}
