/*
 * Connects the views of an inflated layout to a ShipmentAsnScanPageFragment. It fills the
 * fragment's scan list, input field and hint fields, and sends clicks on the save button to
 * saveScanList. unbind may run only once; it nulls those fields and detaches the listener.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.EditText;

public class ShipmentAsnScanPageFragment_ViewBinding implements Unbinder {
    private ShipmentAsnScanPageFragment target;
    private View viewSaveScanList;

    @UiThread
    public ShipmentAsnScanPageFragment_ViewBinding(final ShipmentAsnScanPageFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from the source view or the view has another
        // type, so a layout change fails at bind time.
        target.recyclerview_asn_scan_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_asn_scan_list, "field 'recyclerview_asn_scan_list'", RecyclerView.class);
        target.edittext_asn_scan_input = Utils.findRequiredViewAsType(source, R.id.edittext_asn_scan_input, "field 'edittext_asn_scan_input'", EditText.class);
        target.relativelayout_asn_scan_input_hint = Utils.findRequiredViewAsType(source, R.id.relativelayout_asn_scan_input_hint, "field 'relativelayout_asn_scan_input_hint'", RelativeLayout.class);
        target.view_asn_scan_input_hint_line = Utils.findRequiredView(source, R.id.view_asn_scan_input_hint_line, "field 'view_asn_scan_input_hint_line'");
        // The save button is kept only in this binding, not in the fragment, so that unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.button_asn_scan_list_save, "method 'saveScanList'");
        this.viewSaveScanList = view;
        // The debouncing listener drops rapid repeat clicks, so one quick double tap triggers a
        // single save.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.saveScanList();
            }
        });
    }

    @CallSuper
    public void unbind() {
        ShipmentAsnScanPageFragment target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.recyclerview_asn_scan_list = null;
            target.edittext_asn_scan_input = null;
            target.relativelayout_asn_scan_input_hint = null;
            target.view_asn_scan_input_hint_line = null;
            this.viewSaveScanList.setOnClickListener((OnClickListener) null);
            this.viewSaveScanList = null;
        }
    }
}
