/*
 * Tests the shipment list adapter on its own, binding each position into a fresh holder instead of
 * laying out a RecyclerView. `rows` reads every adapter item through `bind`, giving "label count"
 * for headers and the shipment number for content rows. The test feeds unsorted shipments and
 * checks the status grouping, then toggles headers and rereads the rows.
 */
package com.zalsavel.ce.mobile.tms.shipment.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.util.GsonUtil;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ShmptListAdapterTest {
    /** The list page as the adapter sees it, without the loads its view starts. */
    public static class Page extends ShipmentListPageFragment {
        /**
         * Returning no view keeps the page's own view creation, and the loads it starts, out of
         * the test, while the adapter still gets a page attached to an activity.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;
        }
    }

    private ShmptListAdapter adapter;
    private RecyclerView parent;

    private static ShipmentVo row(String shmptNo, String shmptScd) {
        return GsonUtil.fromJson("{\"shmptNo\":\"" + shmptNo + "\",\"shmptScd\":\"" + shmptScd + "\"}", ShipmentVo.class);
    }

    /**
     * Each call makes a new holder of the type the adapter reports for that position, so results
     * do not depend on view recycling.
     */
    private RecyclerView.ViewHolder bind(int position) {
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = bind(i);
            rows.add(holder instanceof ShmptListAdapter.ShmptListHeaderViewHolder
                    ? ((ShmptListAdapter.ShmptListHeaderViewHolder) holder).tvStatusCode.getText() + " "
                    + ((ShmptListAdapter.ShmptListHeaderViewHolder) holder).tvStatusCount.getText()
                    : ((ShmptListAdapter.ShmptListContentViewHolder) holder).tvShipmentNo.getText().toString());
        }
        return rows;
    }

    @Test
    public void shipmentsAreGroupedByStatusAndAGroupCollapsesAndExpands() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Page page = new Page();
        activity.getFragmentManager().beginTransaction().add(page, "list").commitNow();
        parent = new RecyclerView(activity);
        // The page's `layoutManager` is set before the adapter is built from the page.
        parent.setLayoutManager(page.layoutManager = new LinearLayoutManager(activity));
        // The input mixes status codes out of order and includes "99", which the expected rows
        // below never show.
        adapter = new ShmptListAdapter(page, Arrays.asList(row("P1", "02"), row("D1", "03"), row("I1", "01"),
                row("X1", "99"), row("P2", "02"), row("I2", "01")));
        String in = activity.getString(R.string.IN_DLVRY), plan = activity.getString(R.string.PLAN_DLVRY), done = activity.getString(R.string.DLVRY_CMPT);
        // Groups come out in-delivery, planned, done whatever the input order, and each group
        // keeps its shipments in input order: I1 before I2, P1 before P2.
        assertEquals(Arrays.asList(in + " 2", "I1", "I2", plan + " 2", "P1", "P2", done + " 1", "D1"), rows());

        // Position 3 is the planned header, after the in-delivery header and its two rows.
        RecyclerView.ViewHolder planned = bind(3);
        planned.itemView.performClick();
        bind(0).itemView.performClick();
        // Both clicked groups are collapsed; their headers stay with their counts, and only the
        // done group still shows a row.
        assertEquals(Arrays.asList(in + " 2", plan + " 2", done + " 1", "D1"), rows());
        // The holder bound before the in-delivery group collapsed still toggles the planned group,
        // which expands again while in-delivery stays collapsed.
        planned.itemView.performClick();
        assertEquals(Arrays.asList(in + " 2", plan + " 2", "P1", "P2", done + " 1", "D1"), rows());
    }
}
