/*
 * Lets the user pick a replacement node for one shipment and sends that change to the server. The
 * page opens with a default list parsed from a stored "id:name,id:name" option. A name search of
 * at least two characters replaces that list's contents in place, because the fragment and its
 * adapter share one list object. A tap on a row, caught by the RecyclerView's item touch listener,
 * stores the row's node in selectedNode and repaints the highlight. The save menu item then checks
 * that choice, asks for confirmation and calls the change API; on a "SUCCESS" result it leaves
 * arguments for the shipment detail page and navigates back.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageArg;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.tms.common.TmsCommonUtil;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;
import com.zalsavel.ce.mobile.tms.shipment.vo.NodeVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.Dialog;
import com.sds.opus.app.SimpleDialog;

import java.util.ArrayList;
import java.util.List;

@PageLayout(layoutRes = R.layout.page_tms_node_search)
public class NodeSearchPageFragment extends BasePageFragment {
    final String TAG = getClass().getName();
    final String favoriteNodeType = "FAVORITE_NODE";
    final String nodeType = "NODE";

    @BindView(R.id.recyclerview_nodeSearch_nodeList) RecyclerView recyclerview_nodeSearch_nodeList;
    @BindView(R.id.edittext_nodeSearch) EditText edittext_nodeSearch;
    @BindView(R.id.linearlayout_nodeSearch_empty) LinearLayout linearlayout_nodeSearch_empty;
    @BindView(R.id.button_nodeSearch_delete) Button button_nodeSearch_delete;

    /**
     * Created once in onCreateView over nodeVoList; later updates only notify it and never replace
     * it.
     */
    private NodeAdapter adapter;
    /**
     * The same list object the adapter reads, so search results are written into it with clear and
     * add rather than by assigning a new list.
     */
    private List<NodeVo> nodeVoList;
    /**
     * Set by the item touch listener on a tap and read by onBindViewHolder for highlighting and by
     * the save path; null until the first tap.
     */
    private NodeVo selectedNode;
    /**
     * The shipment's current node code from the "nodeCd" argument. A selection with the same
     * location id is rejected, and this value is also sent as the node name in saveNodeToShipment.
     * It must be non-null once the save menu is used, since equals is called on it.
     */
    private String nodeCode;
    /**
     * From the "shmptNo" argument; sent with the change request and registered for the shipment
     * detail page on success.
     */
    private String shipmentNo;


    /**
     * Holds the list by reference, so changes the fragment makes to that list appear after
     * notifyDataSetChanged.
     */
    private class NodeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<NodeVo> nodes;

        public NodeAdapter(List<NodeVo> nodes) {
            super();
            this.nodes = nodes;
        }

        @Override
        public int getItemCount() {
            return nodes.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Log.d(TAG, "onBindViewHolder");

            // Storing the node on the holder lets the touch listener map a tapped row back to its
            // NodeVo without working with positions.
            NodeVo node = nodes.get(position);
            NodeViewHolder nodeViewHolder = (NodeViewHolder)holder;
            nodeViewHolder.nameView.setText(node.getLocEngNm());
            nodeViewHolder.node = node;
            // A reused row is highlighted only when it shows the selected node.
            holder.itemView.setBackgroundColor(node == selectedNode ? TmsConstants.COLOR_SELECTED : Color.argb(255, 250, 250, 250)); // #FAFAFA
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Log.d(TAG, "onCreateViewHolder");

            // attachToRoot is false because the RecyclerView adds the row itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_tms_node_search, parent, false);
            NodeViewHolder holder = new NodeViewHolder(view);
            return holder;
        }

        /**
         * Its node field is reassigned on every bind, so it always matches what the row currently
         * shows.
         */
        private class NodeViewHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            NodeVo node;

            public NodeViewHolder(View v) {
                super(v);
                nameView = (TextView)v.findViewById(R.id.textview_nodeList_nodeNm);
                // This listener only logs. Selection is handled by the RecyclerView's item touch
                // listener, which sees the tap first and lets it through because it returns false.
                nameView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, ((TextView)view).getText().toString());
                        Log.d(TAG, node.getLocId());
                    }
                });
            }

        }

    }

    /**
     *
     * @param visibility show || hide
     */
    private void setEmptyViewVisible(String visibility){
        // Only "show", in any letter case, shows the empty view; any other value, null included,
        // shows the list instead.
        if("show".equalsIgnoreCase(visibility)) {
            recyclerview_nodeSearch_nodeList.setVisibility(View.GONE);
            linearlayout_nodeSearch_empty.setVisibility(View.VISIBLE);
        } else {
            recyclerview_nodeSearch_nodeList.setVisibility(View.VISIBLE);
            linearlayout_nodeSearch_empty.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a non-cancelable dialog with a single confirm button that only closes it.
     */
    private void showMessageDialog(String title, String message) {
        SimpleDialog.Builder simpleDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(com.sds.opus.app.AlertDialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
            }
        };
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(simpleDialog);

        simpleDialog.message(message).positiveAction(getString(R.string.common_confirm)).title(title);

        // The dialog goes to the activity's framework FragmentManager with an empty tag.
        dialog.show(getActivity().getFragmentManager(), "");
        dialog.setCancelable(false);
    }

    /**
     * Preference key for the stored default node list read by loadDefaultNodes.
     */
    private static final String OPT_UNLOADING_CHANGE = "OPT_UNLOADING_CHANGE";

    /**
     * Builds the starting rows from comma-separated "id:name" pairs, falling back to
     * TmsConstants.UNLOADING_CHANGE when nothing is stored under the key. For example,
     * "A1:Alpha,B2:Beta" gives two nodes, A1/Alpha and B2/Beta. A trailing comma adds nothing
     * because split drops trailing empty strings, and text after a second colon is ignored. An
     * entry with no colon makes arr[1] throw ArrayIndexOutOfBoundsException.
     */
    private List<NodeVo> loadDefaultNodes() {
        List<NodeVo> defaultNodes = new ArrayList<>();
        String nodeList = TmsCommonUtil.getString(OPT_UNLOADING_CHANGE, TmsConstants.UNLOADING_CHANGE);
        String[] nodes = nodeList.split("\\,");

        for (String node : nodes) {
            String[] arr = node.split("\\:");

            NodeVo nodeVo = new NodeVo();
            nodeVo.setLocId(arr[0]);
            nodeVo.setLocEngNm(arr[1]);

            defaultNodes.add(nodeVo);
        }
        return defaultNodes;
    }

    /**
     * Sends the shipment number, the selected node's location id as node code and nodeCode as node
     * name. selectedNode must be non-null, which onOptionsItemSelected checks before the
     * confirmation dialog that leads here.
     */
    private void saveNodeToShipment () {
        ShipmentApi service = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
        ShipmentDto shipmentDto = new ShipmentDto();
        shipmentDto.setShmptNo(shipmentNo);
        shipmentDto.setNodeCd(selectedNode.getLocId());
        shipmentDto.setNodeNm(nodeCode);

        retrofit2.Call<ShipmentSvo> call = service.changeNode(shipmentDto);
        CelloCallWrapper apiCall = new CelloCallWrapper<ShipmentSvo>().addListener(this).setCall(call);
        apiCall.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
           @Override
           public void onSuccess(ShipmentSvo shipmentSvo) {
               // Only the exact result code "SUCCESS" counts. On it, two PageArg values, (1, true)
               // and (2, shipmentNo), are registered for the shipment detail route before the
               // toast and the back navigation.
               if ("SUCCESS".equals(shipmentSvo.getResultCode())) {
                   navigator.registerItem(PageRoute.shipmentDetail, new PageArg(1, true));
                   navigator.registerItem(PageRoute.shipmentDetail, new PageArg(2, shipmentNo));
                   ToastUtil.showToastWithSize(getActivity(), getString(R.string.Z00052), TmsConstants.FONT_SIZE);
                   getActivity().onBackPressed();
               } else {
                   // Any other result code keeps the user on this page with a warning.
                   showMessageDialog(getString(R.string.common_warning), getString(R.string.Z00053));
               }
           }
        }).execute();
    }

    /**
     * toggleSoftInput flips the keyboard state: it hides the keyboard when shown and shows it when
     * hidden. Each search response, success or error, toggles it once.
     */
    private void toggleKeyboard () {
        ((InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(getString(R.string.Z00048));
    }

    /**
     * Only clears the field and hides the button; the list and the selection stay as they are.
     */
    @OnClick(R.id.button_nodeSearch_delete)
    public void deleteSearchWord() {
        edittext_nodeSearch.setText("");
        button_nodeSearch_delete.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        Log.d(TAG, "onCreateOptionsMenu");
        // Clearing first leaves only this page's save menu, dropping items already added by the
        // activity or by other fragments.
        menu.clear();
        android.view.MenuInflater menuInflater = getActivity().getMenuInflater();
        menuInflater.inflate(R.menu.tms_options_nodesearch_save, menu);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are used right after this call, so they must be set by the time it
        // returns.
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // getArguments() must be non-null here, or this throws NullPointerException.
        shipmentNo = getArguments().getString("shmptNo");
        nodeCode = getArguments().getString("nodeCd");

        // Only onSingleTapUp returns true, so onTouchEvent reports true for the release of a tap
        // and false for downs, scrolls and flings. This keeps scrolling from changing the
        // selection.
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener() {
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });

        recyclerview_nodeSearch_nodeList.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                // Null when the touch lands outside any row, in which case nothing changes.
                View childView = rv.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mGestureDetector.onTouchEvent(e)) {
                    selectedNode = ((NodeAdapter.NodeViewHolder)rv.getChildViewHolder(childView)).node;

                    // Every attached row is reset to the plain background before the tapped one is
                    // highlighted. Rows bound later take their colour from the selectedNode check
                    // in onBindViewHolder.
                    for (int i = rv.getChildCount() -1; i > -1; i--) {
                        View itemView = rv.getChildAt(i);
                        itemView.setBackgroundColor(Color.argb(255, 250, 250, 250)); // #FAFAFA
                    }

                    childView.setBackgroundColor(TmsConstants.COLOR_SELECTED);
                }
                // Returning false never takes over the gesture, so scrolling and the child click
                // listeners keep working.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        edittext_nodeSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.d(TAG, editable.toString());

                // The text is trimmed, so a field holding only spaces hides the delete button.
                if(editable.toString().trim().length() > 0) {
                    button_nodeSearch_delete.setVisibility(View.VISIBLE);
                }else{
                    button_nodeSearch_delete.setVisibility(View.GONE);
                }
            }
        });

        edittext_nodeSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.d(TAG, "actionId:" + actionId);
                // Only the keyboard's search action starts a search. Every action returns true, so
                // the editor's default handling for it does not run.
                switch (actionId) {
                    case  EditorInfo.IME_ACTION_SEARCH:
                        selectNodeList();
                        break;
                    default:
                        return true;
                }
                return true;
            }
        });

        // The default list is shown until a successful search replaces its contents.
        nodeVoList = loadDefaultNodes();

        if(nodeVoList.isEmpty()) {
            setEmptyViewVisible("show");
        }

        // The adapter receives nodeVoList itself, which is what lets selectNodeList refill it in
        // place.
        adapter = new NodeAdapter(nodeVoList);
        recyclerview_nodeSearch_nodeList.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerview_nodeSearch_nodeList.setAdapter(adapter);

        return v;
    }

    /**
     * The selection checks run before the item id is examined, so they apply to any menu item.
     * With no selection, or with a selection equal to the current node, only a warning is shown.
     * Only the confirm item, with a valid selection, opens the confirmation dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.d(TAG, "onOptionsItemSelected");

        if(selectedNode == null) {
            showMessageDialog(getString(R.string.common_warning), getString(R.string.Z00049));
        } else if (nodeCode.equals(selectedNode.getLocId())) {
            showMessageDialog(getString(R.string.common_warning), getString(R.string.Z00047));
        } else {
            switch (item.getItemId()) {
                case R.id.tms_options_nodeSearch_confirm:
                    SimpleDialog.Builder simpleDialog = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                        @Override
                        public void onPositiveActionClicked(com.sds.opus.app.AlertDialogFragment dialog) {
                            // Disabling the positive button keeps a second tap from sending the
                            // change twice. If the cast or lookup fails, the exception is printed
                            // and the save still runs.
                            try {
                                Button btn = ((Dialog) dialog.getDialog()).getPositiveButton();
                                btn.setEnabled(false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            saveNodeToShipment();
                            super.onPositiveActionClicked(dialog);
                        }
                    };

                    simpleDialog.message(getString(R.string.Z00045))
                            .positiveAction(getString(R.string.common_confirm))
                            .negativeAction(getString(R.string.common_cancel))
                            .title(getString(R.string.Z00048));

                    AlertDialogFragment dialog = AlertDialogFragment.newInstance(simpleDialog);

                    dialog.show(getActivity().getFragmentManager(), "");
                    dialog.setCancelable(false);
                    return true;
            }
        }
        // Reached after a warning and for any item other than confirm.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs from the search button and from the keyboard search action. The text is trimmed first,
     * so "a " has length 1 and gets a warning, while "ab" is sent to the node search API.
     */
    @OnClick(R.id.imagebutton_nodeSearch_search)
    public void selectNodeList() {
        String nodeName = edittext_nodeSearch.getText().toString().trim();

        if (nodeName.length() < 2) {
            showMessageDialog(getString(R.string.common_warning), getString(R.string.Z00046));
        } else {
            ShipmentApi service = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
            ShipmentDto shipmentDto = new ShipmentDto();
            shipmentDto.setNodeNm(nodeName);

            retrofit2.Call<ShipmentSvo> call = service.searchNodes(shipmentDto);
            CelloCallWrapper apiCall = new CelloCallWrapper<ShipmentSvo>().addListener(this).setCall(call);
            // On an error only the code is logged and the keyboard toggled; the current list is
            // left as it was.
            apiCall.setErrorListener(new CelloCallWrapper.ErrorListener() {
                @Override
                public void onError(int i) {
                    Log.d(TAG, "errorCode:" + i);
                    toggleKeyboard();
                }
            });
            apiCall.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
                @Override
                public void onSuccess(ShipmentSvo shipmentSvo) {
                    toggleKeyboard();

                    // This local shadows the field, which is why the fragment's list is named with
                    // NodeSearchPageFragment.this below.
                    List<NodeVo> nodeVoList = shipmentSvo.getNodeVoList();

                    // The shared list is emptied before results are copied in, so old rows never
                    // mix with new ones.
                    NodeSearchPageFragment.this.nodeVoList.clear();
                    
                    if(nodeVoList != null && !nodeVoList.isEmpty()) {
                        for(NodeVo nodeVo : nodeVoList) {
                            Log.d(TAG, nodeVo.getLocId() + " : " + nodeVo.getLocEngNm());
                            NodeSearchPageFragment.this.nodeVoList.add(nodeVo);
                        }
                        adapter.notifyDataSetChanged();
                        setEmptyViewVisible("hide");
                    } else {
                        // A null or empty result shows the empty view instead of the list.
                        setEmptyViewVisible("show");
                    }
                }
            }).execute();
        }
    }
}
