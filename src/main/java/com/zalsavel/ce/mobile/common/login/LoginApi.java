package com.zalsavel.ce.mobile.common.login;

import com.zalsavel.ce.mobile.common.login.vo.LoginEnvironmentVo;
import com.zalsavel.ce.mobile.common.login.vo.LoginRequestVo;
import com.zalsavel.ce.mobile.common.login.vo.PasswordChangeVo;
import com.zalsavel.ce.mobile.common.login.vo.UserInfoVo;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

import d.b.o;

/**
 * Interface to apis with login
 */
public interface LoginApi {

    /**
     * Each endpoint is selected by the service id in its annotation. This is the only one without
     * a request body.
     */
    @o(a = "ADM_ATH_15_039")
    d.b_2<CelloServiceVo> fetchServiceStatus();

    // 로그인 환경 설정 정보 api
    @o(a = "ADM_ATH_19_027")
    d.b_2<LoginEnvironmentVo> requestLoginEnvironment(@d.b.a_2 LoginRequestVo request);

    // 유저 정보 조회
    @o(a = "ADM_ATH_19_021")
    d.b_2<UserInfoVo> requestUserInfo(@d.b.a_2 LoginRequestVo request);

    // 비밀번호로 로그인
    @o(a = "ADM_ATH_19_020")
    d.b_2<UserInfoVo> loginWithPassword(@d.b.a_2 LoginRequestVo request);

    // 사용자 ID로 조회
    @o(a = "ADM_ATH_19_025")
    d.b_2<CelloServiceVo> checkLoginId(@d.b.a_2 LoginRequestVo request);

    // 현재 비밀번호 필요 없이 새 비밀번호로 변경
    @o(a = "ADM_ATH_18_002")
    d.b_2<PasswordChangeVo> changePassword(@d.b.a_2 LoginRequestVo request);

    // 현재 비밀번호를 입력하고, 새 비밀번호로 변경
    @o(a = "ADM_ATH_15_027")
    d.b_2<PasswordChangeVo> changePasswordWithCurrent(@d.b.a_2 LoginRequestVo loginRequestVo);

}
