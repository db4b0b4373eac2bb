package com.brisalia.alipaycheckout.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers for the history lists and the report.
 */
public class DateFormatter {

    /**
     * Hours between this device's time zone and Beijing time at that date (Beijing minus local),
     * which the report sends as diff_hour.
     */
    public static int getTimezoneOffset(Date date) {
        int beijing = TimeZone.getTimeZone("Asia/Shanghai").getOffset(date.getTime());
        int local = TimeZone.getDefault().getOffset(date.getTime());
        return (beijing - local) / 3600000;
    }

    /** The weekday's short name in the app's language, e.g. "Mon". */
    public static String getWeekday(Date date) {
        return new SimpleDateFormat("EEE", Locale.getDefault()).format(date);
    }
}
