/*
 * Connects the passcode-change fragment to its layout. The constructor looks up each required view
 * by id, stores it in the fragment's field, and attaches debounced click listeners that forward to
 * the fragment's handlers. unbind reverses all of this. The constructor must run on the UI thread
 * before the fragment touches those fields. unbind may run only once per binding, and afterwards
 * every bound field is null.
 */
package com.zalsavel.ce.mobile.common.configuration.passcodeChange;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class PasswordChangeFromConfigFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled. unbind sets it to null, which is how a second
   * unbind is detected.
   */
  private PasswordChangeFromConfigFragment target;

  /**
   * The OK, clear and confirm-clear buttons are also kept here as plain views so that unbind can
   * remove their click listeners.
   */
  private View viewChangeOk;

  private View viewPasswordClear;

  private View viewPasswordConfirmClear;

  @UiThread
  public PasswordChangeFromConfigFragment_ViewBinding(final PasswordChangeFromConfigFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout. The description string only
    // feeds that error message.
    view = Utils.findRequiredView(source, R.id.button_password_change_ok, "field 'button_password_change_ok' and method 'onClickOK'");
    target.button_password_change_ok = Utils.castView(view, R.id.button_password_change_ok, "field 'button_password_change_ok'", Button.class);
    viewChangeOk = view;
    // Butter Knife's debouncing listener drops further clicks on any debounced view until a
    // runnable posted to the main thread re-enables them. A fast double tap therefore reaches
    // onClickOK once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOK();
      }
    });
    // findRequiredViewAsType also checks the view's class and throws if it is not an EditText.
    target.editText_password_input = Utils.findRequiredViewAsType(source, R.id.editText_password_input, "field 'editText_password_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_password_clear, "field 'button_password_clear' and method 'passwordClearClicked'");
    target.button_password_clear = Utils.castView(view, R.id.button_password_clear, "field 'button_password_clear'", Button.class);
    viewPasswordClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordClearClicked();
      }
    });
    target.editText_password_confirm_input = Utils.findRequiredViewAsType(source, R.id.editText_password_confirm_input, "field 'editText_password_confirm_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.button_password_confirm_clear, "field 'button_password_confirm_clear' and method 'passwordConfirmClearClicked'");
    target.button_password_confirm_clear = Utils.castView(view, R.id.button_password_confirm_clear, "field 'button_password_confirm_clear'", Button.class);
    viewPasswordConfirmClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.passwordConfirmClearClicked();
      }
    });
    target.textView_password_result_console = Utils.findRequiredViewAsType(source, R.id.textView_password_result_console, "field 'textView_password_result_console'", TextView.class);
    target.textView_password_change_cause_message = Utils.findRequiredViewAsType(source, R.id.textView_password_change_cause_message, "field 'textView_password_change_cause_message'", TextView.class);
  }

  @Override
  public void unbind() {
    PasswordChangeFromConfigFragment target = this.target;
    // A second unbind fails here, before it can call setOnClickListener on views that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_password_change_ok = null;
    target.editText_password_input = null;
    target.button_password_clear = null;
    target.editText_password_confirm_input = null;
    target.button_password_confirm_clear = null;
    target.textView_password_result_console = null;
    target.textView_password_change_cause_message = null;

    // Listeners are removed as well as the references being dropped, because each anonymous
    // listener captures the fragment as target.
    viewChangeOk.setOnClickListener(null);
    viewChangeOk = null;
    viewPasswordClear.setOnClickListener(null);
    viewPasswordClear = null;
    viewPasswordConfirmClear.setOnClickListener(null);
    viewPasswordConfirmClear = null;
  }
}
