/*
 * Builds a page where ASN numbers are scanned or typed into one field, checked, listed and then
 * saved to the "tms" service for the shipment named in the page arguments. An ENTER in the field
 * schedules handleInput, which normalizes and validates the number and rejects it if it is already
 * in scannedAsnNos (numbers the server reports, loaded by loadAsnNos) or in scanList (this page's
 * unsaved entries). The save button runs hasDuplicateAsn and a confirmation dialog, then
 * submitAsns calls the check endpoint and, depending on its result code, insertScanList calls the
 * insert endpoint. After a confirmed insert, the shipment values are registered as page arguments
 * for the shipment detail route and the page goes back. In onStart the page also checks whether a
 * Bluetooth input device is connected, and it prompts the user once if none is.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Activity;
import android.app.FragmentManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.zalsavel.ce.mobile.tms.common.AsnValidator;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentAsnVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.Dialog;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.EditText;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * ASN 스캔
 */
@PageLayout(layoutRes = R.layout.page_tms_asn_scan_list)
public class ShipmentAsnScanPageFragment extends BasePageFragment {

    /**
     * handleInput reads this field, and it clears it after each non-blank entry, whatever the
     * outcome of the checks.
     */
    @BindView(R.id.edittext_asn_scan_input) EditText edittext_asn_scan_input;

    /**
     * This hint layout and the line below it are shown only while scanList is empty;
     * updateHintVisibility switches them.
     */
    @BindView(R.id.relativelayout_asn_scan_input_hint) RelativeLayout relativelayout_asn_scan_input_hint;
    @BindView(R.id.view_asn_scan_input_hint_line) View view_asn_scan_input_hint_line;
    @BindView(R.id.recyclerview_asn_scan_list) RecyclerView recyclerview_asn_scan_list;
    /**
     * The same RecyclerView as the bound field, assigned in onCreateView; it gets the layout
     * manager and is scrolled to each new entry.
     */
    private RecyclerView asnListView;

    /**
     * Built over scanList itself, so each change to the list needs a notifyDataSetChanged call
     * before the rows redraw.
     */
    private ShipmentAsnAdapter adapter;
    /**
     * ASNs entered on this page and not yet saved. A new list is created in each onCreateView; it
     * is cleared after a confirmed save or a confirmed discard, and it is replaced by the server's
     * rejected rows when an insert fails.
     */
    List<ShipmentAsnVo> scanList;

    /**
     * A reference to this page, set near the end of onCreateView and used as the target of every
     * toast.
     */
    ShipmentAsnScanPageFragment fragment;

    /**
     * shipmentNo, manifestNo, shipmentScd and nodeCode are copied from the arguments in
     * onCreateView, stamped onto rejected rows and passed to the detail route.
     */
    private String shipmentNo;
    private String manifestNo;
    private String shipmentScd;
    private String nodeCode;

    /**
     * Reset to false on each view creation and set to true only when the user confirms a
     * successful save; it is passed as page argument 1.
     */
    private boolean saved;
    /**
     * Its label carries the entry count; see updateSaveButton.
     */
    private Button saveButton;

    /**
     * Gate for the editor listener: 0 lets the next ENTER schedule handleInput, and 1 means a call
     * is already pending. onStart, onResume, onCreateView and handleInput reset it to 0.
     */
    private int handleCount;
    /**
     * ASN numbers the server already holds. loadAsnNos appends without clearing and runs from both
     * onCreateView and onResume, so a number can appear more than once; handleInput and
     * hasDuplicateAsn only test for a match, so repeats do not change their results.
     */
    private List<String> scannedAsnNos;

    private final String logTag = "AsnScanPage";
    /**
     * Set in onCreate; null means the device has no Bluetooth, and the Bluetooth steps in onStart
     * and onDestroy are then skipped.
     */
    private BluetoothAdapter bluetoothAdapter = null;
    /**
     * Set once Bluetooth settings or the enable request were opened, so a later start of this page
     * does not open them again.
     */
    private boolean bluetoothPrompted = false;

