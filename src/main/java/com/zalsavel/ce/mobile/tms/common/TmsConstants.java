package com.zalsavel.ce.mobile.tms.common;

import android.graphics.Color;

/**
 * <pre>
 * 1. TmsConstants.java 개요
 * - 물류 에서 사용하는 상수 정보들..
 * </pre>
 */
public class TmsConstants {

    /** Client APP 코드 **/
    public static final String APP_TCD = "CELLO_MOBILE_GMK";

    public static final int DELAY_30 = 30;
    public static final int DELAY_15 = 15;

    /** Font size */
    public static final int FONT_SIZE = 16;
    /**
     * These are the defaults formatTimestamp uses when the session has no DSP_DTM or DSP_DATE
     * value.
     */
    public static final String FORMAT_DATETIME = "yyyy.MM.dd HH:mm";
    public static final String FORMAT_DATE = "yyyy.MM.dd";


    /** 화물적재 관련*/
    public static final String LOADING_VAA_SEQ = "";

    /**
     * 서명 이용 여부
     **/
    public static final boolean isUseSignature = true;

    /**
     * GPS 시간
     **/
    public static final long GPS_MIN_TIME = 1 * 60;
    /**
     * GPS 거리
     **/
    public static final float GPS_MIN_DISTANCE = 10;

    /**
     * 반하작업 대체처리
     **/
    public static final String UNLOADING_CHANGE_ID = "GU";
    /**
     * Comma-separated code:label pairs. Splitting on ',' and then ':' gives five pairs, the first
     * being GN with 군산엔진.
     */
    public static final String UNLOADING_CHANGE = "GN:군산엔진,GS-VAA1:군산VAA-BTX,"
            + "GS-SUB1:군산SUB-DY,GS-SEQ1:군산SEQ-BTX,D3:군산KD";

    /**
     * Each constant holds a two-digit code string, so UNLND.getCode() returns "02".
     */
    public enum UnloadType {
        LND("01"),
        UNLND("02");

        private String code;

        UnloadType(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Codes run from "01" to "03" in declaration order.
     */
    public enum DeliveryStatus {
        IN_DLVRY("01"),
        PLAN_DLVRY("02"),
        DLVRY_CMPT("03");

        private String code;

        DeliveryStatus(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /** 선택된 라인 색 (a r g b)*/
    public static final int COLOR_SELECTED = Color.argb(225, 156, 222, 249);


    /** 스캔 바코드 허용 길이 */

    public static final String OPT_SCAN_ALLW_LEN = "9,11,13,15";




}
