/*
 * Binds PrivacyStatmentPageFragment's two text fields from a root view and clears them again,
 * under ButterKnife's Unbinder contract. Either lookup throws IllegalStateException if its id is
 * missing or the view is of another type. unbind may run only once, and a second call throws.
 */
package com.zalsavel.ce.mobile.common.configuration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.TextView;

public class PrivacyStatmentPageFragment_ViewBinding implements Unbinder {
    private PrivacyStatmentPageFragment target;

    @UiThread
    public PrivacyStatmentPageFragment_ViewBinding(PrivacyStatmentPageFragment target, View source) {
        this.target = target;

        target.textView_privacy_policy = Utils.findRequiredViewAsType(source, R.id.textView_privacy_policy, "field 'textView_privacy_policy'", TextView.class);
        target.textView_terms_of_service = Utils.findRequiredViewAsType(source, R.id.textView_terms_of_service, "field 'textView_terms_of_service'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrivacyStatmentPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before the fields makes the guard above catch every later call.
        this.target = null;

        target.textView_privacy_policy = null;
        target.textView_terms_of_service = null;
    }
}
