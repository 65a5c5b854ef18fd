package com.zalsavel.ce.mobile.tms.shipment;

import com.zalsavel.ce.mobile.tms.shipment.vo.ComnVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.MobileSvo;

import d.b.o;

/**
 * Declares the remote call that returns mobile settings for a ComnVo request.
 */
public interface MobileApi {

    // 모바일 설정값 리스트 조회
    @o(a = "TMS_MBL_96_001")
    d.b_2<MobileSvo> fetchMobile(@d.b.a_2 ComnVo comnVo);

}
