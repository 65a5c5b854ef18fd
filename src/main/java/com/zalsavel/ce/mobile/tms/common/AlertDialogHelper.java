package com.zalsavel.ce.mobile.tms.common;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.app.SimpleDialog;

/**
 * <pre>
 * 1. AlertDialogHelper 개요
 * AlertDialog 헬퍼
 * </pre>
 */
public class AlertDialogHelper {

    private Activity activity;
    private SimpleDialog.Builder dialogBuilder;

    /**
     * 생성자
     * @param activity 액티비티 인스턴스
     * @param dialogMessage 확인창에 출력할 메시지
     */
    public AlertDialogHelper(@NonNull Activity activity, @NonNull String dialogMessage) {
        // The close-button label defaults to the common_confirm string resource.
        this(activity, dialogMessage, activity.getString(R.string.common_confirm));
    }

    /**
     * 생성자
     * @param activity 액티비티 인스턴스
     * @param dialogMessage 확인창에 출력할 메시지
     * @param confirmBtnLabel 다이얼로그 닫기 버튼 타이틀
     */
    public AlertDialogHelper(@NonNull Activity activity, @NonNull String dialogMessage, String confirmBtnLabel) {
        this.activity = activity;

        dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
        dialogBuilder
                .message(dialogMessage)
                .positiveAction(confirmBtnLabel);
    }

    /**
     * 다이얼로그 빌더에 문구를 설정
     * @param dialogTitle
     * @return
     */
    public AlertDialogHelper setTitle(@NonNull String dialogTitle) {
        // Returns this so calls can be chained before show().
        dialogBuilder.title(dialogTitle);
        return this;
    }

    /**
     *  다이얼로그를 화면에 출력
     */
    public void show() {
        com.sds.opus.app.AlertDialogFragment dialog = com.sds.opus.app.AlertDialogFragment.newInstance(dialogBuilder);
        // Not cancelable, so a back press or an outside tap does not dismiss it.
        dialog.setCancelable(false);
        // commitAllowingStateLoss avoids the exception commit() throws once state is saved. Each
        // show() adds another dialog tagged TmsAlertDialog.
        activity.getFragmentManager().beginTransaction().add(dialog, "TmsAlertDialog").commitAllowingStateLoss();
    }

}
