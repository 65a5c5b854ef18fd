/*
 * Retrofit interface for the version service; each call posts the request object as the body to
 * the named endpoint.
 */
package com.zalsavel.ce.mobile.common.version;

import com.zalsavel.ce.mobile.common.version.vo.AppUpdateRequestVo;
import com.zalsavel.ce.mobile.common.version.vo.AppUpdateResponseVo;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.Call;

public interface AppUpdateApi {

	/**
	 * 앱 최종 버전 조회
	 */
	@POST("ADM_VER_01_004")
	Call<AppUpdateResponseVo> requestAppUpdate(@Body AppUpdateRequestVo request);
}
