/*
 * Binder that finds the switch view by id in a given root view and assigns it to
 * GpsPermissionActivity's field. unbind clears both the field and the target, so neither is held
 * afterwards.
 */
package com.zalsavel.ce.mobile.common.gps;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Switch;

public class GpsPermissionActivity_ViewBinding implements Unbinder {
    private GpsPermissionActivity target;

    @UiThread
    public GpsPermissionActivity_ViewBinding(GpsPermissionActivity target, View source) {
        this.target = target;

        // Butter Knife throws, naming the field, when the id is missing from source or the view is
        // not a Switch.
        target.switches_goback_switch = Utils.findRequiredViewAsType(source, R.id.switches_goback_switch, "field 'switches_goback_switch'", Switch.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.switches_goback_switch = null;
            target = null;
        }
    }

}
