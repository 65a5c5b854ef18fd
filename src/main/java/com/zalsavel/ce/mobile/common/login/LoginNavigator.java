/*
 * Routes the login flow inside one host activity, either by swapping fragments into the page
 * container or by starting another activity and finishing this one. Each choice reads the stored
 * passcode-exists flag or the user info in SessionStore. After a login, proceedAfterLogin checks
 * the password codes and may show the expired and extension dialogs, then runs the terms consent
 * check, and finally calls proceedToPasscode. Every openFragment call records the fragment's class
 * name in a static field. onBackPressed matches on that field, so every navigator instance in the
 * process shares it.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.terms.TermsAgreementFragment;
import com.zalsavel.ce.mobile.common.terms.TermsAgreementService;
import com.zalsavel.ce.mobile.common.terms.vo.TermsAgreementSvo;
import com.zalsavel.ce.mobile.common.util.ClickGuardHandler;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.common.version.AppUpdater;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class LoginNavigator {

    /**
     * Host activity: all fragment transactions use its fragment manager, and every activity switch
     * finishes it so Back does not return here.
     */
    private Activity activity;
    /**
     * Class name of the last fragment passed to openFragment. It is static, so a navigator made
     * elsewhere, such as in PasscodeManager, updates the same value. Because it starts empty,
     * every contains() test in onBackPressed fails and Back does nothing until a fragment has been
     * opened.
     */
    private static String currentFragment = "";
    /**
     * Two-step exit on exit screens: when a click is allowed, Back shows a toast and blocks the
     * guard; a Back press while it is blocked finishes the activity.
     */
    private ClickGuardHandler exitGuard = new ClickGuardHandler();

    public LoginNavigator(Activity activity) {
        this.activity = activity;
    }

    /*
     *  If passcode is already set, go to the main screen.
     *  If passcode does not exist, go to the passcode screen.
     */
    public void proceedToPasscode(final Map<String, String> params) {
        StorageManager storageManager = StorageManager.getInstance(activity);
        // The params reach only the passcode screen; the path to the main activity drops them.
        if (storageManager.isFlagEnabled("IS_EXIST_PASSCODE")) {
            openMainActivity();
        } else {
            openFragment(PasscodeTextFragment.class.getName(), params);
        }
    }

    /*
     *  Clears the session and opens the passcode screen if a passcode exists,
     *  otherwise the login screen.
     */
    public void routeToStartScreen() {
        SessionStore.clearSession();
        // The update check runs on every return to the start screen, after the session is cleared.
        AppUpdater.getInstance(activity).checkForUpdate(false);
        StorageManager storageManager = StorageManager.getInstance(activity);
        if (storageManager.isFlagEnabled("IS_EXIST_PASSCODE")) {
            // The passcode screen opens with no arguments, so it gets no login data here.
            openPasscodeScreen();
        } else {
            SessionStore.clearSession();
            openFragment(LoginFragment.class.getName());
        }
    }

    /*
     *  After login, check user status.
     *  If password is initialized or expired, show the password expired dialog.
     *  Otherwise, check the terms agreement.
     */
    void proceedAfterLogin(final Map<String, String> params) {
        // The null check matters because the getters are called on the stored user info. A value
        // of 1 in either code triggers the dialog; for example, pwChgCd 0 and pwInitCd 1 shows it.
        // Any other pair of values goes on to the terms check.
        if (SessionStore.getUserInfo() != null &&
                (1 == SessionStore.getUserInfo().getPwChgCd() || 1 == SessionStore.getUserInfo().getPwInitCd())) {
            showPasswordExpiredDialog(params);
        } else {
            openTermsAgreement(params);
        }
    }

    /**
     * Yes opens the password change screen with the login params. No opens the extend warning,
     * whose own No button calls back here, so the user stays between the two dialogs until one of
     * them is accepted.
     */
    private void showPasswordExpiredDialog(final Map<String, String> params) {
        SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment alertDialogFragment) {
                alertDialogFragment.dismiss();
                openFragment(PasswordChangeFragment.class.getName(), params);
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment alertDialogFragment) {
                alertDialogFragment.dismiss();
                showPasswordExtendWarning(params);
            }
        };

        final AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(simpleDialogBuilder);
        simpleDialogBuilder.message(activity.getString(R.string.app_password_expired_confirm_message))
                .positiveAction(activity.getString(R.string.app_password_expired_yes))
                .negativeAction(activity.getString(R.string.app_password_expired_no));
        // Non-cancelable, so the flow can only continue through one of the two buttons.
        alertDialogFragment.setCancelable(false);
        alertDialogFragment.show(activity.getFragmentManager(), "");
    }

    /**
     * Finishing after the start keeps the login screens off the back stack once the main screen is
     * shown.
     */
    void openMainActivity() {
        Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    /**
     * Need to close this screen and move to Main screen.
     */
    void openConfigurationScreen() {
        Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
        // The only difference from openMainActivity is this boolean extra, which MainActivity
        // receives in its intent.
        mainIntent.putExtra("configurationFragment", true);
        activity.startActivity(mainIntent);
        activity.finish();
    }

    void openTermsAgreement(final Map<String, String> params) {
        // The consent check is asynchronous. If the user has agreed, the flow goes on to
        // proceedToPasscode; otherwise the terms screen opens with the same params, so the login
        // data is carried forward.
        TermsAgreementService.getInstance().checkConsent(new TermsAgreementService.AgreementStatusListener() {
            @Override
            public void onAgreed(TermsAgreementSvo agreementVo) {
                proceedToPasscode(params);
            }

            @Override
            public void onNotAgreed(TermsAgreementSvo agreementVo) {
                openFragment(TermsAgreementFragment.class.getName(), params);
            }
        });
    }

    public void openFragment(String fragmentName) {
        openFragment(fragmentName, null);
    }

    public void openFragment(String fragmentName, Map<String, String> arguments) {
        // The name is recorded before the finishing check, so it changes even when no transaction
        // is made.
        currentFragment = fragmentName;
        Fragment fragmentObj = Fragment.instantiate(activity.getApplicationContext(),
                fragmentName);

        // Each entry is copied into the Bundle as a string. With a null map the fragment gets no
        // arguments at all, not an empty Bundle.
        if (arguments != null) {
            Bundle bundle = new Bundle();
            Set<String> keys = arguments.keySet();
            for (String key : keys) {
                String value = arguments.get(key);
                bundle.putString(key, value);
            }
            fragmentObj.setArguments(bundle);
        }

        // A finishing activity gets no transaction. commitAllowingStateLoss still commits after
        // the state has been saved, but the change may then be lost if the activity is restored.
        if (!activity.isFinishing()) {
            activity.getFragmentManager().beginTransaction()
                    .setCustomAnimations(R.animator.animator_fadein, R.animator.animator_fadeout)
                    .replace(R.id.page_container, fragmentObj).commitAllowingStateLoss();
        }
    }

    public Map<String, String> extractLoginParams(Bundle bundle) {
        // Always returns these five keys. A key that is absent from the bundle maps to null,
        // because Bundle.getString returns null for missing keys.
        String[] paramKeys = new String[]{
                "loginId", "password", "langCd", "userGrpId", "lssId"
        };

        Map<String, String> params = new HashMap<>();

        for(String key : paramKeys) {
            params.put(key, bundle.getString(key));
        }

        return params;
    }


    void openPasscodeScreen() {
        openFragment(PasscodeTextFragment.class.getName());
    }

    // PasscodeChange 에서 passcode 를 설정하기 위해 이동 한다.
    void openPasscodeChange(final Map<String, String> params) {
        // A non-null map from the caller is changed in place, because the flag is added to that
        // same map, not to a copy.
        Map<String, String> map = params;
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("passcodeChange", "true");
        openFragment(PasscodeTextFragment.class.getName(), map);
    }

    void onBackPressed() {
        StorageManager storageManager = StorageManager.getInstance(activity);
        boolean isExistPasscode = storageManager.isFlagEnabled("IS_EXIST_PASSCODE");
        // The tests are substring checks on the full class name, so "…login.PasscodeTextFragment"
        // matches.
        boolean isPasscodeReset = currentFragment.contains("PasscodeTextFragment") || currentFragment.contains("PasswordResetFragment");

        // On the login screen, or on the passcode or reset screen while a passcode exists, Back
        // exits. For example, PasswordResetFragment with the passcode flag false skips this branch
        // and goes back to the start screen below. Any other screen ignores Back.
        if (currentFragment.contains("LoginFragment") || (isExistPasscode && isPasscodeReset)) {
            if (exitGuard.isClickAllowed()) {
                ToastUtil.showToast(activity, activity.getString(R.string.app_close_message));
                exitGuard.blockBriefly();
            } else {
                activity.finish();
            }
        } else if (currentFragment.contains("TermsAgreementFragment") || (!isExistPasscode && isPasscodeReset)) {
            routeToStartScreen();
        }
    }

    public void showLogoutDialog() {
        SimpleDialog.Builder mBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment alertDialogFragment) {
                super.onPositiveActionClicked(alertDialogFragment);
                // On Yes: GPS tracking stops, both flags are cleared, and the init activity
                // starts.
                GPSTrackingService.getInstance().stopTrackingSafely();
                StorageManager.getInstance(activity).setFlag("IS_AUTO_LOGIN", false);
                // With the passcode flag cleared, routeToStartScreen and proceedToPasscode no
                // longer treat a passcode as set.
                StorageManager.getInstance(activity).setFlag("IS_EXIST_PASSCODE", false);
                openInitActivity();
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment alertDialogFragment) {
                super.onNegativeActionClicked(alertDialogFragment);
            }
        };

        mBuilder.message(activity.getString(R.string.app_logout_message))
                .title(activity.getString(R.string.common_logout))
                .negativeAction(activity.getString(R.string.common_no))
                .positiveAction(activity.getString(R.string.common_yes));

        AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(mBuilder);
        alertDialogFragment.show(activity.getFragmentManager(), "");
    }

    private void openInitActivity() {
        Intent initIntent = new Intent(activity.getApplicationContext(), InitActivity.class);
        activity.startActivity(initIntent);
        activity.finish();
    }

    private void showPasswordExtendWarning(final Map<String, String> params) {

        final StorageManager storageManager = StorageManager.getInstance(activity);
        // The flag is read once, when the dialog is built; both the message and the Yes branch use
        // this captured value.
        final boolean isExistPasscode = StorageManager.getInstance(activity).isFlagEnabled("IS_EXIST_PASSCODE");

        // The hooks are empty. Passing this new listener to LoginService.getInstance replaces its
        // shared instance with one that holds the listener, because getInstance compares listeners
        // by identity.
        final CelloCallWrapper.CallListener callListener = new CelloCallWrapper.CallListener() {
            @Override
            public void onCallStart(retrofit2.Call serviceCall) {
            }

            @Override
            public void onFinish(retrofit2.Call serviceCall) {
            }
        };

        SimpleDialog.Builder passwordStatusDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onNegativeActionClicked(AlertDialogFragment alertDialogFragment) {
                alertDialogFragment.dismiss();
                showPasswordExpiredDialog(params);
            }

            @Override
            public void onPositiveActionClicked(AlertDialogFragment alertDialogFragment) {
                alertDialogFragment.dismiss();

                // fetchServiceStatus does not attach callListener.
                LoginService.getInstance(activity, callListener).fetchServiceStatus(new CelloCallWrapper.SuccessListener<CelloServiceVo>() {
                    @Override
                    public void onSuccess(CelloServiceVo response) {
                        // With a passcode set, both flags are cleared and the passcode screen
                        // opens in change mode with a fresh map, so the login params are not
                        // passed on. Without a passcode the flow goes on to the terms check with
                        // the params.
                        if (isExistPasscode) {
                            storageManager.setFlag("IS_AUTO_LOGIN", false);
                            storageManager.setFlag("IS_EXIST_PASSCODE", false);
                            openPasscodeChange(null);
                        } else {
                            openTermsAgreement(params);
                        }
                    }
                });
            }
        };

        // The message is built as part 1, then part 2 only when a passcode exists, then part 3.
        String notifyMessage = activity.getString(R.string.app_password_extend_warn_message_1);

        if (isExistPasscode) {
            notifyMessage = notifyMessage + activity.getString(R.string.app_password_extend_warn_message_2);
        }

        notifyMessage = notifyMessage + activity.getString(R.string.app_password_extend_warn_message_3);

        final AlertDialogFragment passwordStatusDialogFragment = AlertDialogFragment.newInstance(passwordStatusDialog);
        passwordStatusDialog.message(notifyMessage)
                .positiveAction(activity.getString(R.string.common_yes))
                .negativeAction(activity.getString(R.string.common_no));
        passwordStatusDialogFragment.setCancelable(false);
        passwordStatusDialogFragment.show(activity.getFragmentManager(), "");
    }
}
