/*
 * Connects the passcode fragment to its inflated layout. The constructor looks up each required
 * view by id, casts it, writes it into the fragment's package-visible fields, and wires the two
 * buttons to onClickOK and passcodeClearClicked. unbind reverses this by clearing the fields and
 * the listeners, and it may run only once per binding.
 */
package com.zalsavel.ce.mobile.common.configuration.passcodeChange;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class PasscodeChangeFromConfigFragment_ViewBinding implements Unbinder {
  private PasscodeChangeFromConfigFragment target;

  /**
   * The two clickable views are kept here so unbind can remove their listeners after the
   * fragment's button fields are cleared.
   */
  private View viewKeypadOk;

  private View viewPasscodeClear;

  @UiThread
  public PasscodeChangeFromConfigFragment_ViewBinding(final PasscodeChangeFromConfigFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception whose message uses this description when the id is
    // absent from the layout, so every one of these ids must exist in the bound layout.
    view = Utils.findRequiredView(source, R.id.button_keypad_text_ok, "field 'button_keypad_text_ok' and method 'onClickOK'");
    target.button_keypad_text_ok = Utils.castView(view, R.id.button_keypad_text_ok, "field 'button_keypad_text_ok'", Button.class);
    viewKeypadOk = view;
    // DebouncingOnClickListener drops clicks that come too close together, which keeps a fast
    // double tap from starting two tasks from one press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked view to Button for onClickOK's parameter; the names passed
        // in only fill the error message if the cast fails.
        target.onClickOK(Utils.<Button>castParam(p0, "doClick", 0, "onClickOK", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_passcode_clear, "field 'button_passcode_clear' and method 'passcodeClearClicked'");
    target.button_passcode_clear = Utils.castView(view, R.id.button_passcode_clear, "field 'button_passcode_clear'", Button.class);
    viewPasscodeClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.passcodeClearClicked();
      }
    });
    target.editText_passcode_text = Utils.findRequiredViewAsType(source, R.id.editText_passcode_text, "field 'editText_passcode_text'", EditText.class);
    target.textView_passcode_result_console = Utils.findRequiredViewAsType(source, R.id.textView_passcode_result_console, "field 'textView_passcode_result_console'", TextView.class);
    target.textView_passcode_text_title = Utils.findRequiredViewAsType(source, R.id.textView_passcode_text_title, "field 'textView_passcode_text_title'", TextView.class);
    target.textView_passcode_text_notice = Utils.findRequiredViewAsType(source, R.id.textView_passcode_text_notice, "field 'textView_passcode_text_notice'", TextView.class);
    target.textView_passcode_text_hint = Utils.findRequiredViewAsType(source, R.id.textView_passcode_text_hint, "field 'textView_passcode_text_hint'", TextView.class);
    target.layout_finger_print = Utils.findRequiredViewAsType(source, R.id.layout_finger_print, "field 'layout_finger_print'", LinearLayout.class);
    target.imageview_fingerprint = Utils.findRequiredViewAsType(source, R.id.imageView_fingerprint, "field 'imageview_fingerprint'", ImageView.class);
  }

  @Override
  public void unbind() {
    PasscodeChangeFromConfigFragment target = this.target;
    // A second unbind throws, because target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_keypad_text_ok = null;
    target.button_passcode_clear = null;
    target.editText_passcode_text = null;
    target.textView_passcode_result_console = null;
    target.textView_passcode_text_title = null;
    target.textView_passcode_text_notice = null;
    target.textView_passcode_text_hint = null;
    target.layout_finger_print = null;
    target.imageview_fingerprint = null;

    // Listeners are detached through the saved views, because the fragment's button fields are
    // already null at this point.
    viewKeypadOk.setOnClickListener(null);
    viewKeypadOk = null;
    viewPasscodeClear.setOnClickListener(null);
    viewPasscodeClear = null;
  }
}
