/*
 * ButterKnife binding for LoginFragment. The constructor looks up the required views in the
 * inflated layout, assigns them to the fragment's fields and routes the login, clear and
 * password-reset buttons to the fragment's click methods. unbind reverses this by clearing the
 * fields and detaching the listeners. It can run once per binding.
 */
package com.zalsavel.ce.mobile.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class LoginFragment_ViewBinding implements Unbinder {

    private LoginFragment target;
    /**
     * These are kept only so unbind can detach their click listeners.
     */
    private View loginButtonView;
    private View idClearView;
    private View passwordClearView;
    private View passwordResetView;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        // ButterKnife throws if the id is missing from the layout or the view has another type.
        // The description string names the field in that error.
        target.textfield_id = Utils.findRequiredViewAsType(source, R.id.textfield_id, "field 'textfield_id'", TextView.class);
        target.textfield_password = Utils.findRequiredViewAsType(source, R.id.textfield_password, "field 'textfield_password'", TextView.class);

        View viewSource = Utils.findRequiredView(source, R.id.button_login, "field 'button_login'" +
                " and method 'loginClicked'");
        target.button_login = Utils.castView(viewSource, R.id.button_login, "field 'button_login'", Button.class);
        loginButtonView = viewSource;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the main thread has
        // handled the current one, so a double tap runs loginClicked once.
        loginButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Casts the clicked view to Button to match loginClicked's parameter.
                target.loginClicked(Utils.castParam(v, "doClick", 0, "loginClicked", 0, Button.class));
            }
        });

        target.spinner_userGroup = Utils.findRequiredViewAsType(source, R.id.spinner_userGroup, "field 'spinner_userGroup'", Spinner.class);
        target.layout_userGroup = Utils.findRequiredViewAsType(source, R.id.layout_userGroup, "field 'layout_userGroup'", LinearLayout.class);

        // The clear and reset buttons are bound only for clicks, so the fragment has no fields for
        // them.
        viewSource = Utils.findRequiredView(source, R.id.button_id_clear, "method 'idClearClicked'");
        idClearView = viewSource;
        idClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.idClearClicked();
            }
        });

        viewSource = Utils.findRequiredView(source, R.id.button_password_clear, "method 'passwordClearClicked'");
        passwordClearView = viewSource;
        passwordClearView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordClearClicked();
            }
        });

        viewSource = Utils.findRequiredView(source, R.id.button_password_reset, "method 'passwordResetClicked'");
        passwordResetView = viewSource;
        passwordResetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.passwordResetClicked();
            }
        });
    }

    @CallSuper
    public void unbind() {
        // The null target marks an earlier unbind, so a second call throws instead of clearing
        // again.
        LoginFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.textfield_id = null;
        target.textfield_password = null;
        target.button_login = null;
        target.spinner_userGroup = null;
        target.layout_userGroup = null;
        // Detaching the listeners drops their references to the fragment, so the views no longer
        // call into it.
        loginButtonView.setOnClickListener(null);
        loginButtonView = null;
        idClearView.setOnClickListener(null);
        idClearView = null;
        passwordClearView.setOnClickListener(null);
        passwordClearView = null;
        passwordResetView.setOnClickListener(null);
        passwordResetView = null;
    }
}
