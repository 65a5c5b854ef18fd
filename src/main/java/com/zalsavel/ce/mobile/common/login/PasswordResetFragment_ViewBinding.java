/*
 * Connects PasswordResetFragment's six bound fields to views looked up in the inflated layout. It
 * routes clicks on the two clear buttons and the reset button to idClearClicked, emailClearClicked
 * and onClickOK. The constructor runs from ButterKnife.bind in onCreateView, before initState
 * reads the fields. unbind nulls the fields and detaches the listeners. Calling it twice throws
 * IllegalStateException.
 */
package com.zalsavel.ce.mobile.common.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zalsavel.bpo.mobile.gmk.R;

public class PasswordResetFragment_ViewBinding implements Unbinder {
  private PasswordResetFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their click listeners.
   */
  private View idClearButtonView;

  private View emailClearButtonView;

  private View resetButtonView;

  @UiThread
  public PasswordResetFragment_ViewBinding(final PasswordResetFragment target, View source) {
    this.target = target;

    View view;
    target.editText_password_reset_id_input = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editText_password_reset_id_input, "field 'editText_password_reset_id_input'", EditText.class);
    // If the view is missing, the error message names both the field and the handler method,
    // idClearClicked.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_password_reset_id_clear, "field 'button_password_reset_id_clear' and method 'idClearClicked'");
    target.button_password_reset_id_clear = butterknife.internal.Utils.castView(view, R.id.button_password_reset_id_clear, "field 'button_password_reset_id_clear'", Button.class);
    idClearButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so one
    // tap clears the field once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.idClearClicked();
      }
    });
    // findRequiredViewAsType looks up and casts views that need no click handler.
    target.editText_password_reset_email_input = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editText_password_reset_email_input, "field 'editText_password_reset_email_input'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_password_reset_email_clear, "field 'button_password_reset_email_clear' and method 'emailClearClicked'");
    target.button_password_reset_email_clear = butterknife.internal.Utils.castView(view, R.id.button_password_reset_email_clear, "field 'button_password_reset_email_clear'", Button.class);
    emailClearButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.emailClearClicked();
      }
    });
    target.textView_password_reset_result_console = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_password_reset_result_console, "field 'textView_password_reset_result_console'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_password_reset, "field 'button_password_reset' and method 'onClickOK'");
    target.button_password_reset = butterknife.internal.Utils.castView(view, R.id.button_password_reset, "field 'button_password_reset'", Button.class);
    resetButtonView = view;
    // Routes the reset button to onClickOK, which starts the three-step reset chain.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordResetFragment target = this.target;
    // Guards against a second unbind, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_password_reset_id_input = null;
    target.button_password_reset_id_clear = null;
    target.editText_password_reset_email_input = null;
    target.button_password_reset_email_clear = null;
    target.textView_password_reset_result_console = null;
    target.button_password_reset = null;

    // Removing the listeners drops each view's reference to the fragment through the anonymous
    // listener.
    idClearButtonView.setOnClickListener(null);
    idClearButtonView = null;
    emailClearButtonView.setOnClickListener(null);
    emailClearButtonView = null;
    resetButtonView.setOnClickListener(null);
    resetButtonView = null;
  }
}
