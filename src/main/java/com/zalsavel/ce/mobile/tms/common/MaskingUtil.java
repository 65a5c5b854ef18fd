package com.zalsavel.ce.mobile.tms.common;

import com.zalsavel.ce.mobile.common.util.StringUtil;

public class MaskingUtil {

    public static String maskMobileNo(String pltInfo) {
        if (StringUtil.isEmpty(pltInfo)) {
            return "";
        } else {
            // Input of M plus 14 digits is masked, so M12345678901234 becomes *****5678***234.
            // Text that doesn't match comes back unchanged.
            return pltInfo.replaceAll("(M\\d{4})(\\d{4})(\\d{3})(\\d{3})", "*****$2***$4");
        }
    }
    public static String maskSerialNo(String pltInfo) {
        if (StringUtil.isEmpty(pltInfo)) {
            return "";
        } else {
            // Same as maskMobileNo but with a leading S.
            return pltInfo.replaceAll("(S\\d{4})(\\d{4})(\\d{3})(\\d{3})", "*****$2***$4");
        }
    }
    public static String maskAfterFour(String pltInfo) {
        if (StringUtil.isEmpty(pltInfo)) {
            return "";
        } else {
            // Keeps the first four characters, so "12345678" becomes "1234****".
            return pltInfo.replaceAll("(?<=.{4}).", "*");
        }
    }

}
