/*
 * Turns failures from server calls into modal dialogs on the activity registered with
 * CelloMobileApplication, or into a toast when only a service is registered. handleError routes by
 * error code: -1 goes to a server-error dialog carrying the server's message, and -9, -8 and -4 go
 * to a session-expired dialog that clears the session and returns to InitActivity.
 * showNetworkError lets the user retry the failed call through its wrapper or kill the process.
 * showError and showErrorAndRestart log to Crashlytics and show a general fatal message,
 * optionally restarting at InitActivity. Every dialog is built with SimpleDialog.Builder and
 * passed through showDialog.
 */
package com.zalsavel.ce.mobile.common.log;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.CelloServiceVo;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.crashlytics.android.Crashlytics;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import retrofit2.Call;

import java.text.MessageFormat;

public class ErrorDialogManager {

    public ErrorDialogManager() {}

    /**
     * Equals one of the three codes that handleError sends to showSessionExpired.
     */
    public final int sessionCode = -4;
    private static ErrorDialogManager instance;

    /**
     * Created on the first call and reused afterwards; the public constructor still allows
     * separate instances.
     */
    public static ErrorDialogManager getInstance() {
        if (instance == null) {
            instance = new ErrorDialogManager();
        }
        return instance;
    }

    /**
     * 최초 화면으로 이동한다
     *
     * @param activity
     */
    private void goToInit(Activity activity) {
        Intent i = new Intent(activity, InitActivity.class);
        activity.startActivity(i);
        // Finishing after the start removes the failing activity from the back stack, so Back
        // cannot return to it.
        activity.finish();
    }

    /**
     * 다이얼로그 보여주기
     *
     * @param builder
     */
    private void showDialog(SimpleDialog.Builder builder, String message) {
        // A registered activity wins over a service; with neither registered nothing is shown. The
        // dialog is not cancelable, so it can only close through its buttons and their restart,
        // retry or exit actions.
        if (CelloMobileApplication.hasActivity()) {
            AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
            dialog.setCancelable(false);
            dialog.show(CelloMobileApplication.getActivity().getFragmentManager(), "");
        } else if (CelloMobileApplication.hasService()) {
            // A toast has no buttons, so on this path the restart, retry and exit actions never
            // run.
            ToastUtil.showToast(CelloMobileApplication.getService(), message);
        }
    }

    /**
     * 서버 에러 다이얼로그 팝업
     *
     * @param vo
     */
    private void showServerError(CelloServiceVo vo) {
        String fatalError = CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_server);
        String reason = vo.getErrormsg();
        // A null or empty reason becomes "", so argument 0 of the localized pattern is filled with
        // nothing instead of the text "null".
        String message = MessageFormat.format(fatalError,
                StringUtil.isEmpty(reason) ? "" : reason);

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(final AlertDialogFragment dialog) {
                dialog.dismiss();
            }
        };
        builder.title(
                CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_title)
        ).message(
                message
        ).positiveAction(
                CelloMobileApplication.getLocalizedString(R.string.common_confirm)
        );

        showDialog(builder, message);
    }

    /**
     * 에러가 발생하면 코드별로 각각 다르게 처리한다
     *
     * @param vo
     */
    public void handleError(CelloServiceVo vo) {
        // Codes not listed here, such as 0 or -2, return without any dialog.
        switch (vo.getErrorcode()) {
            case -1:
                showServerError(vo);
                break;

            case -9:
            case -8:
            case -4:
                showSessionExpired(vo);
                break;
        }
    }

    /**
     * 네트워크 에러 발생시 '재시도' 버튼을 누르면 지정된 진행상황을 다시 실행한다
     *
     * @param callWrapper
     */
    public <T extends CelloServiceVo> void showNetworkError(final Call<T> serviceCall,
                                                            final CelloCallWrapper<T> callWrapper) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(final AlertDialogFragment dialog) {
                dialog.dismiss();
                // The positive button is labelled exit, and it ends the whole process at once.
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment dialog) {
                dialog.dismiss();
                // The negative button is labelled retry: the old call is cancelled and a clone is
                // set on the wrapper before execute, because a Retrofit Call can be executed only
                // once. The wrapper's retry count is reset to 3 for the new attempt.
                serviceCall.cancel();
                callWrapper.setRetryCount(3);
                callWrapper.setCall(serviceCall.clone());
                callWrapper.execute();
            }
        };
        builder.title(
                CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_title)
        );
        String msg = CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_network_error);
        builder.message(
                msg
        ).negativeAction(
                CelloMobileApplication.getLocalizedString(R.string.common_retry)
        ).positiveAction(
                CelloMobileApplication.getLocalizedString(R.string.common_exit)
        );

        showDialog(builder, msg);
    }

    /**
     * fatal error가 발생했을 때, 메시지를 보여준다
     *
     * @param message
     */
    public void showError(String message) {
        // Always restarts, so confirming returns to InitActivity.
        showErrorAndRestart(message, true);
    }

    /**
     * fatal error가 발생했을 때, 메시지를 보여줄지, 초기화면으로 이동해야하는지 선택할 수 있다
     *
     * @param message
     * @param restart
     */
    public void showErrorAndRestart(String message, final boolean restart) {
        // Logged before any UI work, so the message is recorded even when no activity or service
        // is registered to show it.
        Crashlytics.log(Log.INFO, "EC", "Err: " + message);
        String fatalError = CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_general);
        String msg = MessageFormat.format(fatalError,
                StringUtil.isEmpty(message) ? "" : message);

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(final AlertDialogFragment dialog) {
                dialog.dismiss();
                Log.e("EC", "Act: " + dialog.getActivity());
                if (restart) {
                    // Restarts from the activity that hosts the dialog, which may differ from the
                    // one that raised the error.
                    goToInit(dialog.getActivity());
                }
            }
        };
        builder.message(
                msg
        ).title(
                CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_title)
        ).positiveAction(
                CelloMobileApplication.getLocalizedString(R.string.common_confirm)
        );

        showDialog(builder, msg);
    }

    /**
     * 세션 정보를 지우고, '확인' 버튼을 누르면 초기화면으로 이동한다
     */
    public void showSessionExpired(CelloServiceVo vo) {
        // The session is cleared before the dialog is built, so it is gone even if nothing can be
        // shown or the user never confirms.
        SessionStore.clearSession();
        Crashlytics.log(Log.INFO, "EC", "Session is out");
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(final AlertDialogFragment dialog) {
                dialog.dismiss();
                // Confirming is the only way out of this dialog, and it always leads to the
                // initial screen.
                goToInit(dialog.getActivity());
            }
        };
        String msg = CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_session_expired);
        builder.message(
                msg
        ).title(
                CelloMobileApplication.getLocalizedString(R.string.app_fatal_err_title)
        ).positiveAction(
                CelloMobileApplication.getLocalizedString(R.string.common_confirm)
        );

        showDialog(builder, msg);
    }
}
