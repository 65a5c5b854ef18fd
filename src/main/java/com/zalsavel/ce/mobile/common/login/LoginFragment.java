/*
 * Drives the login screen, which runs as a chain of asynchronous steps. onCreateView binds the
 * views, then loadEnvironment fetches the login environment; when fragment arguments exist, login
 * runs at once with the argument credentials. Otherwise the login button starts it. login requests
 * the user info and shows the user's groups. loginWithUserGroup signs in with the chosen group,
 * then authenticateAjaxUid issues an ajax UID on a background thread before handing the parameters
 * to LoginNavigator. The fields loginId, password, langCd and selectedUserGroup are shared state
 * read by buildLoginParams at each step. canSubmit switches the login button from credential
 * submit to group confirm.
 */
package com.zalsavel.ce.mobile.common.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.log.ErrorDialogManager;
import com.zalsavel.ce.mobile.common.login.vo.LoginEnvironmentVo;
import com.zalsavel.ce.mobile.common.login.vo.UserGroupInfoVo;
import com.zalsavel.ce.mobile.common.login.vo.UserInfoVo;
import com.zalsavel.ce.mobile.common.navigation.NavigationService;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.vo.AjaxUidVo;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper.SuccessListener;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.tms.common.TmsCommonUtil;
import com.crashlytics.android.Crashlytics;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginFragment extends BasePageFragment {

    private final String logTag = this.getClass().getName();

    /**
     * Cast from the hosting activity in initialize, so the host must be an InitActivity. It
     * supplies the loading overlay, the dialog fragment manager and the spinner adapter context.
     */
    InitActivity initActivity;

    /* Childs @Bind */
    @BindView(R.id.button_login)
    Button button_login;
    @BindView(R.id.textfield_id)
    TextView textfield_id;
    @BindView(R.id.textfield_password)
    TextView textfield_password;
    @BindView(R.id.spinner_userGroup)
    Spinner spinner_userGroup;
    @BindView(R.id.layout_userGroup)
    LinearLayout layout_userGroup;

    /* Fields */
    boolean canSubmit = true;
    /**
     * Filled from the arguments in loadLoginArguments or from the text fields in loginClicked.
     * Only buildLoginParams reads these values.
     */
    String loginId = null;
    String password = null;
    /**
     * Overwritten by the arguments' "langCd" when they carry one; otherwise the default stays.
     */
    String langCd = "KR";
    LoginService loginService = null;
    /**
     * Stays null until showUserGroups runs. While it is null, buildLoginParams leaves out
     * userGrpId and lssId, so the first user-info request carries no group.
     */
    UserGroupInfoVo selectedUserGroup = null;
    List<UserGroupInfoVo> userGroups = null;
    LoginNavigator loginNavigator = null;

    /**
     * Locks or unlocks the ID field, the password field and the login button together. The group
     * spinner and the clear buttons are not affected.
     */
    private void setInputsEnabled(boolean enabled) {
        if (enabled) {
            textfield_id.setEnabled(true);
            textfield_password.setEnabled(true);
            button_login.setEnabled(true);
        } else {
            textfield_id.setEnabled(false);
            textfield_password.setEnabled(false);
            button_login.setEnabled(false);
        }
    }

    /**
     * Needs the bound views, because loadLoginArguments writes to them, so it must run after
     * ButterKnife.bind.
     */
    private void initialize() {
        loginService = LoginService.getInstance(getActivity(), this);
        loginNavigator = new LoginNavigator(getActivity());
        initActivity = (InitActivity) getActivity();
        loadLoginArguments();
    }

    /**
     * 한 사용자가 하나 이상의 User Group에 가입한 경우 해당 User Group을
     * 선택하게 될 때 처리.
     * Default 선택은 첫번째 그룹으로 한다.
     * 'user_grp_id_list'의 결과가 있을 때 호출되며, 화면에 가입된 그룹을 Spinner로 보여준다.
     *
     * @param userGroups 가입된 User Group 목록
     */
    private void showUserGroups(final List<UserGroupInfoVo> userGroups) {
        // Keeps the list for the spinner listener. canSubmit set to false makes the next
        // login-button press call loginWithUserGroup and turns the clear buttons into no-ops.
        this.userGroups = userGroups;
        /* force selecting user grpid */
        this.canSubmit = false;
        layout_userGroup.setVisibility(View.VISIBLE);
        button_login.setText("OK");
        // Preselects the first group so buildLoginParams has a group even if the listener never
        // fires. The caller guarantees a non-empty list, since get(0) throws on an empty one.
        selectedUserGroup = userGroups.get(0);
        UserGroupAdapter spinnerAdapter =
                new UserGroupAdapter(initActivity, userGroups);
        spinner_userGroup.setAdapter(spinnerAdapter);
        spinner_userGroup
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // The position indexes the same list given to the adapter, so the spinner
                        // entries and the selected group stay in step.
                        LoginFragment.this.selectedUserGroup =
                                userGroups.get(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }
                });
        spinner_userGroup.setSelection(0);
    }

    /**
     * 화면을 호출하는 page에서 로그인 정보(ID)가 넘어올 경우 미리 셋팅
     */
    private void loadLoginArguments() {
        // The button stays disabled until the environment fetch succeeds, and the group row stays
        // hidden until a group list arrives.
        button_login.setEnabled(false);
        layout_userGroup.setVisibility(View.GONE);
        if (getArguments() != null) {
            loginId = getArguments().getString("loginId");
            password = getArguments().getString("password");
            langCd = getArguments().getString("langCd", langCd);
        }
        textfield_id.setText(loginId);
        textfield_password.setText(password);
    }

    /* Login Sequence */
    private void loadEnvironment() {
        // Inputs stay locked until fetchLoginEnvironment reports success, and only the success
        // path unlocks them. Any non-null arguments trigger an automatic login, even when they
        // lack loginId.
        setInputsEnabled(false);
        initActivity.showLoadingMessage("");
        loginService
                .fetchLoginEnvironment(new SuccessListener<LoginEnvironmentVo>() {

                    @Override
                    public void onSuccess(LoginEnvironmentVo result) {
                        initActivity.hideLoading();
                        setInputsEnabled(true);
                        if (getArguments() != null) {
                            login();
                        }

                    }
                });
    }

    /**
     * On result code 0 with groups, the spinner is shown. With exactly one group, the login
     * continues straight to loginWithUserGroup; with three groups, the user must pick one and
     * press OK.
     */
    private void login() {

        initActivity.showLoadingMessage("");
        setInputsEnabled(false);
        loginService.requestUserInfo(buildLoginParams(),
                new SuccessListener<UserInfoVo>() {

                    @Override
                    public void onSuccess(UserInfoVo result) {
                        initActivity.hideLoading();
                        // Only the button is re-enabled here. The text fields stay locked unless
                        // showLoginError unlocks them.
                        button_login.setEnabled(true);
                        if (result.getResultCd() == 0) {
                            List<UserGroupInfoVo> userGroups =
                                    result.getUserGrpIdList();
                            if (userGroups != null && userGroups.size() != 0) {
                                showUserGroups(userGroups);
                                if (userGroups.size() == 1) {
                                    loginWithUserGroup();
                                }
                            } else {
                                // A success without groups is rewritten to code 6, so
                                // showLoginError shows the no-authority message shared by codes 5
                                // to 7.
                                result.setResultCd(6);
                                showLoginError(result);
                            }

                        } else {
                            showLoginError(result);
                        }

                    }
                });
    }

    /**
     * Sends the same parameters as login, now including userGrpId and lssId of the selected group.
     * On success it tags Crashlytics with masked identifiers and continues to authenticateAjaxUid.
     */
    private void loginWithUserGroup() {
        initActivity.showLoadingMessage("");
        setInputsEnabled(false);
        try {

            loginService.loginWithPassword(buildLoginParams(),
                    new SuccessListener<UserInfoVo>() {
                        @Override
                        public void onSuccess(UserInfoVo result) {
                            String loginId = result.getLoginId();

                            // Keeps the first four characters, stars the rest, then appends "**"
                            // and the last character. For example, "abcdefg" becomes "abcd***" +
                            // "**" + "g" = "abcd*****g".
                            String maskLoginID = loginId.replaceAll("(?<=.{4}).", "*") + "**" + loginId.replaceAll(".(?=.)", "");
                            Crashlytics.setUserIdentifier(maskLoginID);
                            //Lss_id
                            Crashlytics.setString("LSS", "**" + result.getLssId().replaceAll(".(?=.{3})", "*"));
                            //nonSec version log mark
                            Crashlytics.setString("DM", "non_sec_product");

                            // User ID 끝 4자리 + "_" + Login ID 앞 4자리
                            TmsCommonUtil.updateUserInfo("USER_MIX_KEY", result.getUserId().replaceAll(".(?=.{4})", "") + "_" + loginId.replaceAll("(?<=.{4}).", ""));

                            initActivity.hideLoading();
                            authenticateAjaxUid();
                        }
                    });
        } catch (Exception e) {
            ToastUtil.showToast(getActivity(),
                    getString(R.string.common_login_fail));

        }
    }

    /**
     * loginWithUserGroup 성공적으로 완료 후, Cello Home 메인 화면을 로딩하기 전에 최초 인증과정.
     * Retrofit 통신을 이용하여 async하게 처리해야한다.
     */
    private void authenticateAjaxUid() {

        final NavigationService navigationService = RetrofitClientManager.getRetrofit("adm")
                .create(NavigationService.class);
        initActivity.showLoadingMessage("");
        // Both Retrofit calls are blocking execute() calls, so they run in doInBackground. The
        // result code is 0 on success, 1 when fetchUid returns an empty id, 2 when updateUid
        // returns an empty ajax UID and 9 when either call throws.
        new AsyncTask<Void, Void, Integer>() {


            @Override
            protected Integer doInBackground(Void... params) {

                Integer rslt = 0;
                try {
                    String uid = SessionStore.getUserId();
                    String sessionKey = SessionStore.getSessionKey();

                    // The fetched id only gates the update and is not put into the AjaxUidVo.
                    String newAjaxId = navigationService.fetchUid().execute().body().getObjId();

                    if (!StringUtil.isEmpty(newAjaxId)) {
                        AjaxUidVo vo = new AjaxUidVo();
                        vo.setBrowserUid(uid);
                        vo.setSessionKey(sessionKey);
                        vo.setRscId("CELLOHOME");
                        String resultAjaxId = navigationService.updateUid(vo).execute().body().getAjaxUid();
                        if (!StringUtil.isEmpty(resultAjaxId)) {
                            SessionStore.setUserGroupId(resultAjaxId);
                        } else {
                            rslt = 2;
                        }
                    } else {
                        rslt = 1; // No Root Resouce Alias defined option
                    }
                } catch (Exception e) {
                    Log.e(logTag, "Fail on Authentification", e);
                    rslt = 9;
                }


                return rslt;
            }

            @Override
            protected void onPostExecute(Integer rslt) {
                initActivity.hideLoading();
                if (rslt == 0) {
                    // Logged at error level as a success marker.
                    Log.e("Main Page", "ajaxid 발행됨");

                    // The parameters are rebuilt here, so they carry the current loginId,
                    // password, langCd and selected group.
                    Map<String, String> param = buildLoginParams();
                    checkLoginId(param);
                    // Navigation does not wait for checkLoginId, because that call's success
                    // listener is empty.
                    loginNavigator.proceedAfterLogin(param);
                } else {
                    String errMessage = "";
                    switch (rslt) {
                        case 1:
                            errMessage = "No Root Page ResouceId Alias Found";
                            break;
                        case 2:
                            errMessage = "AjaxUID Issue Failed. You have no Authority";
                            break;
                        case 9:
                            errMessage = "Exception Raised while issuing AjaxUid";
                            break;
                    }
                    // doInBackground returns only 0, 1, 2 or 9, so one of the three messages is
                    // always set.
                    ErrorDialogManager.getInstance().showError(errMessage);
                }
            }
        }.execute();
    }

    /**
     * Sends the parameters without using the response. A toast appears only if issuing the request
     * throws.
     */
    private void checkLoginId(Map<String, String> param) {
        try {
            loginService.checkLoginId(param,
                    new SuccessListener<CelloServiceVo>() {

                        @Override
                        public void onSuccess(CelloServiceVo result) {
                        }
                    });
        } catch (Exception e) {
            ToastUtil.showToast(getActivity(),
                    getString(R.string.common_login_fail));
        }
    }

    /**
     * Builds a new map on each call. HashMap accepts null values, so a loginId missing from the
     * arguments is sent as null.
     */
    private Map<String, String> buildLoginParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginId", loginId);
        params.put("password", password);
        params.put("langCd", langCd);
        if (selectedUserGroup != null) {
            params.put("userGrpId", selectedUserGroup.getUserGrpId());
            params.put("lssId", selectedUserGroup.getLssId());
        }
        return params;
    }

    /**
     * Maps the server result code to a Korean message. Code 2 appends the password error count,
     * codes 3 and 4 share one message, and any unlisted code gets the unknown-error text. The
     * inputs are unlocked afterwards so the user can retry.
     */
    public void showLoginError(UserInfoVo result) {
        int errorCode = result.getResultCd();
        String msg = "";
        switch (errorCode) {
            case 1:
                msg = "계정이 아직 승인 되지 않았습니다.";
                break;
            case 2:
                msg =
                        "비밀번호가 올바르지 않습니다. " + result.getPswdErrCnt()
                                + " 회 오류";
                break;
            case 3:
                msg = "ID 또는 비밀번호가 올바르지 않습니다.";
                break;
            case 4:
                msg = "ID 또는 비밀번호가 올바르지 않습니다.";
                break;
            case 5:
            case 6:
            case 7:
                msg = "권한이 없습니다.";
                break;
            case 8:
                msg = "계정이 잠겼습니다.";
                break;
            case 9:
                msg = "계정 승인이 거절되었습니다.";
                break;
            default:
                msg = "알수 없는 로그인 오류";
                break;
        }
        SimpleDialog.Builder b = new SimpleDialog.Builder(R.style.SimpleDialogLight);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(b);

        b.title(initActivity.getString(R.string.app_fatal_err_title));
        b.message(msg);
        b.positiveAction("OK");
        dialog.show(initActivity.getFragmentManager(), "");
        setInputsEnabled(true);
    }

    /**
     * Works only while canSubmit is true. Once the group spinner is shown, the press does nothing.
     */
    @OnClick(R.id.button_id_clear)
    public void idClearClicked() {
        // if canLogin
        if (canSubmit) {
            textfield_id.setText("");
            textfield_id.requestFocus();
        }
    }

    @OnClick(R.id.button_password_clear)
    public void passwordClearClicked() {
        // if canLogin
        if (canSubmit) {
            textfield_password.setText("");
            textfield_password.requestFocus();
        }
    }

    @OnClick(R.id.button_password_reset)
    public void passwordResetClicked() {
        loginNavigator.openFragment(PasswordResetFragment.class.getName());
    }

    /**
     * The same button either submits credentials or confirms the chosen group, depending on
     * canSubmit.
     */
    @OnClick(R.id.button_login)
    public void loginClicked(Button button) {
        /* Determine action.. i.e. Login Submit , User Group Confirm */
        if (canSubmit) {
            // The fields are read only here, so the auto-login path keeps using the argument
            // values.
            loginId = textfield_id.getText().toString();
            password = textfield_password.getText().toString();
            if (StringUtil.isEmpty(loginId)) {
                ToastUtil.showToast(getActivity(), "ID를 입력하세요");
                textfield_id.requestFocus();
            } else if (StringUtil.isEmpty(password)) {
                ToastUtil.showToast(getActivity(), "패스워드를 입력하세요");
                textfield_password.requestFocus();
            } else {
                login();
            }

        } else {
            loginWithUserGroup();
        }
    }

    /**
     * The order matters: views are bound first because initialize and loadEnvironment use them,
     * and inputs start locked until the environment fetch succeeds.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view =
                inflater.inflate(R.layout.page_common_login, container, false);
        ButterKnife.bind(this, view);
        setInputsEnabled(false);
        initialize();
        loadEnvironment();
        return view;
    }

}
