/*
 * Connects the views of an inflated layout to a ShipmentListPageFragment, filling its continue
 * bar, continue button, both refresh layouts and the shipment list, and sends continue clicks to
 * continueButtonClick. unbind nulls those fields and removes the listener, and may run only once.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;

public class ShipmentListPageFragment_ViewBinding implements Unbinder {
    private ShipmentListPageFragment target;
    /**
     * Kept so unbind can detach the listener from the same view the fragment holds as
     * button_continue.
     */
    private View viewContinueButton;

    @UiThread
    public ShipmentListPageFragment_ViewBinding(final ShipmentListPageFragment target, View source) {
        this.target = target;

        View view;
        target.linearlayout_continue_button = Utils.findRequiredViewAsType(source, R.id.linearlayout_continue_button, "field 'linearlayout_continue_button'", LinearLayout.class);
        // A single lookup backs both the button_continue field and the click handler.
        view = Utils.findRequiredView(source, R.id.button_continue, "field 'button_continue' and method 'continueButtonClick'");
        target.button_continue = Utils.castView(view, R.id.button_continue, "field 'button_continue'", com.sds.opus.widget.Button.class);
        this.viewContinueButton = view;
        // Debouncing drops rapid repeat taps, so a quick double tap on continue navigates once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.continueButtonClick();
            }
        });
        // Every id must exist in the layout; a missing one throws before any later field is set.
        target.swiperefreshlayout_shipment_list = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_shipment_list, "field 'swiperefreshlayout_shipment_list'", SwipeRefreshLayout.class);
        target.swiperefreshlayout_empty_shipment = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_empty_shipment, "field 'swiperefreshlayout_empty_shipment'", SwipeRefreshLayout.class);
        target.recyclerview_shipment_list = Utils.findRequiredViewAsType(source, R.id.recyclerview_shipment_list, "field 'recyclerview_shipment_list'", RecyclerView.class);
    }

    @CallSuper
    public void unbind() {
        ShipmentListPageFragment target = this.target;
        // A null target means the binding was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.linearlayout_continue_button = null;
            target.button_continue = null;
            target.swiperefreshlayout_shipment_list = null;
            target.swiperefreshlayout_empty_shipment = null;
            target.recyclerview_shipment_list = null;
            // Removing the listener releases its captured reference to the fragment.
            this.viewContinueButton.setOnClickListener((OnClickListener) null);
            this.viewContinueButton = null;
        }
    }
}
