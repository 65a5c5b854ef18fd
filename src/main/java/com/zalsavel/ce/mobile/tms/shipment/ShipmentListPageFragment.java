/*
 * Shows the shipments fetched from the tms server for a chosen lookup period, and starts GPS
 * reporting while the first shipment is in delivery. onCreateView loads mobile settings into
 * SessionStore and then the shipment list. Each result goes through showShipments, which refreshes
 * the adapter, switches between the list and empty views, shows or hides the continue bar and may
 * start tracking. The period is kept in duration, which the options menu sets and saved state
 * preserves, and every reload reuses it. The continue button passes the in-delivery shipment's
 * numbers to the detail page.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageArg;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.tms.common.AppUpdateChecker;
import com.zalsavel.ce.mobile.tms.common.TmsCommonUtil;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;
import com.zalsavel.ce.mobile.tms.shipment.adapter.ShmptListAdapter;
import com.zalsavel.ce.mobile.tms.shipment.vo.ConfigVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentVo;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.widget.Button;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@PageLayout(layoutRes = R.layout.page_tms_shipment_list)
public class ShipmentListPageFragment extends BasePageFragment {

    /**
     * Created on the first showShipments call and reused afterwards, so later results replace its
     * data instead of swapping adapters.
     */
    public ShmptListAdapter adapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    /**
     * Null until onCreateView creates it; continueButtonClick clears and refills it on each tap.
     */
    public Bundle navParams;

    private final String logTag = "ListPage";
    @BindView(R.id.recyclerview_shipment_list)
    RecyclerView recyclerview_shipment_list;

    @BindView(R.id.swiperefreshlayout_shipment_list)
    SwipeRefreshLayout swiperefreshlayout_shipment_list;

    @BindView(R.id.swiperefreshlayout_empty_shipment)
    SwipeRefreshLayout swiperefreshlayout_empty_shipment;

    @BindView(R.id.linearlayout_continue_button)
    LinearLayout linearlayout_continue_button;

    @BindView(R.id.button_continue)
    Button button_continue;

    /**
     * The shipment, manifest and shipper ids are taken from the first shipment only when that
     * shipment is in delivery, and otherwise keep their earlier values; they feed GPS reports and
     * the continue navigation.
     */
    private String shipmentNo = null;
    private String manifestNo = null;
    /**
     * Set from every shipment fetch; GPS tracking starts only when it is exactly "Y".
     */
    private String driverYn = null;
    private String shipperId = null;
    /**
     * Shared tracking singleton, so its tracking state is shared with any other caller of
     * getInstance.
     */
    private GPSTrackingService gpsService = GPSTrackingService.getInstance();

    /**
     * Lookup period sent as the ShipmentDto duration; the options menu sets 3, 7 or 14 and
     * onSaveInstanceState preserves it.
     */
    private int duration;
    private int defaultDuration = 3;

    /**
     * Renders one fetch result. A null list is treated as empty, so the rest of the method never
     * sees null.
     */
    private void showShipments(List<ShipmentVo> shipments) {
        if (shipments == null) {
            shipments = new ArrayList<>();
        }
        if (adapter == null) {
            adapter = new ShmptListAdapter(this, shipments);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.updateShipments(shipments);
            adapter.notifyDataSetChanged();
        }
        // 운송중인 경우만 GPS 서비스 진행
        if (!shipments.isEmpty() && TmsConstants.DeliveryStatus.IN_DLVRY.getCode().equals(shipments.get(0).getShmptScd())) {
            // Only the first shipment is checked here: with statuses [in delivery, done] tracking
            // starts, while with [done, in delivery] it does not, yet the continue bar still
            // appears.
            shipmentNo = shipments.get(0).getShmptNo();
            manifestNo = shipments.get(0).getMnfNo();
            shipperId = shipments.get(0).getShprId();
            // driverYn must already hold the latest result, which loadShipments ensures by setting
            // it before calling here.
            startGpsTracking();
        }
        // For an empty list the loop below leaves isAllComp true, so the continue bar stays hidden
        // as set here.
        if (shipments.isEmpty()) {
            swiperefreshlayout_empty_shipment.setVisibility(View.VISIBLE);
            swiperefreshlayout_shipment_list.setVisibility(View.GONE);
            recyclerview_shipment_list.setVisibility(View.GONE);
            linearlayout_continue_button.setVisibility(View.GONE);
        } else {
            swiperefreshlayout_empty_shipment.setVisibility(View.GONE);
            swiperefreshlayout_shipment_list.setVisibility(View.VISIBLE);
            recyclerview_shipment_list.setVisibility(View.VISIBLE);
        }

        // 운송완료가 아닌 리스트가 없다면(모두 운송완료 라면)
        boolean isAllComp = true;
        // Any single in-delivery shipment shows the continue bar; any other list, including an
        // empty one, hides it.
        for (ShipmentVo shipmentVo : shipments) {
            if (TmsConstants.DeliveryStatus.IN_DLVRY.getCode().equals(shipmentVo.getShmptScd())) {
                isAllComp = false;
                break;
            }
        }
        if (isAllComp) {
            linearlayout_continue_button.setVisibility(View.GONE);
        } else {
            linearlayout_continue_button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts location updates unless tracking is already on with a known location, and only when
     * the manifest and shipment numbers are non-empty and driverYn is "Y".
     */
    private void startGpsTracking() {
        Log.d("onGps", "gpsTrkgSvc.isGetLocation():" + gpsService.isTracking());
        if (!gpsService.isTracking() || gpsService.getLastLocation() == null) {
            if (manifestNo!=null && manifestNo.length()>0 && shipmentNo!=null && shipmentNo.length()>0 && "Y".equals(driverYn)) {
                Log.d(logTag, "GPS Start!!!!!!!!!!!!!");
                // The GPS_MIN_TIME value is multiplied by 1000, so a value of 60 gives an interval
                // argument of 60000; GPS_MIN_DISTC is read the same way with 10.0.
                gpsService.startLocationTracking(getActivity().getApplicationContext(),
                        TmsCommonUtil.getLong("GPS_MIN_TIME", 60L) * 1000L, TmsCommonUtil.getFloat("GPS_MIN_DISTC", 10.0F),
                        new LocationListener() {
                            @Override
                            public void onLocationChanged(Location location) {
                                // The location is stored first because sendGpsLocation reads it
                                // back from the service.
                                gpsService.setLastLocation(location);
                                sendGpsLocation();
                            }

                            @Override
                            public void onStatusChanged(String provider, int status, Bundle extras) {
                            }

                            @Override
                            public void onProviderEnabled(String provider) {
                            }

                            @Override
                            public void onProviderDisabled(String provider) {
                            }
                        });
            }
        }
    }

    private void sendGpsLocation() {
        Log.d(logTag, "# svcGpsTrkg() : " + gpsService.isTracking());
        Log.d(logTag, "# Location:" + gpsService.getLastLocation());
        // Each report uses the manifest and shipment numbers held when the update arrives, not
        // those held when tracking started.
        if (gpsService.isTracking() && gpsService.getLastLocation() != null) {
            Log.d(logTag, "# Send GPS : " + shipmentNo);
            TmsCommonUtil.sendGpsLocation(manifestNo, shipmentNo, gpsService.getLastLocation());
        }
    }

    @OnClick(R.id.button_continue)
    public void continueButtonClick() {
        // Clearing first drops keys from any earlier navigation; the status is always the
        // in-delivery code, and the ids are whatever showShipments last stored, possibly null.
        navParams.clear();
        navParams.putString("shmptNo", shipmentNo);
        navParams.putString("mnfNo", manifestNo);
        navParams.putString("shmptScd", TmsConstants.DeliveryStatus.IN_DLVRY.getCode());
        navParams.putString("shprId", shipperId);
        navigator.navigateTo(PageRoute.shipmentDetail, navParams);
    }

    /**
     * Requests mobile settings with company code "*" and stores each returned cd and cdVal pair in
     * SessionStore; a null list stores nothing.
     */
    private void loadMobileConfig() {
        ConfigVo vo = new ConfigVo();
        vo.setCompTcd("*");
        retrofit2.Call<ShipmentSvo> call = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class).fetchMobileConfig(vo);
        new CelloCallWrapper<ShipmentSvo>()
                .addListener(this)
                .setCall(call)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
                    ConfigVo config;

                    @Override
                    public void onSuccess(ShipmentSvo result) {
                        List<ConfigVo> configs = result.getMobileConfigVoList();
                        if (configs != null) {
                            for (int i = 0; i < configs.size(); i++) {
                                config = configs.get(i);
                                SessionStore.requestValue(config.getCd(),
                                        new SessionStore.ValueFetcher() {
                                            @Override
                                            public void provide(SessionStore.ValueSetter setter) {
                                                setter.store(config.getCdVal());
                                            }
                                        }, true);
                            }
                        }
                    }
                }).execute();
    }

    /**
     * Fetches shipments for the given period and shows them. driverYn is updated before
     * showShipments so its GPS check uses this result; the list is shown even when the result code
     * is not SUCCESS, and the error dialog follows.
     */
    public void loadShipments(int duration) {
        final ShipmentApi api = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);

        ShipmentDto dto = new ShipmentDto();
        dto.setDuration(duration);

        Crashlytics.log(Log.INFO, logTag, "slt: " + dto.log());

        retrofit2.Call<ShipmentSvo> call = api.fetchShipment(dto);
        new CelloCallWrapper<ShipmentSvo>()
                .addListener(this)
                .setCall(call)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
                    @Override
                    public void onSuccess(ShipmentSvo result) {
                        List<ShipmentVo> voList = result.getShipmentVoList();
                        driverYn = result.getDriverYn();
                        // The logged size is -1 for a null list, which tells it apart from an
                        // empty one.
                        Crashlytics.log(Log.INFO, logTag, String.format(Locale.getDefault(), "slt(%s): %d",
                                result.getErrorcode(), voList == null ? -1 : voList.size()));
                        showShipments(voList);
                        if (!"SUCCESS".equals(result.getResultCode())) {
                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                                @Override
                                public void onPositiveActionClicked(AlertDialogFragment dialog) {
                                    super.onPositiveActionClicked(dialog);
                                }
                            };
                            // MessageFormat inserts the server's result message as argument 0 of
                            // the general error text.
                            String mesg = MessageFormat.format(getString(R.string.app_fatal_err_general), result.getResultMessage());
                            AlertDialogFragment alertDialogFragment = AlertDialogFragment.newInstance(builder);
                            builder.title(getString(R.string.app_fatal_err_title));
                            builder.message(mesg);
                            builder.positiveAction("CONFIRM");
                            alertDialogFragment.show(getFragmentManager(), "");
                        }
                    }
                })
                .execute();
    }


    @Override
    public void initToolbar(Toolbar toolbar) {
        super.initToolbar(toolbar);
        toolbar.setTitle(getString(R.string.DLVRH));
    }

    /**
     * Key 0 carries a Boolean refresh flag whose value must be non-null, since it is unboxed;
     * other keys are ignored.
     */
    @Override
    public void handleArgs(List<PageArg> args) {
        for (PageArg arg : args) {
            switch (arg.key) {
                case 0:
                    boolean refresh = (Boolean) arg.value;
                    if (refresh) {
                        refreshShipments();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads with the current period and then clears both refresh spinners right away, without
     * waiting for the response.
     */
    void refreshShipments() {
        loadShipments(duration);

        swiperefreshlayout_shipment_list.setRefreshing(false);
        swiperefreshlayout_empty_shipment.setRefreshing(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu and onOptionsItemSelected to be called on this
        // fragment.
        setHasOptionsMenu(true);
        // A recreated fragment restores the period saved under "DURATION"; a first creation starts
        // with defaultDuration, which is 3.
        if (savedInstanceState != null) {
            duration = savedInstanceState.getInt("DURATION");
            Log.i(logTag, "onSaveInstanceState not null :" + duration);
        } else {
            // 최초 조회 시점.
            duration = defaultDuration;
            Log.i(logTag, "onSaveInstanceState null :" + duration);
        }
        Crashlytics.log(Log.INFO, logTag, "onCreate");

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "ShmptList", null /* class override */);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The statements below use bound view fields, so this call must come first.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        navParams = new Bundle();
        recyclerView = recyclerview_shipment_list;
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // default config
        loadMobileConfig();

        // Shipment List
        loadShipments(duration);

        // Both layouts share one refresh path that uses the current period, as the initial load
        // above does.
        swiperefreshlayout_shipment_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshShipments();
            }
        });
        swiperefreshlayout_empty_shipment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshShipments();
            }
        });

        new AppUpdateChecker(this).showUpdateSnackbar(linearlayout_continue_button);

        return v;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps options from other pages from stacking with the search menu.
        menu.clear();
        getActivity().getMenuInflater().inflate(R.menu.tms_options_search, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each period item stores its value before reloading, so later pulls and recreation keep
        // it; choosing the two-week item sets 14 and fetches again.
        switch (item.getItemId()) {
            case R.id.perid_three_day:
                duration = 3;
                loadShipments(duration);
                break;
            case R.id.perid_one_week:
                duration = 7;
                loadShipments(duration);
                break;
            case R.id.perid_two_week:
                duration = 14;
                loadShipments(duration);
                break;
            default:
                break;
        }
        // Handled items still fall through to super, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Forces the options menu to be rebuilt when this page returns to the foreground.
        getActivity().invalidateOptionsMenu();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Read back in onCreate when the fragment is recreated.
        bundle.putInt("DURATION", duration);
        Log.i(logTag, "onSaveInstanceState: set DURATION:" + duration);
    }
}
