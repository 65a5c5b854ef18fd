/*
 * Looks up the five text views of a shipment list content row by id and assigns them to the
 * holder's fields; ShmptListAdapter's content holder triggers this through ButterKnife.bind.
 * unbind clears those fields and the target so the holder no longer references the views. A second
 * call returns at once because target is already null.
 */
package com.zalsavel.ce.mobile.tms.shipment.adapter;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.TextView;

public class ShmptListAdapter$ShmptListContentViewHolder_ViewBinding implements Unbinder {
  private ShmptListAdapter.ShmptListContentViewHolder target;

  @UiThread
  public ShmptListAdapter$ShmptListContentViewHolder_ViewBinding(
      ShmptListAdapter.ShmptListContentViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field when the id is absent from the row or the
    // view has another type.
    target.tvShipmentNo = Utils.findRequiredViewAsType(source, R.id.textview_shipment_no, "field 'tvShipmentNo'", TextView.class);
    target.tvArrivalPlaceName = Utils.findRequiredViewAsType(source, R.id.textview_arrival_place_name, "field 'tvArrivalPlaceName'", TextView.class);
    target.tvConsolNo = Utils.findRequiredViewAsType(source, R.id.textview_consol_no, "field 'tvConsolNo'", TextView.class);
    target.tvVehicleNo = Utils.findRequiredViewAsType(source, R.id.textview_vehicle_no, "field 'tvVehicleNo'", TextView.class);
    target.tvArrivalDate = Utils.findRequiredViewAsType(source, R.id.textview_arrival_date, "field 'tvArrivalDate'", TextView.class);
  }

  @Override
  public void unbind() {
    if (target == null) {
      return;
    }
    target.tvShipmentNo = null;
    target.tvArrivalPlaceName = null;
    target.tvConsolNo = null;
    target.tvVehicleNo = null;
    target.tvArrivalDate = null;
    target = null;
  }
}
