package com.zalsavel.ce.mobile.common.login;

import com.zalsavel.ce.mobile.common.login.vo.PasswordResetRequestVo;
import com.zalsavel.ce.mobile.common.login.vo.PasswordResetResponseVo;

import d.b.o;

/**
 * Interface to apis for password reset
 */
public interface PasswordResetApi {

    /**
     * All three reset endpoints share one request type and one response type. Only the service id
     * differs.
     */
    @o(a = "ADM_ATH_15_029")
    d.b_2<PasswordResetResponseVo> sendPasswordResetRequest(@d.b.a_2 PasswordResetRequestVo request);

    @o(a = "ADM_ATH_19_003")
    d.b_2<PasswordResetResponseVo> confirmPasswordReset(@d.b.a_2 PasswordResetRequestVo request);

    @o(a = "ADM_ATH_15_006")
    d.b_2<PasswordResetResponseVo> requestPasswordResetCode(@d.b.a_2 PasswordResetRequestVo request);
}
