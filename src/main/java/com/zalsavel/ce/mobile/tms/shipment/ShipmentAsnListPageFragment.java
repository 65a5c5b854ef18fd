/*
 * Shows the ASN entries for one shipment and node, taken from the page arguments. onCreateView
 * sets up the list, starts the first load and wires pull-to-refresh on both the list layout and
 * the empty-state layout. Each load calls the ASN list API, and its success callback passes the
 * result to updateAsnList. That method creates or refreshes the adapter and chooses which layout
 * is visible. The toolbar title comes from the nodeNm argument when present.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.FragmentManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentAsnVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sds.opus.widget.TextView;

import java.util.ArrayList;
import java.util.List;

@PageLayout(layoutRes = R.layout.page_tms_asn_list)
public class ShipmentAsnListPageFragment extends BasePageFragment {
    final String TAG = getClass().getName();

    @BindView(R.id.recyclerview_asn_list)
    RecyclerView recyclerview_asn_list;
    @BindView(R.id.swiperefreshlayout_asn_list)
    SwipeRefreshLayout swiperefreshlayout_asn_list;
    @BindView(R.id.swiperefreshlayout_empty_asn)
    SwipeRefreshLayout swiperefreshlayout_empty_asn;
    @BindView(R.id.textview_asn_empty_message)
    TextView textview_asn_empty_message;

    /**
     * The same view as recyclerview_asn_list, assigned in onCreateView; updateAsnList attaches the
     * adapter through this reference.
     */
    private RecyclerView recyclerView;
    /**
     * The activity's framework FragmentManager, passed into the adapter when it is created.
     */
    private FragmentManager fragmentManager;
    /**
     * Null until the first successful load.
     */
    private ShipmentAsnAdapter adapter;

    /**
     * A null list from the server is treated as empty. The adapter is built on the first result
     * and attached; later results go through setAsns and a full notifyDataSetChanged.
     */
    private void updateAsnList(List<ShipmentAsnVo> asnVoList) {
        if (asnVoList == null) {
            asnVoList = new ArrayList<>();
        }

        if (adapter == null) {
            adapter = new ShipmentAsnAdapter(asnVoList, null, fragmentManager, true);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setAsns(asnVoList);
            adapter.notifyDataSetChanged();
        }

        // An empty list shows the empty-state refresh layout and hides the list, and the reverse
        // otherwise, so a pull to refresh is available in both states.
        if (asnVoList.isEmpty()) {
            swiperefreshlayout_empty_asn.setVisibility(View.VISIBLE);
            swiperefreshlayout_asn_list.setVisibility(View.GONE);
            recyclerview_asn_list.setVisibility(View.GONE);
        } else {
            swiperefreshlayout_empty_asn.setVisibility(View.GONE);
            swiperefreshlayout_asn_list.setVisibility(View.VISIBLE);
            recyclerview_asn_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by both refresh layouts. Both spinners are cleared as soon as loadAsnList returns,
     * not from the success callback.
     */
    void refreshAsnList() {
        loadAsnList();
        swiperefreshlayout_asn_list.setRefreshing(false);
        swiperefreshlayout_empty_asn.setRefreshing(false);
    }

    /**
     * The request carries the shmptNo, nodeCd and nodeCcd arguments. Only a success listener is
     * set, so a failed call leaves the current list unchanged.
     */
    public void loadAsnList() {
        ShipmentDto shipmentDto = new ShipmentDto();
        shipmentDto.setShmptNo(getArguments().getString("shmptNo"));
        shipmentDto.setNodeCd(getArguments().getString("nodeCd"));
        shipmentDto.setNodeCcd(getArguments().getString("nodeCcd"));

        ShipmentApi shipmentApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
        retrofit2.Call<ShipmentSvo> call = shipmentApi.fetchAsnList(shipmentDto);
        CelloCallWrapper apiCall = new CelloCallWrapper<ShipmentSvo>().addListener(this).setCall(call);
        apiCall.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
            @Override
            public void onSuccess(ShipmentSvo shipmentSvo) {
                List<ShipmentAsnVo> asnVoList = shipmentSvo.getAsnVoList();
                updateAsnList(asnVoList);
            }
        }).execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Records this screen as "AsnList" in Firebase Analytics.
        FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "AsnList", null);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        recyclerView = recyclerview_asn_list;
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // With no item animator, refreshes redraw rows without change animations.
        recyclerView.setItemAnimator(null);

        // Set before the first load because updateAsnList passes it into the adapter it creates.
        fragmentManager = getActivity().getFragmentManager();

        loadAsnList();

        swiperefreshlayout_empty_asn.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAsnList();
            }
        });

        swiperefreshlayout_asn_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshAsnList();
            }
        });

        // The title is the nodeNm argument when it is non-null and its toString is non-empty;
        // otherwise it is the ASN_LIST string. toolbar is inherited from the base page.
        Object nodeNm = getArguments().get("nodeNm");
        if (nodeNm != null && !"".equals(getArguments().get("nodeNm").toString())) {
            toolbar.setTitle(getArguments().get("nodeNm").toString());
        } else {
            toolbar.setTitle(getString(R.string.ASN_LIST));
        }

        return view;
    }
}
