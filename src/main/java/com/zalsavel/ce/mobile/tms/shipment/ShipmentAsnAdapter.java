/*
 * Lists ASN entries in a RecyclerView, numbering rows from 1 and letting the user delete a row
 * after confirming in a dialog. The adapter works on the list it is given, so a confirmed delete
 * removes the entry from the caller's list as well. The labels map supplies the dialog text under
 * the keys DELETE, DEL_MESSAGE, OK and CANCEL. readOnly is read as each holder is built and hides
 * the delete icon on every row.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentAsnVo;
import com.sds.opus.app.Dialog;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.widget.ImageButton;
import com.sds.opus.widget.TextView;

import java.util.List;
import java.util.Map;

public class ShipmentAsnAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShipmentAsnVo> asns;
    private Map<String, String> labels;
    FragmentManager fragmentManager;
    boolean readOnly;

    public ShipmentAsnAdapter(List<ShipmentAsnVo> asns, Map<String, String> labels, FragmentManager fragmentManager, boolean readOnly) {
        this.asns = asns;
        this.fragmentManager = fragmentManager;
        this.readOnly = readOnly;
        this.labels = labels;
    }

    /**
     * Swaps in a new list without notifying the RecyclerView, so the shown rows change only when
     * the view refreshes or rebinds them.
     */
    public void setAsns(List<ShipmentAsnVo> asns) {
        this.asns = asns;
    }

    public class AsnViewHolder extends RecyclerView.ViewHolder {

        TextView asnNoText, countText;
        ImageButton deleteButton;
        ShipmentAsnVo asn;

        public AsnViewHolder(View itemView) {
            super(itemView);

            countText = (TextView) itemView.findViewById(R.id.textview_asn_number_cnt);
            asnNoText = (TextView) itemView.findViewById(R.id.textview_asn_number);
            deleteButton = (ImageButton) itemView.findViewById(R.id.imageview_asn_delete);

            // readOnly is checked once per holder, so changing the field later leaves holders
            // already built as they are.
            if (readOnly) {
                deleteButton.setVisibility(View.GONE);
            }
        }

        public void bind(final ShipmentAsnVo asn, final int position) {
            if (asn != null) {
                this.asn = asn;
                asnNoText.setText(asn.getAsnNo());
                // The row number is the adapter position plus one; for example, index 0 shows "1".
                countText.setText(Integer.toString(position+1));
            }
        }
    }

    @Override
    public int getItemCount() {
        return asns.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ShipmentAsnVo asn = asns.get(position);
        final AsnViewHolder viewHolder = (AsnViewHolder) holder;
        viewHolder.bind(asn, position);

        // The listener captures the position from this bind. After a removal,
        // notifyItemRangeChanged rebinds the later rows, so their captured positions and shown
        // numbers move down by one.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(AlertDialogFragment dialog) {
                        // Disabling OK stops a second tap from removing another row while the
                        // dialog closes. A failure here is only printed, and the removal still
                        // goes ahead.
                        try {
                            ((Dialog) dialog.getDialog()).getPositiveButton().setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        asns.remove(position);
                        notifyItemRemoved(position);
                        // Removing index 1 of four rows rebinds the rows after it, so the rows
                        // numbered 3 and 4 become 2 and 3.
                        notifyItemRangeChanged(position, asns.size());

                        super.onPositiveActionClicked(dialog);
                    }

                    @Override
                    public void onNegativeActionClicked(AlertDialogFragment dialog) {
                        super.onNegativeActionClicked(dialog);
                    }
                };

                builder.title(labels.get("DELETE"));
                // The message puts the ASN number in brackets on a second line under the
                // DEL_MESSAGE text.
                builder.message(labels.get("DEL_MESSAGE") + "\n[" + asn.getAsnNo() + "]").positiveAction(labels.get("OK")).negativeAction(labels.get("CANCEL"));

                AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
                dialog.show(fragmentManager, null);
                // With cancelable off, the dialog closes only through OK or Cancel.
                dialog.setCancelable(false);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tms_asn_list, parent, false);
        RecyclerView.ViewHolder holder = new AsnViewHolder(v);
        return holder;
    }
}
