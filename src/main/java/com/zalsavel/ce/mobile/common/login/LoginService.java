/*
 * Sends the login endpoints of LoginApi through the "adm" Retrofit client. Each request is wrapped
 * in a CelloCallWrapper, which runs the call and gives the parsed response to a success listener.
 * fetchLoginEnvironment stores the server's environment and builds an RsaEncryptor from its two
 * key strings. The private builders then use that encryptor to encrypt ids, passwords, language
 * and group codes before sending. The session's browser uid, which the environment sets, is reused
 * by the session requests and the password change requests.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.crypto.RsaEncryptor;
import com.zalsavel.ce.mobile.common.login.vo.LoginEnvironmentVo;
import com.zalsavel.ce.mobile.common.login.vo.LoginRequestVo;
import com.zalsavel.ce.mobile.common.login.vo.PasswordChangeVo;
import com.zalsavel.ce.mobile.common.login.vo.UserInfoVo;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper.CallListener;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper.SuccessListener;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.ToastUtil;

import java.util.Map;

/**
 * One process-wide instance, for the screen that asked last. environment and cipher are static,
 * so every request builder depends on fetchLoginEnvironment having succeeded first.
 */
public class LoginService {

    private static LoginService instance;
    private static LoginEnvironmentVo environment = null;
    private static RsaEncryptor cipher = null;
    /**
     * Listener attached through addListener to each wrapper here, except the service status call.
     */
    private CallListener callback;
    private Activity activity;

