package com.zalsavel.ce.mobile.common.login;

import com.zalsavel.ce.mobile.common.login.vo.LoginEnvironmentVo;
import com.zalsavel.ce.mobile.common.login.vo.LoginRequestVo;
import com.zalsavel.ce.mobile.common.login.vo.PasswordChangeVo;
import com.zalsavel.ce.mobile.common.login.vo.UserInfoVo;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface to apis with login
 */
public interface LoginApi {

    /**
     * Each endpoint is selected by the service id in its annotation. This is the only one without
     * a request body.
     */
    @POST("ADM_ATH_15_039")
    Call<CelloServiceVo> fetchServiceStatus();

    // 로그인 환경 설정 정보 api
    @POST("ADM_ATH_19_027")
    Call<LoginEnvironmentVo> requestLoginEnvironment(@Body LoginRequestVo request);

    // 유저 정보 조회
    @POST("ADM_ATH_19_021")
    Call<UserInfoVo> requestUserInfo(@Body LoginRequestVo request);

    // 비밀번호로 로그인
    @POST("ADM_ATH_19_020")
    Call<UserInfoVo> loginWithPassword(@Body LoginRequestVo request);

    // 사용자 ID로 조회
    @POST("ADM_ATH_19_025")
    Call<CelloServiceVo> checkLoginId(@Body LoginRequestVo request);

    // 현재 비밀번호 필요 없이 새 비밀번호로 변경
    @POST("ADM_ATH_18_002")
    Call<PasswordChangeVo> changePassword(@Body LoginRequestVo request);

    // 현재 비밀번호를 입력하고, 새 비밀번호로 변경
    @POST("ADM_ATH_15_027")
    Call<PasswordChangeVo> changePasswordWithCurrent(@Body LoginRequestVo loginRequestVo);

}
