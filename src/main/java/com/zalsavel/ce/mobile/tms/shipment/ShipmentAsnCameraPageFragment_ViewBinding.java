/*
 * Attaches the ASN camera page's views: the save and cancel buttons, the barcode scanner view and
 * the list. The two buttons are stored in fields and also get debounced listeners. These pass the
 * clicked view, cast to the widget library's Button type, into save and cancel. unbind nulls the
 * four fields and removes both listeners, and throws IllegalStateException if the bindings were
 * already cleared.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sds.opus.widget.Button;

public class ShipmentAsnCameraPageFragment_ViewBinding implements Unbinder {
  private ShipmentAsnCameraPageFragment target;

  /**
   * Kept so unbind can remove the save button's listener.
   */
  private View saveButtonView;

  /**
   * Kept so unbind can remove the cancel button's listener.
   */
  private View cancelButtonView;

  @UiThread
  public ShipmentAsnCameraPageFragment_ViewBinding(final ShipmentAsnCameraPageFragment target,
      View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click wiring; castView checks the view against the
    // widget Button type.
    view = Utils.findRequiredView(source, R.id.button_camera_save, "field 'button_camera_save' and method 'save'");
    target.button_camera_save = Utils.castView(view, R.id.button_camera_save, "field 'button_camera_save'", Button.class);
    saveButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // castParam casts the clicked view to that Button type so it matches save's parameter, and
        // fails if it is not one.
        target.save(Utils.castParam(v, "doClick",
          0, "save", 0, Button.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.button_camera_cancel, "field 'button_camera_cancel' and method 'cancel'");
    target.button_camera_cancel = Utils.castView(view, R.id.button_camera_cancel, "field 'button_camera_cancel'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel(Utils.castParam(v, "doClick",
          0, "cancel", 0, Button.class));
      }
    });
    // Bound without a click handler.
    target.zxing_barcode_scanner = Utils.findRequiredViewAsType(source, R.id.zxing_barcode_scanner, "field 'zxing_barcode_scanner'", DecoratedBarcodeView.class);
    target.recyclerview_asn_camera = Utils.findRequiredViewAsType(source, R.id.recyclerview_asn_camera, "field 'recyclerview_asn_camera'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentAsnCameraPageFragment target = this.target;
    // A second unbind finds target null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button_camera_save = null;
    target.button_camera_cancel = null;
    target.zxing_barcode_scanner = null;
    target.recyclerview_asn_camera = null;

    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
