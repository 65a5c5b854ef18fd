/*
 * Connects PasswordChangeFragment's seven bound fields to views looked up in the inflated layout.
 * It routes clicks on the OK button and the two clear buttons to onClickOK, passwordClearClicked
 * and passwordConfirmClearClicked. The constructor runs when ButterKnife.bind is called in
 * onCreateView, which fills the fields before setupInitialState reads them. unbind undoes both
 * steps.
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

public class PasswordChangeFragment_ViewBinding implements Unbinder {
  private PasswordChangeFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their click listeners.
   */
  private View okButtonView;

  private View clearButtonView;

  private View confirmClearButtonView;

  @UiThread
  public PasswordChangeFragment_ViewBinding(final PasswordChangeFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, so a view missing from the layout
    // raises an error that says which binding failed.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_password_change_ok, "field 'button_password_change_ok' and method 'onClickOK'");
    target.button_password_change_ok = butterknife.internal.Utils.castView(view, R.id.button_password_change_ok, "field 'button_password_change_ok'", Button.class);
    okButtonView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive in quick succession, so one
    // tap triggers one handler call.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
    // findRequiredViewAsType looks up the view and casts it in one step; it is used for views that
    // have no click handler.
    target.editText_password_input = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editText_password_input, "field 'editText_password_input'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_password_clear, "field 'button_password_clear' and method 'passwordClearClicked'");
    target.button_password_clear = butterknife.internal.Utils.castView(view, R.id.button_password_clear, "field 'button_password_clear'", Button.class);
    clearButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordClearClicked();
      }
    });
    target.editText_password_confirm_input = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.editText_password_confirm_input, "field 'editText_password_confirm_input'", EditText.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.button_password_confirm_clear, "field 'button_password_confirm_clear' and method 'passwordConfirmClearClicked'");
    target.button_password_confirm_clear = butterknife.internal.Utils.castView(view, R.id.button_password_confirm_clear, "field 'button_password_confirm_clear'", Button.class);
    confirmClearButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordConfirmClearClicked();
      }
    });
    target.textView_password_result_console = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_password_result_console, "field 'textView_password_result_console'", TextView.class);
    target.textView_password_change_cause_message = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.textView_password_change_cause_message, "field 'textView_password_change_cause_message'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordChangeFragment target = this.target;
    // A second call throws, because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second call fails at the check
    // above.
    this.target = null;

    target.button_password_change_ok = null;
    target.editText_password_input = null;
    target.button_password_clear = null;
    target.editText_password_confirm_input = null;
    target.button_password_confirm_clear = null;
    target.textView_password_result_console = null;
    target.textView_password_change_cause_message = null;

    // Removing each listener drops the view's reference to the fragment through the anonymous
    // listener.
    okButtonView.setOnClickListener(null);
    okButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    confirmClearButtonView.setOnClickListener(null);
    confirmClearButtonView = null;
  }
}
