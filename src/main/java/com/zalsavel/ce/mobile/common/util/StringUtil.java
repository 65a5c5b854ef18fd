/*
 * Small string helpers: empty checks where null counts as empty, stack-trace text, and server URLs
 * built from the localized server_address resource.
 */
package com.zalsavel.ce.mobile.common.util;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;

import java.io.PrintWriter;
import java.io.StringWriter;

public class StringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    public static boolean containsEmpty(String... strs) {
        // A null varargs array counts as containing an empty value; an empty array gives false.
        if (strs == null) {
            return true;
        }
        for (String str : strs) {
            if (isEmpty(str)) {
                return true;
            }
        }
        return false;
    }

    public static String getStackTrace(Throwable throwable) {
        StringWriter writer = new StringWriter();
        throwable.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Example: "/cello/app/gmk.apk" gives the server address followed by "/cello/app/gmk.apk".
     */
    public static String convertUrl(String path) {
        String server = CelloMobileApplication.getLocalizedString(R.string.server_address);
        if (isEmpty(path)) {
            return server;
        }
        // A '/' is added only when the path lacks one, so "a/b" and "/a/b" both give the server
        // address followed by "/a/b".
        return path.startsWith("/") ? server + path : server + "/" + path;
    }

    public static String toImageUrl(String docId) {
        return convertUrl("/cello/adm/daFileAttach/download.do?docId=" + docId);
    }
}
