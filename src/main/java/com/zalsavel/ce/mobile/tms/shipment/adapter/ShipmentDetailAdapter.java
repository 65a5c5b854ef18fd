/*
 * Binds one shipment's stops to a RecyclerView as a vertical timeline of detail rows, which may be
 * followed by a signature row and then a load-image row that the constructor appends to the
 * caller's list. Each detail row shows formatted times, an on-time status icon, connecting rail
 * lines, a truck marker and a node-change icon. While rows are bound, one stop is picked for
 * highlighting, and that stop sets the text of the screen's report button. onCreateViewHolder
 * stores the signature and load-image ImageViews in adapter fields, and onBindViewHolder later
 * hands those fields to the holders, which load the images with Picasso. Row clicks route through
 * the NavigationController to the ASN list or node search pages.
 */
package com.zalsavel.ce.mobile.tms.shipment.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.NavigationController;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;
import com.zalsavel.ce.mobile.tms.common.TmsCommonUtil;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDetailVo;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.drawable.CircleImageDrawable;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.TextView;

import java.util.List;

public class ShipmentDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    final String className = this.getClass().getName();
    /**
     * The caller's own list, not a copy. The constructor appends up to two marker rows to it, so
     * the caller's list grows too, and every row lookup, count and scan here reads this same list.
     */
    List<ShipmentDetailVo> shipmentDetails;
    Context context;
    Button reportButton;
    NavigationController navigator;
    /**
     * Passed to TmsCommonUtil.formatTimestamp for every time label. It is read once in the
     * constructor, so context must be non-null there.
     */
    final String todayLabel;
    /**
     * Set in onCreateViewHolder to the image view of the most recently created signature holder.
     * onBindViewHolder hands this field, not the bound holder's own view, to bindImage, so it
     * stays null until a holder of that type has been created once.
     */
    ImageView signatureView;
    /**
     * Same pattern as signatureView, for the load-image row.
     */
    ImageView loadImageView;
    String signatureUrl;
    String loadImageUrl;
    /**
     * Set only by the constructor, and only when the matching URL is non-null and non-empty.
     * Together they tell how many marker rows sit after the detail rows, which the lower-rail
     * logic and DetailViewHolder.onClick rely on.
     */
    boolean hasSignature;
    boolean hasLoadImage;

    /**
     * View type codes stored on each ShipmentDetailVo and returned by getItemViewType.
     * onCreateViewHolder and onBindViewHolder switch on these same three values, and any other
     * value yields a null holder.
     */
    final int viewTypeLoadImage = 2;
    final int viewTypeSignature = 1;
    final int viewTypeDetail = 0;
    /**
     * The stop of the first detail row that gets highlighted. As a result one stop per adapter
     * drives the highlight and the report button text, and a reused row is highlighted only when it
     * shows that stop.
     */
    ShipmentDetailVo reportHighlighted = null;

    /**
     * Appends the signature marker before the load-image marker, so with both URLs the signature
     * row is second to last and the load-image row is last; a null or empty URL adds no row. E.g.
     * 3 stops with both URLs give 5 rows: details at 0 to 2, signature at 3, load image at 4.
     */
    public ShipmentDetailAdapter(final Context context, final List<ShipmentDetailVo> shipmentDetails, final NavigationController navigator, final Button reportButton, final String signatureUrl, final String loadImageUrl) {
        this.context = context;
        this.shipmentDetails = shipmentDetails;
        this.navigator = navigator;
        this.reportButton = reportButton;
        this.todayLabel = context.getString(R.string.TODAY);
        this.signatureUrl = signatureUrl;
        this.loadImageUrl = loadImageUrl;
        if (signatureUrl != null && !signatureUrl.equals("")) {
            hasSignature = true;
            final ShipmentDetailVo vo = new ShipmentDetailVo();
            vo.setViewType(viewTypeSignature);
            shipmentDetails.add(vo);
            this.shipmentDetails = shipmentDetails;
        }
        if (loadImageUrl != null && !loadImageUrl.equals("")) {
            hasLoadImage = true;
            final ShipmentDetailVo vo = new ShipmentDetailVo();
            vo.setViewType(viewTypeLoadImage);
            shipmentDetails.add(vo);
            this.shipmentDetails = shipmentDetails;
        }
    }

    @Override
    public int getItemCount() {
        // Counts detail rows plus any appended marker rows.
        return shipmentDetails.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // The stored view type chooses which holder onCreateViewHolder builds for this position.
        return shipmentDetails.get(position).getViewType();
    }

    boolean hasFirstRow = false;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ShipmentDetailVo vo = shipmentDetails.get(position);

        switch (vo.getViewType()) {
            case viewTypeDetail:
                final DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
                // Stays empty unless a delay reason code exists; then the reason text is appended
                // in parentheses to the arrival line.
                String dlyReasonLabel = "";
                if (vo.getDlyReasonCd() != null) {
                    dlyReasonLabel = " (" + vo.getDlyReason() + ")";
                }

                detailViewHolder.arrivalPlaceView.setText(vo.getNodeNm());
                detailViewHolder.etaView.setText(context.getString(R.string.ECT) + " : " + TmsCommonUtil.formatTimestamp(vo.getEta(), todayLabel));
                detailViewHolder.ataView.setText(context.getString(R.string.ARR) + " : " + TmsCommonUtil.formatTimestamp(vo.getAta(), todayLabel) + dlyReasonLabel);
                detailViewHolder.iodView.setText(context.getString(R.string.CMPT) + " : " + TmsCommonUtil.formatTimestamp(vo.getAtd(), todayLabel));
                detailViewHolder.asnCountButton.setText(vo.getAsnCnt() + " " + context.getString(R.string.EA));
                // Any node class other than the LND code, including null, is labelled as UNLND.
                detailViewHolder.shipmentTypeView.setText(TmsConstants.UnloadType.LND.getCode().equals(vo.getNodeCcd()) ? context.getString(R.string.LND) : context.getString(R.string.UNLND));

                // The rail is reset to visible before the edge check because holders are recycled
                // and may still be INVISIBLE from an earlier position; the first row hides its
                // upper rail.
                detailViewHolder.railAboveView.setVisibility(View.VISIBLE);
                if (0 == position) {
                    detailViewHolder.railAboveView.setVisibility(View.INVISIBLE);
                }

                // Hides the lower rail on the last detail row, whose index is size minus the
                // number of marker rows minus one. E.g. 3 stops plus a signature row give size 4,
                // and at position 2, 2 + 1 == 4 - 1 hides it; with both markers, size is 5 and 2 +
                // 1 == 5 - 2.
                detailViewHolder.railBelowView.setVisibility(View.VISIBLE);
                if (hasSignature && !hasLoadImage) {
                    if (position + 1  == shipmentDetails.size() - 1) {
                        detailViewHolder.railBelowView.setVisibility(View.INVISIBLE);
                    }
                } else if (!hasSignature && hasLoadImage) {
                    if (position + 1 == shipmentDetails.size() - 1) {
                        detailViewHolder.railBelowView.setVisibility(View.INVISIBLE);
                    }
                } else if (hasSignature && hasLoadImage) {
                    if (position + 1 == shipmentDetails.size() - 2) {
                        detailViewHolder.railBelowView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (position + 1 == shipmentDetails.size()) {
                        detailViewHolder.railBelowView.setVisibility(View.INVISIBLE);
                    }
                }

                // Green when ATA is at most the allowed delay after ETA, red otherwise; an early
                // arrival counts as green. The last UNLND node allows OPT_UNLND_DLY_TIME minutes
                // (default 15 = 900000 ms). Every other stop allows OPT_LND_DLY_TIME minutes
                // (default 30 = 1800000 ms). E.g. ETA 10:00 and ATA 10:20 at any other stop: 20 ≤
                // 30, so green. Without both times the icon shows no status.
                if ((vo.getEta() != null) && (vo.getAta() != null)) {
                    // Milliseconds of arrival relative to the estimate; negative when the truck
                    // arrived early.
                    final long diff = vo.getAta().getTime() - vo.getEta().getTime();
                    final long threshold = TmsConstants.UnloadType.UNLND.getCode().equals(vo.getNodeCcd()) &&
                            "Y".equals(vo.getFinalNodeYn()) ?
                            TmsCommonUtil.getInt("OPT_UNLND_DLY_TIME", 15) * 60 * 1000 :
                            TmsCommonUtil.getInt("OPT_LND_DLY_TIME", 30) * 60 * 1000;
                    if (diff <= threshold) {
                        detailViewHolder.arrivalStatusImage.setImageResource(R.drawable.icon_status_green);
                    } else {
                        detailViewHolder.arrivalStatusImage.setImageResource(R.drawable.icon_status_red);
                    }

                } else {
                    detailViewHolder.arrivalStatusImage.setImageResource(R.drawable.ic_status_none);
                }

                // Both branches together pick the first bound stop that has no ATD yet, whether or
                // not it has arrived. The report button label then depends on whether that stop is
                // LND or UNLND. Any other stop gets the plain row background.
                if ((reportHighlighted == null || reportHighlighted == vo) && vo.getAta() != null && vo.getAtd() == null) {
                    detailViewHolder.itemLayout.setBackgroundColor(TmsConstants.COLOR_SELECTED);
                    // Remembering this stop makes every later row fail the null check, yet lets
                    // this same row match again when it is rebound after scrolling.
                    reportHighlighted = vo;
                    reportButton.setText(TmsConstants.UnloadType.LND.getCode().equals(vo.getNodeCcd()) ? context.getString(R.string.LDN_RPT) : context.getString(R.string.UNLDN_RPT));
                } else if((reportHighlighted == null || reportHighlighted == vo) && vo.getAta() == null && vo.getAtd() == null){
                    detailViewHolder.itemLayout.setBackgroundColor(TmsConstants.COLOR_SELECTED);
                    reportHighlighted = vo;
                    reportButton.setText(TmsConstants.UnloadType.LND.getCode().equals(vo.getNodeCcd()) ? context.getString(R.string.LDN_RPT) : context.getString(R.string.UNLDN_RPT));
                } else {
                    // Resets recycled rows to the plain background so a highlight never stays on a
                    // reused holder.
                    detailViewHolder.itemLayout.setBackgroundColor(Color.argb(255, 250, 250, 250));
                }
                //트럭 유무 아우터 레이아웃에 맨 아래로
                if (vo.isShowTruck()) {
                    // Once the stop has a departure time, the truck is pinned to the bottom of the
                    // row; otherwise it keeps its place at the top.
                    if (null != vo.getAtd()) {
                        // The layout params are changed in place and then set back so the truck
                        // view is laid out again with the new rule.
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailViewHolder.truckView.getLayoutParams();
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        detailViewHolder.truckView.setLayoutParams(layoutParams);
                    } else {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) detailViewHolder.truckView.getLayoutParams();
                        // Removing the rule matters because a recycled holder may still carry the
                        // bottom rule from a departed stop; RelativeLayout.LayoutParams.removeRule
                        // needs API level 17.
                        layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        detailViewHolder.truckView.setLayoutParams(layoutParams);
                    }
                    detailViewHolder.truckView.setVisibility(View.VISIBLE);
                } else {
                    detailViewHolder.truckView.setVisibility(View.INVISIBLE);
                }
                //Node 변경 유무
                //[ 진행정보 중 GU 노드가 UNLND 이면서, 배송완료 상태가 아니고
                //[ 이적지가 한개인 경우
                if (TmsConstants.UNLOADING_CHANGE_ID.equals(vo.getNodeCd()) && TmsConstants.UnloadType.UNLND.getCode().equals(vo.getNodeCcd()) &&
                        !TmsConstants.DeliveryStatus.DLVRY_CMPT.getCode().equals(vo.getShmptScd())) {
                    // Counts UNLND rows across the whole list on every bind, so the icon appears
                    // only when this stop is the shipment's single UNLND stop. E.g. two UNLND
                    // stops give cnt 2, and the icon stays GONE.
                    int cnt = 0 ;
                    for(final ShipmentDetailVo i : shipmentDetails){
                        if(TmsConstants.UnloadType.UNLND.getCode().equals(i.getNodeCcd())){
                            ++cnt;
                        }
                    }
                    detailViewHolder.nodeChangeView.setVisibility(cnt == 1 ? View.VISIBLE : View.GONE);
                } else {
                    detailViewHolder.nodeChangeView.setVisibility(View.GONE);
                }
                // The click listeners are created once per holder in its constructor and read this
                // field, so they always act on the stop bound last to that holder.
                detailViewHolder.detailVo = vo;

                break;
            case viewTypeSignature:
                final SignatureViewHolder signatureViewHolder = (SignatureViewHolder) holder;
                // Passes the adapter-level image view captured in onCreateViewHolder; bindImage
                // does nothing while it is null.
                signatureViewHolder.bindImage(signatureView);
                break;
            case viewTypeLoadImage:
                final LoadImageViewHolder loadImageViewHolder = (LoadImageViewHolder) holder;
                loadImageViewHolder.bindImage(loadImageView);
                break;
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Stays null for a view type outside the three codes.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case viewTypeDetail:
                final View contentView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_tms_shipment_detail, parent, false);
                holder = new DetailViewHolder(contentView);
                break;
            case viewTypeSignature:
                final View signatureView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_tms_shipment_signature, parent, false);
                // Kept in the adapter so onBindViewHolder can later hand it to bindImage.
                this.signatureView = (ImageView) signatureView.findViewById(R.id.imageview_shipment_signature);
                holder = new SignatureViewHolder(signatureView);
                break;
            case viewTypeLoadImage:
                final View loadImageView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.view_tms_shipment_load_image, parent, false);
                this.loadImageView = (ImageView) loadImageView.findViewById(R.id.imageview_shipment_load_image);
                holder = new LoadImageViewHolder(loadImageView);
                break;
            default:
        }

        return holder;
    }

    /**
     * Holds the views of one stop row and the stop bound to it; both click listeners are
     * registered once, in the constructor.
     */
    public class DetailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnTouchListener {
        TextView arrivalPlaceView;
        TextView etaView;
        TextView ataView;
        TextView iodView;
        Button asnCountButton;
        TextView shipmentTypeView;
        ImageView truckView;
        ImageView nodeChangeView;
        View railAboveView;
        View railBelowView;
        View itemLayout;
        CircleImageDrawable arrivalStatusImage;
        /**
         * Null until the first bind; onBindViewHolder sets it on every bind.
         */
        public ShipmentDetailVo detailVo;

        public DetailViewHolder(final View itemView) {
            super(itemView);

            arrivalPlaceView = (TextView) itemView.findViewById(R.id.textview_arrival_place);
            etaView = (TextView) itemView.findViewById(R.id.textview_eta);
            ataView = (TextView) itemView.findViewById(R.id.textview_ata);
            iodView = (TextView) itemView.findViewById(R.id.textview_iod);
            asnCountButton = (Button) itemView.findViewById(R.id.textview_asnCnt);
            shipmentTypeView = (TextView) itemView.findViewById(R.id.textview_shipment_type);
            arrivalStatusImage = (CircleImageDrawable) itemView.findViewById(R.id.image_arrival_status);
            railAboveView = itemView.findViewById(R.id.view_rail_above);
            railBelowView = itemView.findViewById(R.id.view_rail_below);
            truckView = (ImageView) itemView.findViewById(R.id.imageView_truck);
            nodeChangeView = (ImageView) itemView.findViewById(R.id.shmptDetl_imageView_nodeChange);
            // Opens the ASN list for this stop, passing the shipment number and the stop's node
            // code, name and class.
            asnCountButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    final Bundle param = new Bundle();
                    param.putString("shmptNo", detailVo.getShmptNo());
                    param.putString("nodeCd", detailVo.getNodeCd());
                    param.putString("nodeNm", detailVo.getNodeNm());
                    param.putString("nodeCcd", detailVo.getNodeCcd());


                    navigator.navigateTo(PageRoute.asnList, param);

                }
            });

            nodeChangeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Stays true only when no row in the list has a departure time yet.
                    boolean isAllShipmentNull = true;
                    for(final ShipmentDetailVo isNullATDVo : shipmentDetails){
                        if(isNullATDVo.getAtd() != null){
                            isAllShipmentNull = false;
                            break;
                        }
                    }
                    // Before any departure, opens node search for this shipment and stop. Once any
                    // stop has departed, it shows a warning dialog with a single confirm button
                    // instead.
                    if (isAllShipmentNull){
                        final Bundle param = new Bundle();
                        param.putString("shmptNo", detailVo.getShmptNo());
                        param.putString("nodeCd", detailVo.getNodeCd());
                        navigator.navigateTo(PageRoute.nodeSearch, param);
                    } else {
                        final SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                            @Override
                            public void onPositiveActionClicked(final com.sds.opus.app.AlertDialogFragment dialog) {
                                super.onPositiveActionClicked(dialog);
                            }
                        };

                        com.sds.opus.app.AlertDialogFragment alert = com.sds.opus.app.AlertDialogFragment.newInstance(builder);
                        builder.message(context.getString(R.string.Z00055))
                                .positiveAction(context.getString(R.string.common_confirm))
                                .title(context.getString(R.string.common_warning));

                        // Requires the adapter's context to be an Activity; any other Context
                        // makes this cast throw ClassCastException.
                        alert.show((((Activity) context).getFragmentManager()), "");
                        alert.setCancelable(false);
                    }
                }
            });
            itemLayout = itemView.findViewById(R.id.relativelayout_shipment_datial_item);


        }

        /**
         * Resets the background and selected state of the sibling rows in the parent, walking from
         * the last child to the first. It then paints v with the selection color and marks it
         * selected.
         */
        @Override
        public void onClick(final View v) {
            //색상변경 이팩트 적용
            final ViewGroup itemArea = (ViewGroup) v.getParent();
            final int childCount = itemArea.getChildCount();

            for (int i = childCount - 1; i > -1; i--) {
                if (hasSignature && i == childCount - 1) {
                    return;
                }
                final View item = itemArea.getChildAt(i);
                //색상변경 이팩트 적용
                item.setBackgroundColor(Color.argb(255, 250, 250, 250));
                item.setSelected(false);
            }
            //색상변경 이팩트 적용
            v.setBackgroundColor(TmsConstants.COLOR_SELECTED);
            v.setSelected(true);
        }

        /**
         * Tints the background while pressed and clears the tint on release. Returning false
         * leaves the event unconsumed, so click handling still runs.
         */
        @Override
        public boolean onTouch(final View v, final MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //색상변경 이팩트 적용
                    final Drawable drawable = v.getBackground();
                    // SRC_ATOP draws the translucent dark color only over the background's own
                    // pixels, darkening it without filling transparent areas.
                    drawable.setColorFilter(0xaa111111, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
                default:
            }
            return false;
        }
    }

    public class SignatureViewHolder extends RecyclerView.ViewHolder {

        public SignatureViewHolder(final View itemView) {
            super(itemView);
        }

        /**
         * Loads the image from the URL converted by StringUtil.toImageUrl into view. It skips when
         * the URL is null or empty, or when no view has been captured yet.
         */
        public void bindImage(final ImageView view) {
            if (signatureUrl != null && !signatureUrl.equals("") && view != null) {
                Picasso.with(context)
                        .load(StringUtil.toImageUrl(signatureUrl))
                        .into(view);
            }
        }
    }

    public class LoadImageViewHolder extends RecyclerView.ViewHolder {

        public LoadImageViewHolder(final View itemView) {
            super(itemView);

        }

        /**
         * Same as the signature row, but for loadImageUrl.
         */
        public void bindImage(final ImageView view) {
            if (loadImageUrl != null && !loadImageUrl.equals("") && view != null) {
                Picasso.with(context)
                        .load(StringUtil.toImageUrl(loadImageUrl))
                        .into(view);
            }
        }
    }
}
