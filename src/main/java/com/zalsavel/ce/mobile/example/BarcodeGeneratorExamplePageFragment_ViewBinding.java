/*
 * Wires the barcode page's fields and its generate click to views found under a source view, and
 * undoes both on unbind. The button view is kept in buttonGenerateView because unbind still needs
 * it to remove the listener after the target's fields are nulled.
 */
package com.zalsavel.ce.mobile.example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.EditText;

public class BarcodeGeneratorExamplePageFragment_ViewBinding implements Unbinder {
  private BarcodeGeneratorExamplePageFragment target;

  private View buttonGenerateView;

  @UiThread
  public BarcodeGeneratorExamplePageFragment_ViewBinding(final BarcodeGeneratorExamplePageFragment target, View source) {
    this.target = target;

    target.editText_barcode_text = Utils.findRequiredViewAsType(source, R.id.editText_barcode_text, "field 'editText_barcode_text'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler, so the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.button_barcode_generate, "field 'button_barcode_generate' and method 'onGenerateButtonClick'");
    target.button_barcode_generate = Utils.castView(view, R.id.button_barcode_generate, "field 'button_barcode_generate'", Button.class);
    buttonGenerateView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap produces one barcode.
    buttonGenerateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenerateButtonClick();
      }
    });
    target.imageView_barcode = Utils.findRequiredViewAsType(source, R.id.imageView_barcode, "field 'imageView_barcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarcodeGeneratorExamplePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText_barcode_text = null;
    target.button_barcode_generate = null;
    target.imageView_barcode = null;

    // Removing the listener stops a late click from calling into a fragment whose fields are
    // already null.
    buttonGenerateView.setOnClickListener(null);
    buttonGenerateView = null;
  }
}
