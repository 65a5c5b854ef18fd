/*
 * Attaches the ASN list page's empty-state message, list and two refresh layouts to its fields by
 * required lookup. No click handlers are wired, so no views are kept beyond the target. unbind
 * nulls the four fields, and a second call throws IllegalStateException because target is already
 * null.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.TextView;

public class ShipmentAsnListPageFragment_ViewBinding implements Unbinder {
  private ShipmentAsnListPageFragment target;

  @UiThread
  public ShipmentAsnListPageFragment_ViewBinding(ShipmentAsnListPageFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has the wrong type.
    target.textview_asn_empty_message = Utils.findRequiredViewAsType(source, R.id.textview_asn_empty_message, "field 'textview_asn_empty_message'", TextView.class);
    target.recyclerview_asn_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_asn_list, "field 'recyclerview_asn_list'", RecyclerView.class);
    target.swiperefreshlayout_asn_list = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_asn_list, "field 'swiperefreshlayout_asn_list'", SwipeRefreshLayout.class);
    target.swiperefreshlayout_empty_asn = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_empty_asn, "field 'swiperefreshlayout_empty_asn'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShipmentAsnListPageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released before the fields are nulled.
    this.target = null;

    target.textview_asn_empty_message = null;
    target.recyclerview_asn_list = null;
    target.swiperefreshlayout_asn_list = null;
    target.swiperefreshlayout_empty_asn = null;
  }
}
