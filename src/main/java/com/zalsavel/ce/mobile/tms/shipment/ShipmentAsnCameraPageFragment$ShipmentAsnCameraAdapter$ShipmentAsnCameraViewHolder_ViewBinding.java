/*
 * Binds the three views of one ASN list row onto the view holder's fields, and clears them again
 * on unbind. The constructor looks each view up by id in the row and casts it to the widget type
 * it expects, failing with the quoted field name if the view is absent. unbind drops the holder
 * reference and then the view fields.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.ImageButton;
import com.sds.opus.widget.TextView;

public class ShipmentAsnCameraPageFragment$ShipmentAsnCameraAdapter$ShipmentAsnCameraViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards.
   */
  private ShipmentAsnCameraPageFragment.ShipmentAsnCameraAdapter.ShipmentAsnCameraViewHolder target;

  @UiThread
  public ShipmentAsnCameraPageFragment$ShipmentAsnCameraAdapter$ShipmentAsnCameraViewHolder_ViewBinding(ShipmentAsnCameraPageFragment.ShipmentAsnCameraAdapter.ShipmentAsnCameraViewHolder target, View source) {
    this.target = target;

    target.tvAsnCameraNoCnt = Utils.findRequiredViewAsType(source, R.id.textview_asn_camera_number_cnt, "field 'tvAsnCameraNoCnt'", TextView.class);
    target.tvAsnCameraNo = Utils.findRequiredViewAsType(source, R.id.textview_asn_camera_number, "field 'tvAsnCameraNo'", TextView.class);
    target.ibDelete = Utils.findRequiredViewAsType(source, R.id.imageview_asn_camera_delete, "field 'ibDelete'", ImageButton.class);
  }

  @Override
  public void unbind() {
    ShipmentAsnCameraPageFragment.ShipmentAsnCameraAdapter.ShipmentAsnCameraViewHolder target = this.target;
    // The reference is nulled before the fields are cleared, so a second unbind finds null and
    // does nothing.
    this.target = null;
    if (target != null) {
      target.tvAsnCameraNoCnt = null;
      target.tvAsnCameraNo = null;
      target.ibDelete = null;
    }
  }
}
