/*
 * Fills OpenSourceLicensesPageFragment's RecyclerView field from the page's root view and nulls it
 * on unbind, under ButterKnife's Unbinder contract. The lookup throws if list_licenses is missing
 * or is not a RecyclerView. unbind throws if it is called a second time.
 */
package com.zalsavel.ce.mobile.common.configuration.opensourcelicense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class OpenSourceLicensesPageFragment_ViewBinding implements Unbinder {
    private OpenSourceLicensesPageFragment target;

    @UiThread
    public OpenSourceLicensesPageFragment_ViewBinding(OpenSourceLicensesPageFragment target, View source) {
        this.target = target;

        target.list_licenses = Utils.findRequiredViewAsType(source, R.id.list_licenses, "field 'list_licenses'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenSourceLicensesPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this runs the fragment's list field is null, so any code that touches it must run
        // while the bindings are still in place.
        target.list_licenses = null;
    }
}
