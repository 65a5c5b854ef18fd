package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;
import android.os.Bundle;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.storage.prefs.PreferenceStorage;
import com.zalsavel.ce.mobile.common.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * The fields are static, so the StorageManager from the most recently constructed instance is
 * shared by all instances.
 */
public class PasscodeManager {

    private static StorageManager preferences;
    private static PreferenceStorage storage;
    private Activity activity;
    private LoginNavigator navigator;

    PasscodeManager(Activity activity, LoginService service) {
        this.activity = activity;
        preferences = StorageManager.getInstance(activity);
        navigator = new LoginNavigator(activity);
    }

    PasscodeManager(Activity activity) {
        this(activity, null);
    }

    String getPasscodeMismatchMessage(int inputFailures) {
        String errorText = activity.getString(R.string.app_passcode_not_match_login);

        // Appends the attempts left out of 3. For example, 1 failure appends "2".
        return errorText + (3 - inputFailures);
    }

    boolean isValidPasscodeLength(String passcode) {
        // Checks length only, 6 to 10 inclusive. A null passcode throws.
        return passcode.length() >= 6 && passcode.length() <= 10;
    }

    // 길이가 6 ~ 10 자 이면서 영문 및 숫자를 포함하는지 체크한다.
    boolean isValidPasscodeFormat(String passcode) {
        // The lookaheads require at least one ASCII letter and one digit. Any character counts
        // toward the 6 to 10 length.
        String pattern = "^(?=.*[a-zA-Z]+)(?=.*[0-9]+).{6,10}$";
        return Pattern.compile(pattern).matcher(passcode).matches();
    }

    //동일한 문자 3개 이상 반복 or 세글자가 연속으로 increamental, decremental 하지 않은 규칙.
    boolean hasNoSequentialChars(String passcode) {
        boolean result = true;
        // Checks every window of three chars. Fewer than 3 chars means no window, so the check
        // passes. "a222" fails on a repeat, "9abc" fails on an ascending run, and "cba" fails on a
        // descending run.
        for (int index = 0; index < passcode.length() - 2; index++) {
            if ((passcode.charAt(index) == passcode.charAt(index + 1) && passcode.charAt(index + 1) == passcode.charAt(index + 2))
                    || ((passcode.charAt(index) + 1) == passcode.charAt(index + 1) && (passcode.charAt(index + 1) + 1) == passcode.charAt(index + 2))
                    || ((passcode.charAt(index) - 1) == passcode.charAt(index + 1) && (passcode.charAt(index + 1) - 1) == passcode.charAt(index + 2))) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * passcode 가 성공적으로 verified 되었을 때 호출한다.
     * main activity 로 이동한다.
     *
     * @param params bundle
     */
    void onPasscodeVerified(String passcode, Bundle params) {
        // passcode 정보가 설정된 경우, 설정 플래그와 암호화 cipher의 생성 or 재생성 한다.
        setPasscodeFlags(true);
        if (preferences.isFlagEnabled("IS_EXIST_SECURE_STORAGE")) {
            // Secure storage already exists, so its key is changed to this passcode instead of
            // being initialised again.
            preferences.changeSecureKey(passcode);
            // Both extras must be present to return to configuration. Otherwise the flow ends in
            // the main activity.
            if (params.get("passcodeChange") != null && params.get("CALL_FROM_CONFIGURATION") != null) {
                navigator.openConfigurationScreen();
            } else {
                if (params.get("loginId") != null) {
                    // 로그인 정보가 있으면 secure storage 에 저장한다.
                    saveLoginCredentials(navigator.extractLoginParams(params));
                }
                navigator.openMainActivity();
            }
        } else {
            // 최초 passcode 인증 시 사용자 정보를 저장하는 secure storage 의
            // cipher 생성 및 정보를 저장하는 로직이다.
            preferences.initSecureKey(passcode);
            // On first setup the credentials are saved unconditionally, so all three keys are
            // written even when null.
            saveLoginCredentials(navigator.extractLoginParams(params));
            navigator.openMainActivity();
        }
    }

    void onPasscodeCreated(String passcode) {
        setPasscodeFlags(true);
        preferences.initSecureKey(passcode);

        // Prefills the login form from secure storage right after the key is created.
        openLoginFragment();
    }

    void onPasscodeReset() {
        setPasscodeFlags(false);
        ToastUtil.showToast(activity, activity.getString(R.string.app_passcode_reset));
        navigator.routeToStartScreen();
    }

    // passcode 가 생성되고 verified 된 이후, navigator 이동하기 전 필요한 정보들을 저장한다.
    private void saveLoginCredentials(Map<String, String> params) {
        storage = preferences.getSecureStorage();
        storage.save("loginId", params.get("loginId"));
        storage.save("password", params.get("password"));
        storage.save("langCd", params.get("langCd"));
    }

    // 자동 로그인 및 passcode 존재 flag 를 설정한다.
    private void setPasscodeFlags(boolean isPasscodeSet) {
        // Both flags always move together here.
        preferences.setFlag("IS_AUTO_LOGIN", isPasscodeSet);
        preferences.setFlag("IS_EXIST_PASSCODE", isPasscodeSet);
    }

    private void openLoginFragment() {
        storage = preferences.getSecureStorage();

        Map<String, String> params = new HashMap<>();
        params.put("loginId", storage.get("loginId"));
        params.put("password", storage.get("password"));
        params.put("langCd", storage.get("langCd"));

        navigator.openFragment(LoginFragment.class.getName(), params);
    }
}
