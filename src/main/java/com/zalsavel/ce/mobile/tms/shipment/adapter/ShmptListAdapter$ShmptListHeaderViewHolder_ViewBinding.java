/*
 * Looks up the status label, count label and expand arrow of a shipment list header row by id and
 * assigns them to the header holder's fields when ButterKnife.bind runs. unbind nulls the three
 * fields and the target, and later calls return at once.
 */
package com.zalsavel.ce.mobile.tms.shipment.adapter;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.widget.TextView;

public class ShmptListAdapter$ShmptListHeaderViewHolder_ViewBinding implements Unbinder {
    private ShmptListAdapter.ShmptListHeaderViewHolder target;

    @UiThread
    public ShmptListAdapter$ShmptListHeaderViewHolder_ViewBinding(
            ShmptListAdapter.ShmptListHeaderViewHolder target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the view is missing or of another
        // type.
        target.tvStatusCode = Utils.findRequiredViewAsType(source, R.id.textview_status_code, "field 'tvStatusCode'", TextView.class);
        target.tvStatusCount = Utils.findRequiredViewAsType(source, R.id.textview_status_count, "field 'tvStatusCount'", TextView.class);
        target.ivExpand = Utils.findRequiredViewAsType(source, R.id.imageview_expand, "field 'ivExpand'", ImageView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.tvStatusCode = null;
        target.tvStatusCount = null;
        target.ivExpand = null;
        target = null;
    }
}
