/*
 * Declares the three POST endpoints that PasswordResetService calls for the password reset flow.
 * Each endpoint code is used as the relative path, and all three share one request type and one
 * response type.
 */
package com.zalsavel.ce.mobile.common.login;

import com.zalsavel.ce.mobile.common.login.vo.PasswordResetRequestVo;
import com.zalsavel.ce.mobile.common.login.vo.PasswordResetResponseVo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Interface to apis for password reset
 */
public interface PasswordResetApi {

    @POST("ADM_ATH_15_029")
    Call<PasswordResetResponseVo> sendPasswordResetRequest(@Body PasswordResetRequestVo request);

    @POST("ADM_ATH_19_003")
    Call<PasswordResetResponseVo> confirmPasswordReset(@Body PasswordResetRequestVo request);

    @POST("ADM_ATH_15_006")
    Call<PasswordResetResponseVo> requestPasswordResetCode(@Body PasswordResetRequestVo request);
}
