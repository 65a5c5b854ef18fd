package com.zalsavel.ce.mobile.tms.common;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;

/**
 * <pre>
 * 1. AsnValidator 개요
 * - 스캔한 ASN 번호 검사
 * </pre>
 */
public class AsnValidator {

    /**
     * Drops the whitespace a scanner leaves in the text. Example: " 12345\r6789 " gives "123456789".
     */
    public static String normalize(String asnNo) {
        return asnNo == null ? "" : asnNo.replaceAll("\\s", "");
    }

    /**
     * Returns {Boolean valid, String message}. The number is valid when its length is one of the
     * comma-separated OPT_SCAN_ALLW_LEN lengths (session value, else TmsConstants); the message is
     * "" for a valid number.
     */
    public static Object[] validate(String asnNo) {
        if (asnNo != null) {
            String allowedLengths = TmsCommonUtil.getString("OPT_SCAN_ALLW_LEN", TmsConstants.OPT_SCAN_ALLW_LEN);
            for (String allowedLength : allowedLengths.split(",")) {
                if (allowedLength.trim().equals(String.valueOf(asnNo.length()))) {
                    return new Object[]{Boolean.TRUE, ""};
                }
            }
        }
        return new Object[]{Boolean.FALSE, CelloMobileApplication.getLocalizedString(R.string.Z00018)};
    }
}
