/*
 * Gathers TMS helpers built on SessionStore. Typed getters read a session value by key and fall
 * back to a default, and a timestamp formatter takes its patterns from session keys when they are
 * set. A GPS sender posts a location through the "tms" ShipmentApi, but only while a user is
 * logged in. A setter stores a value under a key.
 */
package com.zalsavel.ce.mobile.tms.common;

import android.location.Location;
import android.util.Log;

import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.login.vo.UserInfoVo;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.DateUtil;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentApi;
import com.zalsavel.ce.mobile.tms.shipment.vo.GpsDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;

import java.sql.Timestamp;
import java.util.Date;

/**
 * <pre>
 * 1. TmsCommonUtil 개요
 * - TMS 공통 유틸
 * 2. TmsCommonUtil 주요기능
 * - GPS 전송
 * </pre>
 */
public class TmsCommonUtil {


    public static float getFloat(String key, float defaultValue) {
        // The default is used only when the stored value is null. A present value is converted
        // from its toString, so text that is not a number throws NumberFormatException instead of
        // falling back; getInt and getLong below work the same way.
        if (SessionStore.getValue(key) != null) {
            return Float.parseFloat(SessionStore.getValue(key).toString());
        } else {
            return defaultValue;
        }
    }
    public static int getInt(String key, int defaultValue) {
        if (SessionStore.getValue(key) != null) {
            // For example, a stored "12" gives 12 whatever the default is, while a stored "12.5"
            // throws rather than returning the default.
            return Integer.parseInt(SessionStore.getValue(key).toString());
        } else {
            return defaultValue;
        }
    }

    public static long getLong(String key, long defaultValue) {
        if (SessionStore.getValue(key) != null) {
            return Long.parseLong(SessionStore.getValue(key).toString());
        } else {
            return defaultValue;
        }
    }


    public static String getString(String key, String defaultValue) {
        if (SessionStore.getValue(key) != null) {
            return SessionStore.getValue(key).toString();
        } else {
            return defaultValue;
        }
    }

    public static String formatTimestamp(Timestamp timestamp, String todayPrefix) {
        String dstr;
        if (timestamp == null) {
            dstr = "";
        } else {

            // The pattern comes from the session key "DSP_DATE" when set, else "yyyy.MM.dd".
            // "Today" is decided by comparing the current date and the timestamp as strings in
            // this pattern.
            String DATE_FORMAT = getString("DSP_DATE", TmsConstants.FORMAT_DATE);
            String nowDate = DateUtil.formatNow(DATE_FORMAT);

            String stampDate = DateUtil.format(DATE_FORMAT, new Date(timestamp.getTime()));
            String DATETIME_FORMAT = getString("DSP_DTM", TmsConstants.FORMAT_DATETIME);

            // With todayPrefix "Today" and a stamp at 09:05 today, the result is "Today 09:05".
            // Any other day is formatted in full with DSP_DTM, or "yyyy.MM.dd HH:mm" when that key
            // is unset.
            if (nowDate.equals(stampDate)) {
                // 오늘 날짜면 접두어와 시각만 표시
                dstr = todayPrefix + " " + DateUtil.format("HH:mm", new Date(timestamp.getTime()));
            } else {
                dstr = DateUtil.format(DATETIME_FORMAT, new Date(timestamp.getTime()));
            }
        }
        return dstr;
    }

    /**
     * GPS 전송.
     * */

    public static void sendGpsLocation(String mnfNo, String shmptNo, Location location) {

        UserInfoVo usr = SessionStore.getUserInfo();
        Log.d("TmsCommonUtil", "usr:" + usr);
        // Without a logged-in user nothing is sent. Otherwise location must be non-null, since its
        // coordinates are read directly.
        if (usr != null) {

            ShipmentApi shipmentApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
            Log.d("TmsCommonUtil", "mnfNo:" + mnfNo);
            Log.d("TmsCommonUtil", "shmptNo:" + shmptNo);
            Log.d("TmsCommonUtil", "Lat:" + location.getLatitude());
            Log.d("TmsCommonUtil", "Lng:" + location.getLongitude());


            GpsDto gpsDto = new GpsDto();
            gpsDto.setMnfNo(mnfNo);
            gpsDto.setShmptNo(shmptNo);
            // setHpNo always receives "-" here.
            gpsDto.setHpNo("-");

            gpsDto.setLat(location.getLatitude());
            gpsDto.setLon(location.getLongitude());


            retrofit2.Call<ShipmentSvo> shipmentSvoServiceCall = shipmentApi.sendGps(gpsDto);

            CelloCallWrapper<ShipmentSvo> iCallWrapper = new CelloCallWrapper<>();

            iCallWrapper.setCall(shipmentSvoServiceCall).setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
                @Override
                public void onSuccess(ShipmentSvo response) {
                    // The outcome is only logged, so the caller never learns whether the insert
                    // worked.
                    if ("SUCCESS".equals(response.getResultCode())) {
                        Log.d("TmsCommonUtil", "GPS Inserted");
                    } else {
                        Log.d("TmsCommonUtil", "GPS NOT Inserted");
                    }
                }
            }).execute();

        }
    }


    /**
     * 세션 값 갱신.
     * */
    public static void updateUserInfo(String key, final String value){
        // Empty keys are ignored. Otherwise the captured value is stored through SessionStore.
        if(!StringUtil.isEmpty(key)) {

            // value is final so that the fetcher can hand it to the ValueSetter when SessionStore
            // calls provide.
            SessionStore.requestValue(key, new SessionStore.ValueFetcher() {

                @Override
                public void provide(SessionStore.ValueSetter valueSetter) {
                    valueSetter.store(value);
                }
            }, true);

        }
    }

}
