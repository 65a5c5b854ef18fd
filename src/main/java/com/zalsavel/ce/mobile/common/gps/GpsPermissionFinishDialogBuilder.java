/*
 * Dialog builder whose positive button dismisses the dialog and finishes the activity in its
 * package-private activity field, which must be set before the button is pressed. The negative
 * button does only the base handling.
 */
package com.zalsavel.ce.mobile.common.gps;

import com.sds.opus.app.SimpleDialog;
import com.sds.opus.app.AlertDialogFragment;

/**
 * 확인 시 Activity를 종료하는 DialogBuilder
 */
class GpsPermissionFinishDialogBuilder extends SimpleDialog.Builder {

    GpsPermissionActivity activity;

    @Override
    public void onPositiveActionClicked(AlertDialogFragment aSimpleDF) {
        super.onPositiveActionClicked(aSimpleDF);
        aSimpleDF.dismiss();

        activity.finish();
    }

    @Override
    public void onNegativeActionClicked(AlertDialogFragment aSimpleDF) {
        super.onNegativeActionClicked(aSimpleDF);
    }
}
