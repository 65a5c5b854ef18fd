/*
 * Connects ConfigurationPageFragment's annotated fields and click methods to views found under a
 * given root view, following ButterKnife's Unbinder contract. The constructor looks up the switch
 * and the version text, then each of the six buttons. It keeps every button in a field so unbind
 * can detach its listener later. unbind undoes all of this once: it drops the target, nulls the
 * fragment's two view fields and clears every listener. A second call throws.
 */
package com.zalsavel.ce.mobile.common.configuration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Switch;
import com.sds.opus.widget.TextView;

public class ConfigurationPageFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null is the marker that the bindings were already
     * cleared.
     */
    private ConfigurationPageFragment target;

    /**
     * The button views are kept only so unbind can remove their listeners, which capture the
     * fragment; without these fields the listeners could not be reached again.
     */
    private View passcodeResetButton;

    private View passwordResetButton;

    private View updateCheckButton;

    private View opensourceLicenseButton;

    private View privacyPolicyButton;

    private View hellGateButton;

    @UiThread
    public ConfigurationPageFragment_ViewBinding(final ConfigurationPageFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, with the quoted description in the
        // message, if the id is missing or the view is not of the requested class.
        target.switches_notification_setup = Utils.findRequiredViewAsType(source, R.id.switches_notification_setup, "field 'switches_notification_setup'", Switch.class);
        target.text_app_version = Utils.findRequiredViewAsType(source, R.id.text_app_version, "field 'text_app_version'", TextView.class);
        // The description names the fragment method and appears only in the error message if the
        // button id is absent from the layout.
        view = Utils.findRequiredView(source, R.id.button_passcode_reset, "method 'onPasscodeResetclicked'");
        passcodeResetButton = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous
        // click has been released on the next main-thread frame. A quick double tap therefore
        // normally runs the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasscodeResetclicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_password_reset, "method 'onPasswordChangeclicked'");
        passwordResetButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPasswordChangeclicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_update_check, "method 'onUpdateCheckclicked'");
        updateCheckButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUpdateCheckclicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_opensource_license, "method 'onOpensourceLicenseClicked'");
        opensourceLicenseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOpensourceLicenseClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_privacy_policy, "method 'gotoPrivatyPolicy'");
        privacyPolicyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.gotoPrivatyPolicy();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_hell_gate, "method 'HELL_GATE_OPEN'");
        hellGateButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.HELL_GATE_OPEN();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfigurationPageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before anything else, so a repeated unbind fails at the guard
        // above rather than with a NullPointerException on the already-nulled buttons.
        this.target = null;

        target.switches_notification_setup = null;
        target.text_app_version = null;

        // Each button loses its listener and is then dropped, releasing the anonymous listeners
        // that hold the fragment.
        passcodeResetButton.setOnClickListener(null);
        passcodeResetButton = null;
        passwordResetButton.setOnClickListener(null);
        passwordResetButton = null;
        updateCheckButton.setOnClickListener(null);
        updateCheckButton = null;
        opensourceLicenseButton.setOnClickListener(null);
        opensourceLicenseButton = null;
        privacyPolicyButton.setOnClickListener(null);
        privacyPolicyButton = null;
        hellGateButton.setOnClickListener(null);
        hellGateButton = null;
    }
}