    /**
     * Asks the server for the ASNs of the shipment in the "shmptNo" argument and appends each
     * returned number to scannedAsnNos. Only a success listener is set here, and a null or empty
     * list adds nothing.
     */
    private void loadAsnNos() {
        ShipmentDto slt = new ShipmentDto();
        slt.setShmptNo(getArguments().getString("shmptNo"));
        Crashlytics.log(Log.INFO, logTag, "slt: " + slt.log());
        Call<ShipmentSvo> call = RetrofitClientManager.getRetrofit("tms")
                .create(ShipmentApi.class).fetchAsnList(slt);

        new CelloCallWrapper<ShipmentSvo>().addListener(this).setCall(call)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {

                    @Override
                    public void onSuccess(ShipmentSvo svo) {

                        List<ShipmentAsnVo> asnVoList = svo.getAsnVoList();
                        // Logs the result code and list size, using -1 for a null list so it can
                        // be told apart from an empty one.
                        Crashlytics.log(Log.INFO, logTag, String.format(Locale.getDefault(), "slt(%s): %d", svo.getErrorcode(), asnVoList == null ? -1 : asnVoList.size()));
                        if(asnVoList != null && !asnVoList.isEmpty()) {
                            for(ShipmentAsnVo ASN : asnVoList) {
                                scannedAsnNos.add(ASN.getAsnNo());
                            }
                        }

                    }
                }).execute();
    }

    /**
     * Sends the whole scanList together with the shipment and node codes from the arguments to the
     * insert endpoint. It runs after a SUCCESS check or after the user accepts the FAIL.LLP dialog
     * in submitAsns.
     */
    private void insertScanList(){
        ShipmentDto shipmentDto = new ShipmentDto();
        shipmentDto.setShmptAsnVoList(scanList);
        shipmentDto.setShmptNo(getArguments().getString("shmptNo"));
        shipmentDto.setNodeCd(getArguments().getString("nodeCd"));
        shipmentDto.setNodeCcd(getArguments().getString("nodeCcd"));
        Crashlytics.log(Log.INFO, logTag, String.format(Locale.getDefault(), "ins(%d): %s", scanList == null ? -1 : scanList.size(), shipmentDto.log()));
        Call<ShipmentSvo> call = RetrofitClientManager.getRetrofit("tms")
                .create(ShipmentApi.class).insertAsnList(shipmentDto);

        new CelloCallWrapper<ShipmentSvo>().addListener(this).setCall(call)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {

                    @Override
                    public void onSuccess(ShipmentSvo shipmentSvo) {
                        // The builder is made before the result is known; its positive-button
                        // override only comes into play in the success branch, which sets a
                        // positive action.
                        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                            @Override
                            public void onPositiveActionClicked(AlertDialogFragment dialog) {
                                saved = true;
                                // Page arguments 1 to 4 (saved flag, shipment number, manifest
                                // number, shipment code) are registered for the shipment detail
                                // route before going back.
                                PageArg shipment_saved = new PageArg(1, saved);
                                navigator.registerItem(PageRoute.shipmentDetail, shipment_saved);

                                PageArg shipmentno = new PageArg(2, shipmentNo);
                                navigator.registerItem(PageRoute.shipmentDetail, shipmentno);

                                PageArg manifestno = new PageArg(3, manifestNo);
                                navigator.registerItem(PageRoute.shipmentDetail, manifestno);

                                PageArg shipmentscd = new PageArg(4, shipmentScd);
                                navigator.registerItem(PageRoute.shipmentDetail, shipmentscd);

                                // The list is cleared before going back; with an empty scanList,
                                // isRetainable returns true without raising its discard warning.
                                scanList.clear();

                                getActivity().onBackPressed();

                                super.onPositiveActionClicked(dialog);
                            }
                        };
                        // On SUCCESS a confirmation that cannot be cancelled is shown, so the
                        // navigation runs only when the user presses confirm.
                        if("SUCCESS".equals(shipmentSvo.getResultCode())) {
                            builder.title(getString(R.string.common_save));
                            builder.message(getString(R.string.C00004)).positiveAction(getString(R.string.common_confirm));
                            AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
                            alert.show(getFragmentManager(), null);
                            alert.setCancelable(false);

                        } else {
                            // The server's rejected ASNs replace scanList, and each row is stamped
                            // with this page's shipment, node and manifest, with the shipper order
                            // number set to the ASN number as in handleInput. For example, if five
                            // ASNs are sent and two come back in the error list, the page then
                            // lists only those two.
                            if(shipmentSvo.getErrAsnVoList() != null && shipmentSvo.getErrAsnVoList().size() > 0) {
                                scanList.clear();
                                for(ShipmentAsnVo temp : shipmentSvo.getErrAsnVoList()) {
                                    Log.d(logTag, "asnNo:" + temp.getAsnNo());
                                    temp.setShmptNo(shipmentNo);
                                    temp.setNodeCd(nodeCode);
                                    temp.setMnfNo(manifestNo);
                                    temp.setDepNodeCd(nodeCode);
                                    temp.setShprOrderNo(temp.getAsnNo());
                                    scanList.add(temp);
                                }
                                adapter.notifyDataSetChanged();
                            }

                            // A non-empty server list replaces scannedAsnNos, so later duplicate
                            // checks use the server's latest numbers.
                            if(shipmentSvo.getAsnVoList() != null && shipmentSvo.getAsnVoList().size() > 0) {
                                scannedAsnNos.clear();
                                for(ShipmentAsnVo ASN : shipmentSvo.getAsnVoList()) {
                                    scannedAsnNos.add(ASN.getAsnNo());
                                }
                            }

                            builder.title(getString(R.string.common_error));
                            // Only a negative button is set, so the onPositiveActionClicked navigation
                            // above never runs for errors.
                            builder.message(shipmentSvo.getResultMessage()).negativeAction(getString(R.string.common_confirm));
                            AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
                            alert.show(getFragmentManager(), null);
                            alert.setCancelable(false);
                        }
                    }
                }).execute();
    }

    /**
     * 기존 리스트가 있는지 여부를 체크해서 예외 처리를 한다.
     *
     * @return boolean
     */
    @Override
    public boolean isRetainable() {
        // Returns true only when scanList is empty. Otherwise it shows a warning with confirm and
        // cancel and returns false; cancel keeps the list.
        boolean isRetainable = false;
        if (scanList.size() > 0) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public void onPositiveActionClicked(AlertDialogFragment dialog) {
                    // On confirm the list is cleared and back is pressed again; this time scanList
                    // is empty, so the repeated call returns true.
                    scanList.clear();
                    super.onPositiveActionClicked(dialog);
                    dialog.getActivity().onBackPressed();
                }
            };
            AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
            builder.title(getString(R.string.common_warning));
            builder.message(getString(R.string.Z00025)).positiveAction(getString(R.string.common_confirm)).negativeAction(getString(R.string.common_cancel));
            alert.show(getActivity().getFragmentManager(), "");
            alert.setCancelable(false);
        } else {
            isRetainable = true;
        }
        return isRetainable;
    }

    /**
     * Text를 입력받아 처리하는 로직
     */

    public void handleInput() {
        // Trimming first and then removing newlines means a value such as "AB\nC" becomes "ABC".
        String inputText = edittext_asn_scan_input.getEditableText().toString().trim();
        Log.d(logTag, "handleText: inputText is:" + inputText);
        Log.d(logTag, "handleText: inputText.length() is:" + inputText.length());

        inputText = inputText.replaceAll("\n", "");
        // A blank entry skips every check and leaves the field as it is, but it still resets
        // handleCount at the end.
        if(!"".equals(inputText) && inputText.length() != 0) {
            // DUPLICATED
            boolean isDuplicated = false;
            // The normalized value is the one that is validated, compared against both lists and
            // stored.
            String asnNo = AsnValidator.normalize(inputText);

            // validate returns a pair: index 0 is the pass flag and index 1 is the message shown
            // with the ASN in brackets when the check fails.
            Object[] r = AsnValidator.validate(asnNo);

            boolean asnIsValidated = ((boolean) r[0]);
            String validateMessage = r[1].toString();
            if(!asnIsValidated) {
                // ASN Validate Dialog
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
                builder.title(getString(R.string.common_warning));
                builder.message(validateMessage + "\n[" + asnNo + "]").positiveAction(getString(R.string.common_confirm));
                AlertDialogFragment mdDialog = AlertDialogFragment.newInstance(builder);
                mdDialog.show(getFragmentManager(), null);
                mdDialog.setCancelable(false);
            } else {

                // 기 입력된 ASN NO 체크
                if(!scannedAsnNos.isEmpty()) {
                    for(String scannedAsnNo : scannedAsnNos) {
                        if(asnNo.equals(scannedAsnNo)) {
                            isDuplicated = true;

                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
                            builder.title(getString(R.string.common_warning));
                            builder.message(getString(R.string.Z00022) + " (" + asnNo + ")").positiveAction(getString(R.string.common_confirm));
                            AlertDialogFragment mdDialog = AlertDialogFragment.newInstance(builder);
                            mdDialog.show(getFragmentManager(), null);
                            mdDialog.setCancelable(false);
                            break;
                        }
                    }
                }

                if(!isDuplicated) {
                    // 입력한 ASN NO  체크
                    for(ShipmentAsnVo vo : scanList) {
                        if(vo != null && asnNo.equals(vo.getAsnNo())) {
                            isDuplicated = true;

                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
                            builder.title(getString(R.string.common_warning));
                            builder.message(getString(R.string.Z00023) + " (" + asnNo + ")").positiveAction(getString(R.string.common_confirm));
                            AlertDialogFragment mdDialog = AlertDialogFragment.newInstance(builder);
                            mdDialog.show(getFragmentManager(), null);
                            mdDialog.setCancelable(false);
                            break;
                        }
                    }
                }

                if(!isDuplicated) {
                    // The new row takes its shipment, node and manifest from the arguments, uses
                    // the node code as the departure node too, and copies the ASN number into the
                    // shipper order number.
                    ShipmentAsnVo vo = new ShipmentAsnVo();

                    Log.d(logTag, "mnfNo" + getArguments().getString("mnfNo"));

                    vo.setAsnNo(asnNo);
                    vo.setShmptNo(getArguments().getString("shmptNo"));
                    vo.setNodeCd(getArguments().getString("nodeCd"));
                    vo.setMnfNo(getArguments().getString("mnfNo"));
                    vo.setDepNodeCd(getArguments().getString("nodeCd"));
                    vo.setShprOrderNo(asnNo);

                    scanList.add(vo);
                    adapter.notifyDataSetChanged();

                    // Scrolls to the new last row; with three entries after the add, the position
                    // is 2.
                    asnListView.smoothScrollToPosition(scanList.size() - 1);
                }
            }

            // Reached for valid, invalid and duplicate entries alike, so the field is emptied for
            // the next scan in every case.
            edittext_asn_scan_input.setText("");
            updateHintVisibility();
        }
        // Reopens the gate so the next ENTER can schedule another call.
        handleCount = 0;
    }

    /**
     * Shows the plain save label when the list is null or empty, and otherwise appends the count;
     * with 3 entries the label gets " (3)" added. It is called at view creation and from the row
     * attach and detach listener.
     */
    public void updateSaveButton() {
        String newLabel;
        if(scanList == null || scanList.isEmpty()) {
            newLabel = getString(R.string.common_save);
        } else {
            newLabel = getString(R.string.common_save) + " (" + scanList.size() + ")";
        }

        saveButton.setText(newLabel);
    }

    public void updateHintVisibility() {
        if(scanList == null || scanList.isEmpty()) {
            relativelayout_asn_scan_input_hint.setVisibility(View.VISIBLE);
            view_asn_scan_input_hint_line.setVisibility(View.VISIBLE);
        } else if(scanList.size() > 0) {
            relativelayout_asn_scan_input_hint.setVisibility(View.GONE);
            view_asn_scan_input_hint_line.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the same content as insertScanList to the check endpoint and branches on the result
     * code: SUCCESS goes straight to the insert, FAIL.DUP shows the message and calls onResume on
     * confirm, and FAIL.LLP shows the message and inserts anyway on confirm. Any other code leaves
     * the page unchanged.
     */
    public void submitAsns() {
        ShipmentDto shipmentDto = new ShipmentDto();
        shipmentDto.setShmptAsnVoList(scanList);
        shipmentDto.setShmptNo(getArguments().getString("shmptNo"));
        shipmentDto.setNodeCd(getArguments().getString("nodeCd"));
        shipmentDto.setNodeCcd(getArguments().getString("nodeCcd"));

        Call<ShipmentSvo> call = RetrofitClientManager.getRetrofit("tms")
                .create(ShipmentApi.class).checkAsnList(shipmentDto);

        new CelloCallWrapper<ShipmentSvo>().addListener(this).setCall(call)
                .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {

                    @Override
                    public void onSuccess(ShipmentSvo shipmentSvo) {

                        if("SUCCESS".equals(shipmentSvo.getResultCode())) {

                            insertScanList();

                        } else if("FAIL.DUP".equals(shipmentSvo.getResultCode())) {
                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                                @Override
                                public void onPositiveActionClicked(AlertDialogFragment dialog) {
                                    // onResume resets handleCount, refocuses the field and reloads
                                    // the server's ASN numbers before the next attempt.
                                    onResume();
                                    super.onPositiveActionClicked(dialog);
                                }
                            };
                            builder.title(getString(R.string.common_error));
                            builder.message(shipmentSvo.getResultMessage()).positiveAction(getString(R.string.common_confirm));
                            AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
                            alert.show(getFragmentManager(), null);
                            alert.setCancelable(false);

                        } else if("FAIL.LLP".equals(shipmentSvo.getResultCode())) {

                            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                                @Override
                                public void onPositiveActionClicked(AlertDialogFragment dialog) {
                                    insertScanList();
                                    super.onPositiveActionClicked(dialog);
                                }
                            };
                            builder.title(getString(R.string.common_error));
                            builder.message(shipmentSvo.getResultMessage()).positiveAction(getString(R.string.common_confirm));
                            AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
                            alert.show(getFragmentManager(), null);
                            alert.setCancelable(false);
                        }

                    }
                }).execute();
    }

    /**
     * Builds the localized labels handed to ShipmentAsnAdapter when it is constructed, keyed by
     * fixed strings.
     */
    public Map<String, String> getDialogLabels() {
        Resources r = getResources();
        Map<String, String> dialogLabels = new HashMap<>();
        dialogLabels.put("DELETE", r.getString(R.string.common_delete));
        dialogLabels.put("DEL_MESSAGE", r.getString(R.string.Z00019));
        dialogLabels.put("OK", r.getString(R.string.common_confirm));
        dialogLabels.put("CANCEL", r.getString(R.string.common_cancel));
        return dialogLabels;
    }

    /**
     * Compares each scanList entry with scannedAsnNos. The break leaves only the inner loop, so
     * each matching entry shows its own warning; two duplicated entries give two dialogs. The
     * method returns true if any entry matched.
     */
    public boolean hasDuplicateAsn() {
        boolean isDuplicated = false;
        /* 중복검사 */
        for (ShipmentAsnVo vo: scanList) {
            for (String no: scannedAsnNos) {
                if(vo.getAsnNo().equals(no)) {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
                    builder.title(getString(R.string.common_warning));
                    builder.message(getString(R.string.Z00022) + " (" + vo.getAsnNo() + ")").positiveAction(getString(R.string.common_confirm));
                    AlertDialogFragment mdDialog = AlertDialogFragment.newInstance(builder);
                    mdDialog.show(getFragmentManager(), null);
                    mdDialog.setCancelable(false);
                    isDuplicated = true;
                    break;
                }
            }
        }

        return isDuplicated;
    }
    /**
     * 블루투스 스캐너 동기화 로직
     */

    private final BroadcastReceiver aclReceiver = new BroadcastReceiver() {
        // onStart registers this receiver for ACL_DISCONNECTED only, so the other two branches
        // just log; a disconnect shows a toast on this page.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d(logTag, "Device : " + device);
            if(BluetoothDevice.ACTION_FOUND.equals(action)) {
                Log.d(logTag, "ACTION_FOUND");
            } else if(BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                Log.d(logTag, "ACTION_ACL_CONNECTED");
            } else if(BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                Log.d(logTag, "ACTION_ACL_DISCONNECTED");
                ToastUtil.showToast(fragment, getString(R.string.Z00014));
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 3 is the one used in onStart for the Bluetooth enable request. When
        // Bluetooth is turned on, Bluetooth settings are opened with a toast; a refusal shows a
        // warning. Other codes are ignored.
        switch (requestCode) {
            case 3:
                if(resultCode == Activity.RESULT_OK) {
                    ToastUtil.showToast(fragment, getString(R.string.Z00016) + "\n" + getString(R.string.Z00013));
                    Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                    startActivity(intent);
                } else {
                    SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
                    builder.title(getString(R.string.common_warning));
                    builder.message(getString(R.string.Z00017)).positiveAction(getString(R.string.common_confirm));
                    AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
                    alert.show(getFragmentManager(), null);
                    alert.setCancelable(false);
                }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Requests an options menu, which onCreateOptionsMenu then empties. With no Bluetooth
        // adapter a warning is shown, but the page still opens.
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter == null) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
            builder.title(getString(R.string.common_warning));
            builder.message(getString(R.string.Z00015)).positiveAction(getString(R.string.common_confirm));
            AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
            alert.show(getFragmentManager(), null);
            alert.setCancelable(false);
        }

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        // Reports this page to Firebase Analytics under the screen name "AsnScan".
        mFirebaseAnalytics.setCurrentScreen(getActivity(), "AsnScan", null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Empties the menu so none of the activity's items appear on this page; onResume calls
        // invalidateOptionsMenu so this runs again.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The bound view fields are read only after this superclass call.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        saved = false;

        asnListView = recyclerview_asn_scan_list;

        asnListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        saveButton = (Button) rootView.findViewById(R.id.button_asn_scan_list_save);

        // With no item animator, adding, removing or replacing rows is not animated.
        asnListView.setItemAnimator(null);
        handleCount = 0;

        // A new list on each view creation drops entries from an earlier view; the adapter below
        // is built over this same list.
        scanList = new ArrayList<>();

        FragmentManager fm = getActivity().getFragmentManager();
        adapter = new ShipmentAsnAdapter(scanList, getDialogLabels(), fm, false);
        asnListView.setAdapter(adapter);

        shipmentNo = getArguments().getString("shmptNo");
        manifestNo = getArguments().getString("mnfNo");
        shipmentScd = getArguments().getString("shmptScd");
        nodeCode = getArguments().getString("nodeCd");


        // The title is the "nodeNm" argument, or the scan title when that argument is missing or
        // empty.
        String nodeName = getArguments().get("nodeNm") == null || "".equals(getArguments().get("nodeNm").toString()) ? getString(R.string.SCAN_ASN) : getArguments().get("nodeNm").toString();

        toolbar.setTitle(nodeName);

        // The activity takes key events and the field holds focus, so keyed-in text lands in the
        // field.
        getActivity().takeKeyEvents(true);
        edittext_asn_scan_input.requestFocus();

        // Only the first ENTER schedules handleInput; while handleCount is 1, further ENTER events
        // are ignored. The soft keyboard's action comes without a key event and counts as ENTER.
        // handleInput sets the count back to 0 when it finishes. The handler runs 100 ms later on
        // the main thread. Returning false leaves the event unconsumed.
        edittext_asn_scan_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if(event == null || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if(handleCount < 1) {
                        handleCount++;
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                handleInput();
                            }
                        }, 100);
                    }
                }
                return false;
            }
        });

        updateSaveButton();

        // Keeps the save label in step as rows attach and detach. The hint is refreshed here only
        // on detach; handleInput refreshes it after adding a row.
        asnListView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                updateSaveButton();
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                updateHintVisibility();
                updateSaveButton();
            }
        });

        // Created before loadAsnNos, whose success callback appends to it, and before any
        // handleInput call reads it.
        scannedAsnNos = new ArrayList<>();
        fragment = this;

        loadAsnNos();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any Bluetooth device discovery when the page is destroyed, if the device has an
        // adapter.
        if(bluetoothAdapter != null) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onStart, so the receiver is active only between start and
        // stop.
        if(aclReceiver != null) {
            getActivity().unregisterReceiver(aclReceiver);
        }
    }

    @Override
    public void onResume() {

        // Rebuilds the options menu, which onCreateOptionsMenu clears again.
        getActivity().invalidateOptionsMenu();
        // 리스트에서 다른 화면으로 이동했다가 돌아왔을 때에도 초기화해야 함

        handleCount = 0;
        edittext_asn_scan_input.requestFocus();

        // Reloads the server's numbers each time the page resumes, appending to scannedAsnNos.
        loadAsnNos();

        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start and unregistered in onStop.
        getActivity().registerReceiver(aclReceiver, new IntentFilter(BluetoothDevice.ACTION_ACL_DISCONNECTED));

        Log.d(logTag, "getDefaultAdapter():" + BluetoothAdapter.getDefaultAdapter());

        // profile 4: input device (HID)
        int connectionState = BluetoothAdapter.getDefaultAdapter() != null ?
                BluetoothAdapter.getDefaultAdapter().getProfileConnectionState(4) : -1;
        // No adapter gives -1 here, but that case is skipped by the null check. With Bluetooth on
        // but no input device connected, Bluetooth settings open. With Bluetooth off, the user is
        // asked to enable it. Either happens once for this page, not on every start.
        if(!bluetoothPrompted && connectionState != BluetoothProfile.STATE_CONNECTED && bluetoothAdapter != null) {
            bluetoothPrompted = true;
            if(bluetoothAdapter.isEnabled()) {
                Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
                startActivity(intent);
                ToastUtil.showToast(fragment, getString(R.string.Z00013));
            } else {
                Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivityForResult(intent, 3);
            }
        }
        // Reopens the ENTER gate on each start.
        handleCount = 0;
    }

    @OnClick(R.id.button_asn_scan_list_save)
    public void saveScanList() {

        // An empty list only shows a toast. Otherwise any entry the server already holds blocks
        // the save, and the rest ask for confirmation first.
        if (!scanList.isEmpty() && scanList != null) {
            if (!hasDuplicateAsn()) {

                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(AlertDialogFragment dialog) {

                        // Disables the confirm button so a second tap cannot start another
                        // submission; if the cast or lookup throws, the trace is printed and
                        // submission still goes ahead.
                        try {
                            ((Dialog) (dialog.getDialog())).getPositiveButton().setEnabled(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        submitAsns();
                        super.onPositiveActionClicked(dialog);
                    }

                    @Override
                    public void onNegativeActionClicked(AlertDialogFragment dialog) {

                        super.onNegativeActionClicked(dialog);
                    }

                };
                builder.title(getString(R.string.common_save));
                builder.message(getString(R.string.C00003)).positiveAction(getString(R.string.common_confirm)).negativeAction(getString(R.string.common_cancel));
                AlertDialogFragment alert = AlertDialogFragment.newInstance(builder);
                alert.show(getFragmentManager(), null);

                alert.setCancelable(false);

            }
        } else {
            ToastUtil.showToast(fragment, getString(R.string.C00009));
        }
    }
}
