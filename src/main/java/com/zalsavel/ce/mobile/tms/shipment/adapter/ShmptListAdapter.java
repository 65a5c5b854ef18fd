/*
 * Shows shipments in a RecyclerView grouped by delivery status, with each group led by a header
 * row that carries its label and count. groupByStatus flattens the input into one list of headers
 * (view type 1) and shipments (view type 0). Collapsing a header moves its shipments out of that
 * list into the header's invisibleChildren, and expanding puts them back, each with a matching
 * notify call. Tapping a shipment opens its detail page through the fragment's navigator; the
 * fragment also supplies strings and the layout manager used to scroll after expanding.
 */
package com.zalsavel.ce.mobile.tms.shipment.adapter;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;
import com.zalsavel.ce.mobile.tms.common.TmsCommonUtil;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentVo;
import com.sds.opus.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ShmptListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ShipmentListPageFragment fragment;
    /**
     * Flat list of header and shipment rows. Header clicks remove and reinsert shipments in it, so
     * positions shift while groups are collapsed.
     */
    private List<ShipmentVo> shipments;

    private final String todayLabel;

    public ShmptListAdapter(final ShipmentListPageFragment fragment, final List<ShipmentVo> shipments) {
        this.fragment = fragment;
        this.shipments = groupByStatus(shipments);
        // Fragment.getString needs the fragment attached, unlike groupByStatus, which falls back
        // when it is not.
        this.todayLabel = this.fragment.getString(R.string.TODAY);
    }

    /**
     * Groups in the fixed order in delivery, planned, completed, keeping input order inside each
     * group. Shipments with any other status code are dropped, and empty groups get no header.
     * E.g. two in-delivery shipments and one completed shipment give [header 2, s, s, header 1,
     * s].
     */
    private List<ShipmentVo> groupByStatus(final List<ShipmentVo> shipments) {
        final List<ShipmentVo> groupedShipments = new ArrayList<>();
        final List<ShipmentVo> planedShipments = new ArrayList<>();
        final List<ShipmentVo> inDlvryShipments = new ArrayList<>();
        final List<ShipmentVo> dlvryCmptShipments = new ArrayList<>();
        for (final ShipmentVo shipment : shipments) {
            final String shmptScd = shipment.getShmptScd();
            if (TmsConstants.DeliveryStatus.PLAN_DLVRY.getCode().equals(shmptScd)) {
                planedShipments.add(shipment);
            } else if (TmsConstants.DeliveryStatus.IN_DLVRY.getCode().equals(shmptScd)) {
                inDlvryShipments.add(shipment);
            } else if (TmsConstants.DeliveryStatus.DLVRY_CMPT.getCode().equals(shmptScd)) {
                dlvryCmptShipments.add(shipment);
            }
        }
        // Fallback header labels, used when the fragment is null or not attached and its resources
        // cannot be read.
        String inDlvry = "배송중";
        String planDlvry = "배송전";
        String dlvryCmpt = "배송완료";
        if (null != fragment && fragment.isAdded()) {
            inDlvry = fragment.getString(R.string.IN_DLVRY);
            planDlvry = fragment.getString(R.string.PLAN_DLVRY);
            dlvryCmpt = fragment.getString(R.string.DLVRY_CMPT);
        }
        if (0 != inDlvryShipments.size()) {
            final ShipmentVo header = new ShipmentVo();
            // Header rows reuse the status field to carry the display label and the count field to
            // carry the group size; view type 1 marks them as headers.
            header.setShmptScd(inDlvry);
            header.setShmptCnt(inDlvryShipments.size());
            header.setViewType(1);
            header.setInitialExpanded(true);
            groupedShipments.add(header);
            groupedShipments.addAll(inDlvryShipments);
        }

        if (0 != planedShipments.size()) {
            final ShipmentVo header = new ShipmentVo();
            header.setShmptScd(planDlvry);
            header.setShmptCnt(planedShipments.size());
            header.setViewType(1);
            header.setInitialExpanded(true);
            groupedShipments.add(header);
            groupedShipments.addAll(planedShipments);
        }

        if (0 != dlvryCmptShipments.size()) {
            final ShipmentVo header = new ShipmentVo();
            header.setShmptScd(dlvryCmpt);
            header.setShmptCnt(dlvryCmptShipments.size());
            header.setViewType(1);
            header.setInitialExpanded(true);
            groupedShipments.add(header);
            groupedShipments.addAll(dlvryCmptShipments);
        }
        return groupedShipments;
    }

    /**
     * Rebuilds the grouped list, so every group starts expanded again. Nothing is notified here,
     * so the view shows the new rows only after a notify call from elsewhere.
     */
    public void updateShipments(final List<ShipmentVo> shipments) {
        final List<ShipmentVo> groupedShipments = groupByStatus(shipments);
        this.shipments = groupedShipments;
    }

    @Override
    public int getItemCount() {
        return shipments.size();
    }

    @Override
    public int getItemViewType(final int position) {
        return shipments.get(position).getViewType();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShipmentVo vo = shipments.get(position);

        switch (vo.getViewType()) {
            case 0:
                final ShmptListContentViewHolder shmptListContentViewHolder = (ShmptListContentViewHolder) holder;
                shmptListContentViewHolder.bind(vo);
                break;
            case 1:
                final ShmptListHeaderViewHolder shmptListHeaderViewHolder = (ShmptListHeaderViewHolder) holder;
                shmptListHeaderViewHolder.bind(vo);
                // The listener finds the header by this reference with indexOf, because its
                // adapter position changes as other groups collapse and expand.
                shmptListHeaderViewHolder.headerItem = vo;
                // A null invisibleChildren means the group is expanded.
                if (vo.invisibleChildren == null) {
                    shmptListHeaderViewHolder.ivExpand.setImageResource(R.drawable.accordian_list_arrow_up_b);
                } else {
                    shmptListHeaderViewHolder.ivExpand.setImageResource(R.drawable.accordian_list_arrow_down_b);
                }

                // Each bind replaces the row's listener with a new one that captures this header's
                // vo.
                shmptListHeaderViewHolder.rowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        if (vo.invisibleChildren == null) {
                            vo.invisibleChildren = new ArrayList<>();
                            int count = 0;
                            int pos = shipments.indexOf(shmptListHeaderViewHolder.headerItem);
                            // Moves the run of shipment rows after the header, up to the next
                            // header or the end, into invisibleChildren in order. E.g. a header at
                            // 3 with rows at 4 and 5 removes both and notifies position 4, count
                            // 2.
                            while (shipments.size() > pos + 1 && shipments.get(pos + 1).getViewType() == 0) {
                                vo.invisibleChildren.add(shipments.remove(pos + 1));
                                count++;
                            }
                            notifyItemRangeRemoved(pos + 1, count);
                            shmptListHeaderViewHolder.ivExpand.setImageResource(R.drawable.accordian_list_arrow_down_b);
                        } else {
                            int pos = shipments.indexOf(shmptListHeaderViewHolder.headerItem);
                            int index = pos + 1;
                            // Reinserts the hidden rows in their saved order right after the
                            // header; index - pos - 1 is then how many were inserted.
                            for (ShipmentVo i : vo.invisibleChildren) {
                                shipments.add(index, i);
                                index++;
                            }
                            notifyItemRangeInserted(pos + 1, index - pos - 1);
                            shmptListHeaderViewHolder.ivExpand.setImageResource(R.drawable.accordian_list_arrow_up_b);
                            // Setting it back to null marks the group as expanded for the next
                            // bind and click.
                            vo.invisibleChildren = null;
                            // Scrolls so the expanded header sits at the top of the list.
                            fragment.layoutManager.scrollToPositionWithOffset(pos, 0);
                        }

                    }
                });
                break;
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Stays null for any view type other than 0 and 1.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case 0:
                View contentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_tms_shipment_list_content, parent, false);
                holder = new ShmptListContentViewHolder(contentView);
                break;
            case 1:
                View headerView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_tms_shipment_list_header, parent, false);
                holder = new ShmptListHeaderViewHolder(headerView);
                break;
            default:
        }

        return holder;
    }

    /**
     * One shipment row; a tap anywhere on it opens that shipment's detail page.
     */
    public class ShmptListContentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ShipmentVo shipment;
        @BindView(R.id.textview_shipment_no)
        TextView tvShipmentNo;
        @BindView(R.id.textview_arrival_place_name)
        TextView tvArrivalPlaceName;
        @BindView(R.id.textview_consol_no)
        TextView tvConsolNo;
        @BindView(R.id.textview_vehicle_no)
        TextView tvVehicleNo;
        @BindView(R.id.textview_arrival_date)
        TextView tvArrivalDate;

        public ShmptListContentViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        /**
         * Keeps the shipment so that onClick sends the one bound last.
         */
        public void bind(final ShipmentVo vo) {
            shipment = vo;
            tvShipmentNo.setText(shipment.getShmptNo());
            tvConsolNo.setText(shipment.getConsolNo());
            tvArrivalPlaceName.setText(shipment.getNodeNm());
            tvArrivalDate.setText(TmsCommonUtil.formatTimestamp(shipment.getEta(), todayLabel));
            tvVehicleNo.setText(shipment.getVhclNo());
        }

        /**
         * Passes the shipment's number, status code, mnfNo and shprId to the shipmentDetail route.
         */
        @Override
        public void onClick(View v) {
            final Bundle param = new Bundle();
            param.putString("shmptNo", shipment.getShmptNo());
            param.putString("shmptScd", shipment.getShmptScd());
            param.putString("mnfNo", shipment.getMnfNo());
            param.putString("shprId", shipment.getShprId());

            fragment.getNavigator().navigateTo(PageRoute.shipmentDetail, param);
        }
    }

    public class ShmptListHeaderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textview_status_code)
        TextView tvStatusCode;
        @BindView(R.id.textview_status_count)
        TextView tvStatusCount;
        @BindView(R.id.imageview_expand)
        ImageView ivExpand;
        public ShipmentVo headerItem;
        ShipmentVo shipment;
        /**
         * The whole row view, which onBindViewHolder uses to attach the expand and collapse
         * listener.
         */
        public View rowView;
        public ShmptListHeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            this.rowView = itemView;

        }

        /**
         * Sets the label, the count and an arrow from initialExpanded; onBindViewHolder then
         * overwrites the arrow based on invisibleChildren.
         */
        public void bind(final ShipmentVo vo) {
            shipment = vo;
            tvStatusCode.setText(vo.getShmptScd());
            tvStatusCount.setText(String.valueOf((vo.getShmptCnt())));
            if (vo.isInitialExpanded()) {
                ivExpand.setImageResource(R.drawable.accordian_list_arrow_up_b);
            } else {
                ivExpand.setImageResource(R.drawable.accordian_list_arrow_down_b);
            }

        }


    }
}
