/*
 * Binds the signature page's four buttons and its signature pad to the page's fields. It sends
 * each button's clicks through a debouncing listener to the matching page method, and reverses all
 * of it on unbind. The button views are also kept here so unbind can detach their listeners; the
 * pad is only assigned, with a type check.
 */
package com.zalsavel.ce.mobile.example;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.sds.opus.widget.Button;

public class SignaturePadExamplePageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind, so a second call throws.
   */
  private SignaturePadExamplePageFragment target;

  private View saveImageView;

  private View saveVectorView;

  private View uploadView;

  private View clearView;

  /**
   * Must run on the main thread; each id must exist in source and match the expected class, or the
   * lookup throws naming the quoted field.
   */
  @UiThread
  public SignaturePadExamplePageFragment_ViewBinding(
      final SignaturePadExamplePageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.button_save_signature_image, "field 'button_save_signature_image' and method 'onSaveSignaturePadToImageClick'");
    target.button_save_signature_image = Utils.castView(view, R.id.button_save_signature_image, "field 'button_save_signature_image'", Button.class);
    saveImageView = view;
    // Debouncing suppresses rapid repeat clicks before the save method runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveSignaturePadToImageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_save_signature_vector, "field 'button_save_signature_vector' and method 'onSaveSignaturePadToVectorClick'");
    target.button_save_signature_vector = Utils.castView(view, R.id.button_save_signature_vector, "field 'button_save_signature_vector'", Button.class);
    saveVectorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSaveSignaturePadToVectorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_upload_signature, "field 'button_upload_signature' and method 'onUploadSignatureClick'");
    target.button_upload_signature = Utils.castView(view, R.id.button_upload_signature, "field 'button_upload_signature'", Button.class);
    uploadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onUploadSignatureClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear_signature, "field 'button_clear_signature' and method 'onClearSignaturePadClick'");
    target.button_clear_signature = Utils.castView(view, R.id.button_clear_signature, "field 'button_clear_signature'", Button.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearSignaturePadClick();
      }
    });
    // The pad carries no click listener, so no reference to it is kept here.
    target.signature_pad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signature_pad'", SignaturePad.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the page's fields be nulled after this.target is cleared.
    SignaturePadExamplePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the five fields lets the page drop its view references once unbound.
    target.button_save_signature_image = null;
    target.button_save_signature_vector = null;
    target.button_upload_signature = null;
    target.button_clear_signature = null;
    target.signature_pad = null;

    saveImageView.setOnClickListener(null);
    saveImageView = null;
    saveVectorView.setOnClickListener(null);
    saveVectorView = null;
    uploadView.setOnClickListener(null);
    uploadView = null;
    clearView.setOnClickListener(null);
    clearView = null;
  }
}
