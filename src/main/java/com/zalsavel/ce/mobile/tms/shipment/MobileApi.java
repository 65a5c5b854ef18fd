/*
 * Declares a Retrofit POST endpoint that sends a ComnVo as the request body and returns a call
 * that yields a MobileSvo.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import com.zalsavel.ce.mobile.tms.shipment.vo.ComnVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.MobileSvo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MobileApi {

    // 모바일 설정값 리스트 조회
    @POST("TMS_MBL_96_001")
    Call<MobileSvo> fetchMobile(@Body ComnVo comnVo);

}
