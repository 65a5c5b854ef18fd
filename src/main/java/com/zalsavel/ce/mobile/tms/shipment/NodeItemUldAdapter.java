/*
 * Backs a RecyclerView of items whose count, kept as a string in each NodeItemUldVo, can be
 * changed with minus and plus icons, or typed into an input and committed with an enter icon.
 * onBindViewHolder hands each row's item to the holder. The holder shows the count and wires
 * listeners that write new values straight into that same item object, so the adapter's list is
 * the shared state. Each item carries a backup value next to its current one; hasChanges compares
 * the two and resetCounts copies the backup back. A committed typed value also re-enables the
 * confirm, cancel and reset buttons.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.FragmentManager;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;
import com.zalsavel.ce.mobile.tms.shipment.vo.NodeItemUldVo;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.CustomEditText;
import com.sds.opus.widget.TextView;

import java.util.List;
import java.util.Locale;

public class NodeItemUldAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FragmentManager fragmentManager;
    private Context context;
    private LinearLayoutManager layoutManager;
    /**
     * Needs at least three entries, in the order confirm, cancel, reset, because setButtonsEnabled
     * reads indexes 0, 1 and 2.
     */
    private List<Button> buttons;

    /**
     * Holds the caller's list itself, so count edits made through the rows change the caller's
     * item objects directly.
     */
    public List<NodeItemUldVo> nodeItems;

    public NodeItemUldAdapter(Context context, List<NodeItemUldVo> items, FragmentManager fragmentManager, LinearLayoutManager layoutManager, List<Button> buttons) {
        this.nodeItems = items;
        this.fragmentManager = fragmentManager;
        this.context = context;
        this.layoutManager = layoutManager;
        this.buttons = buttons;
    }

    /**
     * Copies each item's backup value over its current value, after which hasChanges returns
     * false. Only the data changes; rows already on screen keep their old text until they are
     * bound again.
     */
    public void resetCounts() {
        for(NodeItemUldVo item : nodeItems) {
            item.setDfVal(item.getDfValBak());
        }
    }

    /**
     * Confirm, cancel and reset always end up in the same enabled state.
     */
    public void setButtonsEnabled(boolean enabled) {
        Button confirmButton =  this.buttons.get(0);
        Button cancelButton =  this.buttons.get(1);
        Button resetButton =  this.buttons.get(2);

        if (enabled) {
            confirmButton.setEnabled(true);
            cancelButton.setEnabled(true);
            resetButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
            cancelButton.setEnabled(false);
            resetButton.setEnabled(false);
        }
    }

    /**
     * Accepts a count only when it is non-empty and at most 999, with no lower bound of its own.
     * Callers run isDigitsOnly first, which keeps a minus sign and other non-digit text away from
     * Integer.parseInt, where it would throw NumberFormatException. Example: "999" passes and
     * "1000" fails.
     */
    public boolean isValidCount(String count) throws IllegalArgumentException {
        if (count == null || count.equals(""))
            return false;

        if (Integer.parseInt(count) > 999) {
            return false;
        }
        return true;
    }

    /**
     * Stops at the first item whose current value differs from its backup by string comparison. So
     * "5" against "5" counts as unchanged, while "05" against "5" counts as changed.
     */
    public boolean hasChanges() {
        boolean hasChanges = false;

        for (NodeItemUldVo item : this.nodeItems) {
            if (! item.getDfValBak().equals(item.getDfVal())) {
                hasChanges = true;
                break;
            }
        }

        return hasChanges;
    }

    /**
     * Returns false for null or empty text, and otherwise true only if every character is a digit.
     * The scan ends at the first non-digit; for "12a" it stops at the third character.
     */
    public boolean isDigitsOnly(String count) throws IllegalArgumentException {

        if (count == null || count.equals(""))
            return false;

        char[] characters = count.toCharArray();

        boolean result = true;
        for (int i = 0; i < characters.length; i += 1) {
            result = result & Character.isDigit(characters[i]);
            if (result == false) {
                break;
            }
        }
        return result;
    }

    /**
     * Holds the views of one row; bindItem fills in the text and the input checks, and
     * bindListeners connects the icons to the item passed in.
     */
    public class NodeItemUldViewHolder extends RecyclerView.ViewHolder {
        TextView nameText, countText;
        ImageView minusButton, plusButton, countInputEnter;
        CustomEditText countInput;
        RelativeLayout countInputArea;
        LinearLayout countButton;

        public NodeItemUldViewHolder(View itemView) {
            super(itemView);

            countButton = (LinearLayout) itemView.findViewById(R.id.linearlayout_count_button);
            countInputArea = (RelativeLayout) itemView.findViewById(R.id.linearlayout_node_item_uld_count_input_area);
            nameText = (TextView) itemView.findViewById(R.id.textview_node_item_uld_name);
            countText = (TextView) itemView.findViewById(R.id.textview_node_item_uld_count);
            minusButton = (ImageView) itemView.findViewById(R.id.imageview_node_item_uld_minus);
            plusButton = (ImageView) itemView.findViewById(R.id.imageview_node_item_uld_plus);
            countInput = (CustomEditText) itemView.findViewById(R.id.customedittext_node_item_uld_count_input);
            countInputEnter = (ImageView) itemView.findViewById(R.id.imageview_node_item_uld_count_input_enter);

        }

        public void bindItem(final NodeItemUldVo nodeItem) {

            nameText.setText(nodeItem.getItemKorNm());

            // The stored count must be a plain integer string, since Integer.parseInt throws on
            // anything else. The same formatted value goes to the label and to the input's hint,
            // so an empty input shows the current count.
            int countNum = Integer.parseInt(nodeItem.getDfVal());
            String hintCount = String.format("%,d", countNum, Locale.US);
            countText.setText(hintCount);
            countInput.setHint(hintCount);

            // countInput.addTextChangedListener is called on every bind, including when a recycled holder is bound
            // again.
            countInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // An empty field, including the one left after the enter icon clears it, drops
                    // any good or error state.
                    if (s.length() == 0) {
                        countInput.clearState();
                    } else if (s.length() > 1 && s.toString().startsWith("0")) {
                        // collapse a leading zero to a single "0"
                        s.clear();
                        // Typing "07" clears the text and inserts "0". That edit calls this method
                        // again with "0", which has length one and reaches the validation branch
                        // below.
                        s.insert(0, "0");
                    } else {
                        // This only marks the field good or in error; the item's value changes
                        // only when the enter icon is tapped.
                        if (isDigitsOnly(s.toString()) && isValidCount(s.toString())) {
                            countInput.setGood(context.getString(R.string.common_success));
                        } else {
                            countInput.setError(context.getString(R.string.common_error));
                        }
                    }
                }
            });
        }

        /**
         * Each listener captures the item passed in. setOnClickListener replaces the previous
         * listener, so rebinding a recycled holder points the icons at the new item.
         */
        public void bindListeners(final NodeItemUldVo nodeItem) {

            minusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = Integer.parseInt(nodeItem.getDfVal());
                    // Stops at zero: with a count of 0 the tap does nothing, and with 3 it stores
                    // "2".
                    if (count > 0) {
                        count -= 1;
                        nodeItem.setDfVal(Integer.toString(count));
                        countText.setText(String.format("%,d", count, Locale.US));
                        countInput.setHint(String.format("%,d", count, Locale.US));
                    }
                }
            });
            plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int count = Integer.parseInt(nodeItem.getDfVal());
                    // the count never goes above 999
                    if (count >= 0 && count <= 998) {
                        count += 1;
                        nodeItem.setDfVal(Integer.toString(count));
                        countText.setText(String.format("%,d", count, Locale.US));
                        countInput.setHint(String.format("%,d", count, Locale.US));
                    }
                }
            });
            countText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            countInputEnter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String count = countInput.getEditableText().toString();
                    // An empty field shows a toast and leaves the item alone; text that fails
                    // either check is ignored without a message.
                    if (count.length() == 0) {
                        ToastUtil.showToastWithSize(context, context.getString(R.string.Z00058), TmsConstants.FONT_SIZE);
                    } else {
                        if (isDigitsOnly(count) && isValidCount(count)) {
                            // Stores the typed text itself, which the watcher has already reduced
                            // to "0" if it began with zero, so the stored string matches the
                            // number parsed next.
                            nodeItem.setDfVal(count);
                            int number = Integer.parseInt(count);
                            countText.setText(String.format("%,d", number, Locale.US));
                            countInput.setHint(String.format("%,d", number, Locale.US));
                            // Clearing the text fires the watcher's empty branch. The input area
                            // is then hidden and the dialog buttons are enabled again.
                            countInput.getEditableText().clear();
                            countInputArea.setVisibility(View.GONE);
                            setButtonsEnabled(true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return nodeItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NodeItemUldVo nodeItem = nodeItems.get(position);
        // The cast holds because onCreateViewHolder builds only NodeItemUldViewHolder rows.
        NodeItemUldViewHolder viewHolder = (NodeItemUldViewHolder) holder;
        viewHolder.bindItem(nodeItem);
        viewHolder.bindListeners(nodeItem);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates without attaching to the parent, because RecyclerView adds the row to the list
        // itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tms_node_item_uld, parent, false);
        RecyclerView.ViewHolder holder = new NodeItemUldViewHolder(v);
        return holder;
    }
}
