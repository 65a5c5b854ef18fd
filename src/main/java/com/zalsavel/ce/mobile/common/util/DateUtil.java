/*
 * Formats dates with a new SimpleDateFormat on each call, using the default locale and time zone.
 * A bad pattern throws.
 */
package com.zalsavel.ce.mobile.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    public static String formatNow(String format){
        return format(format, new Date());
    }

    public static String format(String format, Date date) {
        SimpleDateFormat parser = new SimpleDateFormat(format);
        return parser.format(date);
    }
}
