/*
 * Masks identifiers for display, returning an empty string for empty input.
 */
package com.zalsavel.ce.mobile.tms.common;

import com.zalsavel.ce.mobile.common.util.StringUtil;

public class MaskingUtil {

    public static String maskMobileNo(String value) {
        if (StringUtil.isEmpty(value)) {
            return "";
        } else {
            // A match is "M" followed by 14 digits, and only groups 2 and 4 are kept. For example,
            // "M12345678901234" becomes "*****5678***234". Text without such a run is returned
            // unchanged.
            return value.replaceAll("(M\\d{4})(\\d{4})(\\d{3})(\\d{3})", "*****$2***$4");
        }
    }
    public static String maskSerialNo(String value) {
        if (StringUtil.isEmpty(value)) {
            return "";
        } else {
            return value.replaceAll("(S\\d{4})(\\d{4})(\\d{3})(\\d{3})", "*****$2***$4");
        }
    }
    public static String maskAfterFour(String value) {
        if (StringUtil.isEmpty(value)) {
            return "";
        } else {
            // Every character after the first four becomes "*", so "ABCDEFG" becomes "ABCD***".
            return value.replaceAll("(?<=.{4}).", "*");
        }
    }

}
