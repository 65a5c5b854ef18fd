/*
 * Holds no state. Each method builds a new LoginApi-style proxy for PasswordResetApi on the "adm"
 * Retrofit client, wraps the call in a CelloCallWrapper and runs it. Only a successful response
 * reaches the caller's listener. No CallListener is attached, so callers get no start or finish
 * hooks from these calls. The request object passes through unchanged, so the caller fills and
 * encrypts any fields itself.
 */
package com.zalsavel.ce.mobile.common.login;

import com.zalsavel.ce.mobile.common.login.vo.PasswordResetRequestVo;
import com.zalsavel.ce.mobile.common.login.vo.PasswordResetResponseVo;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper.SuccessListener;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;

class PasswordResetService {
    /**
     * Sends the caller's request to the send endpoint and forwards only the success response.
     */
    void submitPasswordReset(PasswordResetRequestVo request, final SuccessListener<PasswordResetResponseVo> callback) {
        retrofit2.Call<PasswordResetResponseVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(PasswordResetApi.class).sendPasswordResetRequest(request);

        new CelloCallWrapper<PasswordResetResponseVo>()
                .setCall(serviceCall).setSuccessListener(new SuccessListener<PasswordResetResponseVo>() {
            @Override
            public void onSuccess(PasswordResetResponseVo response) {
                callback.onSuccess(response);
            }
        }).execute();
    }

    /**
     * Goes to the confirm endpoint; otherwise identical to submitPasswordReset.
     */
    void submitPasswordResetConfirm(PasswordResetRequestVo request, final SuccessListener<PasswordResetResponseVo> callback) {
        retrofit2.Call<PasswordResetResponseVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(PasswordResetApi.class).confirmPasswordReset(request);

        new CelloCallWrapper<PasswordResetResponseVo>()
                .setCall(serviceCall).setSuccessListener(new SuccessListener<PasswordResetResponseVo>() {
            @Override
            public void onSuccess(PasswordResetResponseVo response) {
                callback.onSuccess(response);
            }
        }).execute();
    }

    /**
     * Goes to the code endpoint; otherwise identical to the other two methods.
     */
    void submitPasswordResetCode(PasswordResetRequestVo request, final SuccessListener<PasswordResetResponseVo> callback) {
        retrofit2.Call<PasswordResetResponseVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(PasswordResetApi.class).requestPasswordResetCode(request);

        new CelloCallWrapper<PasswordResetResponseVo>()
                .setCall(serviceCall).setSuccessListener(new SuccessListener<PasswordResetResponseVo>() {
            @Override
            public void onSuccess(PasswordResetResponseVo response) {
                callback.onSuccess(response);
            }
        }).execute();
    }

}
