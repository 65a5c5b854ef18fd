/*
 * Connects the views of an inflated layout to a ShipmentDetailPageFragment and routes four buttons
 * to its handlers. The scan button goes to middleButtonClick, and the delivery report, arrival
 * report and quantity buttons go to reportDelivery, reportArrival and caseButtonClick, each of
 * which receives the clicked button. The fragment's fields and this binding's four view references
 * stay set until unbind, which may run only once.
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

public class ShipmentDetailPageFragment_ViewBinding implements Unbinder {
    private ShipmentDetailPageFragment target;
    /**
     * The four views below are held only so unbind can detach their click listeners; two of them
     * are also stored in the fragment.
     */
    private View viewScanDeliveryNo;
    private View viewReportDelivery;
    private View viewReportArrival;
    private View viewCaseButton;

    @UiThread
    public ShipmentDetailPageFragment_ViewBinding(final ShipmentDetailPageFragment target, View source) {
        this.target = target;

        View view;
        target.rvDetailList = Utils.findRequiredViewAsType(source, R.id.recyclerview_shipment_detail, "field 'rvDetailList'", RecyclerView.class);
        target.linearlayout_detail_button = Utils.findRequiredViewAsType(source, R.id.linearlayout_detail_button, "field 'linearlayout_detail_button'", LinearLayout.class);
        target.swipeRefreshLayout_shipment_detail = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout_shipment_detail, "field 'swipeRefreshLayout_shipment_detail'", SwipeRefreshLayout.class);
        target.swiperefreshlayout_empty_shipment_detail = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout_empty_shipment_detail, "field 'swiperefreshlayout_empty_shipment_detail'", SwipeRefreshLayout.class);
        // One lookup serves both the field and the click handler, so the same view instance is the
        // fragment's btnScanDeliveryNo and the source of its clicks.
        view = Utils.findRequiredView(source, R.id.button_scan_delivery_no, "field 'btnScanDeliveryNo' and method 'middleButtonClick'");
        // castView converts the found View to the opus Button type and throws if the layout holds
        // another widget type.
        target.btnScanDeliveryNo = Utils.castView(view, R.id.button_scan_delivery_no, "field 'btnScanDeliveryNo'", com.sds.opus.widget.Button.class);
        this.viewScanDeliveryNo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.middleButtonClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.button_report_delivery, "field 'btnReportDelivery' and method 'reportDelivery'");
        target.btnReportDelivery = Utils.castView(view, R.id.button_report_delivery, "field 'btnReportDelivery'", com.sds.opus.widget.Button.class);
        this.viewReportDelivery = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // castParam converts the clicked View to the Button that reportDelivery expects,
                // so the handler gets the very button that was tapped.
                target.reportDelivery(Utils.castParam(v, "doClick", 0, "reportDelivery", 0, com.sds.opus.widget.Button.class));
            }
        });
        // The arrival and quantity buttons have no fragment field; their handlers see them only
        // through the click argument.
        view = Utils.findRequiredView(source, R.id.button_report_arrival, "method 'reportArrival'");
        this.viewReportArrival = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.reportArrival(Utils.castParam(v, "doClick", 0, "reportArrival", 0, com.sds.opus.widget.Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.button_goods_trans_qty_perf_insert, "method 'caseButtonClick'");
        this.viewCaseButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.caseButtonClick(Utils.castParam(v, "doClick", 0, "caseButtonClick", 0, com.sds.opus.widget.Button.class));
            }
        });
    }

    @CallSuper
    public void unbind() {
        ShipmentDetailPageFragment target = this.target;
        // Unbinding twice throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.rvDetailList = null;
            target.linearlayout_detail_button = null;
            target.swipeRefreshLayout_shipment_detail = null;
            target.swiperefreshlayout_empty_shipment_detail = null;
            target.btnScanDeliveryNo = null;
            target.btnReportDelivery = null;
            // Clearing each listener drops the anonymous listener that captured the fragment, so a
            // retained view cannot keep the fragment reachable.
            this.viewScanDeliveryNo.setOnClickListener((OnClickListener) null);
            this.viewScanDeliveryNo = null;
            this.viewReportDelivery.setOnClickListener((OnClickListener) null);
            this.viewReportDelivery = null;
            this.viewReportArrival.setOnClickListener((OnClickListener) null);
            this.viewReportArrival = null;
            this.viewCaseButton.setOnClickListener((OnClickListener) null);
            this.viewCaseButton = null;
        }
    }
}
