package com.zalsavel.ce.mobile.common.gps;

import com.sds.opus.app.SimpleDialog;
import com.sds.opus.app.a_2;

/**
 * 확인 시 Activity를 종료하는 DialogBuilder
 */
class GpsPermissionFinishDialogBuilder extends SimpleDialog.Builder {

    /**
     * Whoever creates this builder must assign activity; it is null until then.
     */
    GpsPermissionActivity activity;

    @Override
    public void a(a_2 aSimpleDF) {
        super.a(aSimpleDF);
        aSimpleDF.dismiss();

        activity.finish();
    }

    @Override
    public void b(a_2 aSimpleDF) {
        super.b(aSimpleDF);
    }
}
