/*
 * Looks up the four text views of one license row, stores them in a LicenseViewHolder, and clears
 * them on unbind. It is reached through ButterKnife.bind in the holder's constructor, so it runs
 * once per inflated row. Recycled rows reuse these references for every later onBindViewHolder.
 */
package com.zalsavel.ce.mobile.common.configuration.opensourcelicense;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class OpenSourceLicensesPageFragment$LicenseAdapter$LicenseViewHolder_ViewBinding implements Unbinder {
    private OpenSourceLicensesPageFragment.LicenseAdapter.LicenseViewHolder target;

    @UiThread
    public OpenSourceLicensesPageFragment$LicenseAdapter$LicenseViewHolder_ViewBinding(OpenSourceLicensesPageFragment.LicenseAdapter.LicenseViewHolder target, View source) {
        this.target = target;

        // These fields use android.widget.TextView, so each id in the row layout must resolve to a
        // view assignable to that class or the lookup throws IllegalStateException.
        target.text_title = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'text_title'", TextView.class);
        target.text_copyright = Utils.findRequiredViewAsType(source, R.id.text_copyright, "field 'text_copyright'", TextView.class);
        target.text_license = Utils.findRequiredViewAsType(source, R.id.text_license, "field 'text_license'", TextView.class);
        target.text_url = Utils.findRequiredViewAsType(source, R.id.text_url, "field 'text_url'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OpenSourceLicensesPageFragment.LicenseAdapter.LicenseViewHolder target = this.target;
        // A second unbind on the same holder binding throws here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.text_title = null;
        target.text_copyright = null;
        target.text_license = null;
        target.text_url = null;
    }
}