    private LoginService(Activity activity, CallListener callback) throws RuntimeException {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * A caller that passes another activity or listener gets a new instance holding its own, so
     * toasts and call listeners reach the screen that asked. environment and cipher stay shared.
     */
    public synchronized static LoginService getInstance(Activity activity, CallListener callback) throws RuntimeException {
        // The comparison is by reference. A caller that passes a new anonymous listener on each
        // call therefore gets a new instance each time, and the static environment and cipher
        // carry over.
        if (instance == null || instance.activity != activity || instance.callback != callback) {
            instance = new LoginService(activity, callback);
        }
        return instance;
    }

    void fetchLoginEnvironment(final SuccessListener<LoginEnvironmentVo> callback) {
        LoginRequestVo request = new LoginRequestVo();
        // Only this fixed use code is sent; the request needs no encryption, so it can run before
        // any cipher exists.
        request.setUseGcd("MOBGMK");

        retrofit2.Call<LoginEnvironmentVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(LoginApi.class).requestLoginEnvironment(request);

        new CelloCallWrapper<LoginEnvironmentVo>().addListener(this.callback)
                .setCall(serviceCall).setSuccessListener(new SuccessListener<LoginEnvironmentVo>() {
            @Override
            public void onSuccess(LoginEnvironmentVo response) {
                // The environment is stored before the cipher is built. If the key strings make
                // RsaEncryptor throw, the environment stays updated, the cipher keeps its old
                // value (null on first use), a toast is shown, and the caller's listener is never
                // called.
                environment = response;

                try {
                    cipher = new RsaEncryptor(environment.getStrRsaKey(), environment.getStrExpKey());
                } catch (Exception e) {
                    ToastUtil.showToast(activity, activity.getString(R.string.common_login_fail));
                    return;
                }

                // This uid becomes the strBrowserUid of the later session requests and password
                // change requests.
                SessionStore.setUserId(environment.getStrBrowserUid());
                callback.onSuccess(environment);
            }
        }).execute();
    }

    void requestUserInfo(Map<String, String> params, final SuccessListener<UserInfoVo> callback) {
        // If no environment has loaded or loginId is missing, nothing is sent and the listener is
        // not called.
        if (environment != null && params.get("loginId") != null) {
            // An encryption failure while building the request shows the login-failure toast
            // instead of propagating.
            try {
                retrofit2.Call<UserInfoVo> serviceCall = RetrofitClientManager.getRetrofit("adm").create(LoginApi.class)
                        .requestUserInfo(buildLoginRequest(params, true));

                new CelloCallWrapper<UserInfoVo>().addListener(this.callback)
                        .setCall(serviceCall).setSuccessListener(new SuccessListener<UserInfoVo>() {
                    @Override
                    public void onSuccess(UserInfoVo response) {
                        callback.onSuccess(response);
                    }
                }).execute();
            } catch (Exception e) {
                ToastUtil.showToast(activity, activity.getString(R.string.common_login_fail));
            }
        }
    }

    void fetchServiceStatus(final SuccessListener<CelloServiceVo> callback) {
        retrofit2.Call<CelloServiceVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(LoginApi.class).fetchServiceStatus();

        new CelloCallWrapper<CelloServiceVo>()
                .setCall(serviceCall).setSuccessListener(new SuccessListener<CelloServiceVo>() {
            @Override
            public void onSuccess(CelloServiceVo response) {
                callback.onSuccess(response);
            }
        }).execute();
    }

    /**
     * Unlike requestUserInfo, exceptions from building the encrypted request go to the caller.
     */
    void loginWithPassword(Map<String, String> params, final SuccessListener<UserInfoVo> callback) throws Exception {
        retrofit2.Call<UserInfoVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(LoginApi.class).loginWithPassword(buildLoginRequest(params, false));

        new CelloCallWrapper<UserInfoVo>().addListener(this.callback)
                .setCall(serviceCall).setSuccessListener(new SuccessListener<UserInfoVo>() {
            @Override
            public void onSuccess(UserInfoVo response) {
                // User info is stored before the caller is notified, so proceedAfterLogin can read
                // the change codes from SessionStore.
                SessionStore.setUserInfo(response);
                callback.onSuccess(response);
            }
        }).execute();
    }

    /**
     * Sends only the login id and the new password, both encrypted; the current password is not
     * included.
     */
    public void changePassword(Map<String, String> params, final SuccessListener<PasswordChangeVo> callback) throws Exception {
        retrofit2.Call<PasswordChangeVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(LoginApi.class).changePassword(buildNewPasswordRequest(params));

        new CelloCallWrapper<PasswordChangeVo>().addListener(this.callback)
                .setCall(serviceCall).setSuccessListener(new SuccessListener<PasswordChangeVo>() {
            @Override
            public void onSuccess(PasswordChangeVo response) {
                callback.onSuccess(response);
            }
        }).execute();
    }

    /**
     * Needs user info in SessionStore, because the builder takes the user id from it and not from
     * params.
     */
    public void changePasswordWithCurrent(Map<String, String> params, final SuccessListener<PasswordChangeVo> callback) throws Exception {
        retrofit2.Call<PasswordChangeVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(LoginApi.class).changePasswordWithCurrent(buildPasswordChangeRequest(params));

        new CelloCallWrapper<PasswordChangeVo>().addListener(this.callback)
                .setCall(serviceCall).setSuccessListener(new SuccessListener<PasswordChangeVo>() {
            @Override
            public void onSuccess(PasswordChangeVo response) {
                callback.onSuccess(response);
            }
        }).execute();
    }

    /**
     * The login id is sent as plain text, so this call does not need the cipher.
     */
    void checkLoginId(Map<String, String> params, final SuccessListener<CelloServiceVo> callback) {
        retrofit2.Call<CelloServiceVo> serviceCall = RetrofitClientManager.getRetrofit("adm")
                .create(LoginApi.class).checkLoginId(buildLoginIdRequest(params));

        new CelloCallWrapper<CelloServiceVo>().addListener(this.callback)
                .setCall(serviceCall).setSuccessListener(new SuccessListener<CelloServiceVo>() {
            @Override
            public void onSuccess(CelloServiceVo response) {
                callback.onSuccess(response);
            }
        }).execute();
    }

    // 로그인 시 사용하는 request 를 생성한다.
    // - id 와 password 등은 암호화해서 전송한다.
    private LoginRequestVo buildLoginRequest(Map<String, String> params, boolean isSession) throws Exception {
        LoginRequestVo request = new LoginRequestVo();

        request.setLoginId(cipher.encrypt(params.get("loginId")));
        request.setLoginPw(cipher.encrypt(params.get("password")));
        request.setLangCd(cipher.encrypt(params.get("langCd")));

        // With isSession true (the user info lookup), only id, password and language go out,
        // tagged with the stored session uid. With false (the password login), the request also
        // carries the environment's uid, an encrypted group id, lssId as plain text, an empty URL
        // param and the connection code IDPW.
        if (isSession) {
            request.setStrBrowserUid(SessionStore.getUserId());
        } else {
            request.setStrBrowserUid(environment.getStrBrowserUid());
            request.setUserGrpId(cipher.encrypt(params.get("userGrpId")));
            request.setLssId(params.get("lssId"));
            request.setUrlParam("");
            request.setCnnctCcd("IDPW");
        }

        return request;
    }

    // 비밀번호 변경 시 사용하는 request 를 생성한다.
    // - id 와 password 는 암호화해서 전송한다.
    private LoginRequestVo buildNewPasswordRequest(Map<String, String> params) throws Exception {
        LoginRequestVo request = new LoginRequestVo();

        request.setLoginId(cipher.encrypt(params.get("loginId")));
        // The new password goes in the pswd field. The with-current variant puts its new password
        // in loginPw.
        request.setPswd(cipher.encrypt(params.get("newPassword")));
        request.setStrBrowserUid(SessionStore.getUserId());

        return request;
    }

    // 현재 비밀번호와 새 비밀번호를 암호화해서 비밀번호 변경 request 를 생성한다.
    private LoginRequestVo buildPasswordChangeRequest(Map<String, String> params) throws Exception {
        LoginRequestVo request = new LoginRequestVo();


        // The user id comes from the logged-in user's info, and only the two passwords come from
        // params.
        request.setUserId(cipher.encrypt(SessionStore.getUserInfo().getUserId()));
        request.setCurrentPw(cipher.encrypt(params.get("password")));
        request.setLoginPw(cipher.encrypt(params.get("newPassword")));
        request.setStrBrowserUid(SessionStore.getUserId());

        return request;

    }

    // LoginId 만 담은 request 를 생성한다.
    private LoginRequestVo buildLoginIdRequest(Map<String, String> params) {
        LoginRequestVo request = new LoginRequestVo();

        request.setLoginId(params.get("loginId"));

        return request;
    }

}
