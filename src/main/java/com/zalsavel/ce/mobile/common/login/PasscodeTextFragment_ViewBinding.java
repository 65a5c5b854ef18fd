/*
 * Links PasscodeTextFragment's annotated fields to the views in its layout by id. The OK, reset
 * and clear buttons get click listeners that call the fragment's matching methods. Every view is
 * required, so a missing id throws while binding. unbind nulls the fields, removes the listeners
 * and may run only once.
 */
package com.zalsavel.ce.mobile.common.login;

import android.support.annotation.CallSuper;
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

public class PasscodeTextFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind; null here means the bindings were already cleared.
	 */
	private PasscodeTextFragment target;

	/**
	 * The button views are kept only so unbind can remove their listeners.
	 */
	private View viewKeypadTextOk;

	private View viewKeypadTextInitPasscode;

	private View viewPasscodeClear;

	@UiThread
	public PasscodeTextFragment_ViewBinding(final PasscodeTextFragment target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.button_keypad_text_ok, "field 'button_keypad_text_ok' and method 'onClickOK'");
		target.button_keypad_text_ok = Utils.castView(view, R.id.button_keypad_text_ok, "field 'button_keypad_text_ok'", Button.class);
		viewKeypadTextOk = view;
		// DebouncingOnClickListener ignores taps that follow too closely on one it has just
		// handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClickOK();
			}
		});
		view = Utils.findRequiredView(source, R.id.button_keypad_text_init_passcode, "field 'button_keypad_text_init_passcode' and method 'onInitPasscode'");
		target.button_keypad_text_init_passcode = Utils.castView(view, R.id.button_keypad_text_init_passcode, "field 'button_keypad_text_init_passcode'", Button.class);
		viewKeypadTextInitPasscode = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onInitPasscode();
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
	@CallSuper
	public void unbind() {
		PasscodeTextFragment target = this.target;
		// A second unbind throws here instead of clearing everything again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.button_keypad_text_ok = null;
		target.button_keypad_text_init_passcode = null;
		target.button_passcode_clear = null;
		target.editText_passcode_text = null;
		target.textView_passcode_result_console = null;
		target.textView_passcode_text_title = null;
		target.textView_passcode_text_notice = null;
		target.textView_passcode_text_hint = null;
		target.layout_finger_print = null;
		target.imageview_fingerprint = null;

		// Removing the listeners stops the views from calling back into the fragment.
		viewKeypadTextOk.setOnClickListener(null);
		viewKeypadTextOk = null;
		viewKeypadTextInitPasscode.setOnClickListener(null);
		viewKeypadTextInitPasscode = null;
		viewPasscodeClear.setOnClickListener(null);
		viewPasscodeClear = null;
	}
}
