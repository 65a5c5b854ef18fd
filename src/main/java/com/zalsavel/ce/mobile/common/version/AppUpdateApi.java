package com.zalsavel.ce.mobile.common.version;

import com.zalsavel.ce.mobile.common.version.vo.AppUpdateRequestVo;
import com.zalsavel.ce.mobile.common.version.vo.AppUpdateResponseVo;

import d.b.o;
import d.b_2;

public interface AppUpdateApi {

	/**
	 * 앱 최종 버전 조회
	 */
	@o(a = "ADM_VER_01_004")
	b_2<AppUpdateResponseVo> requestAppUpdate(@d.b.a_2 AppUpdateRequestVo request);
}
