/*
 * Runs a camera page where the user scans ASN barcodes for one shipment, builds a list of them,
 * and submits it to the server in two stages. On view creation it starts continuous decoding and
 * creates an empty list that it shares with the list adapter. It also fetches the numbers the
 * server already holds for the shipment into existingAsnNos. Each scan is validated and
 * de-duplicated before it is added. Save runs a local duplicate check and a confirmation dialog,
 * then sends a check request whose result code decides whether the insert request follows. Most
 * dialogs pause the capture manager while they are shown and resume it, or leave the page, when
 * dismissed.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.zalsavel.ce.mobile.tms.common.TmsConstants;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentAsnVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;
import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.Dialog;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.ImageButton;
import com.sds.opus.widget.TextView;

import retrofit2.Call;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Page that collects scanned ASN numbers for one shipment and submits them. A scan is rejected if
 * its number fails AsnValidator.validate, is already held by the server for this shipment
 * (existingAsnNos), or is already in this session's list (asnList).
 */
@PageLayout(layoutRes = R.layout.page_tms_shipment_asn_camera)
public class ShipmentAsnCameraPageFragment extends BasePageFragment implements DecoratedBarcodeView.TorchListener {
  @BindView(R.id.button_camera_cancel) Button button_camera_cancel;
  @BindView(R.id.button_camera_save) Button button_camera_save;
  /**
   * Created in onCreateView. It is paused while any dialog is open and while a scan is being
   * handled, so no new result arrives in the meantime.
   */
  private com.journeyapps.barcodescanner.CaptureManager captureManager;
  private DecoratedBarcodeView barcodeView;
  /**
   * ASN numbers the server already holds for this shipment. loadExistingAsns fills it
   * asynchronously, and a failed insert replaces it. Until the fetch returns it is empty, so early
   * scans are checked only against asnList.
   */
  private List<String> existingAsnNos;
  /**
   * This session's scans. It is the same list instance the adapter holds, so it is mutated in
   * place and the adapter is notified.
   */
  private List<ShipmentAsnVo> asnList;
  /**
   * Captured in onCreateView and used by the adapter's delete dialog.
   */
  private FragmentManager fragmentManager;
  private RecyclerView asnRecyclerView;
  private ShipmentAsnCameraAdapter adapter;
  /**
   * Set to this in onCreateView; the barcode callback reads the arguments and activity through it.
   */
  private ShipmentAsnCameraPageFragment self;
  /**
   * Set true only in finishWithResult, which passes it to the detail page as argument 1.
   */
  private boolean saved;
  /**
   * Assigned only when the device has a camera flash; otherwise it stays null, which
   * updateTorchMenu checks. This item is shown while the torch is off, and tapping it turns the
   * torch on.
   */
  private MenuItem flashlightOffItem;
  private MenuItem flashlightOnItem;
  /**
   * The shipment, node and manifest numbers are copied from the arguments in onCreateView. They
   * are used to refill server-rejected items.
   */
  private String shipmentNo;
  private String nodeCd;
  @BindView(R.id.recyclerview_asn_camera) RecyclerView recyclerview_asn_camera;
  private String mnfNo;
  /**
   * Same object as this; passed to the toast shown when saving an empty list.
   */
  private ShipmentAsnCameraPageFragment hostFragment;
  @BindView(R.id.zxing_barcode_scanner) DecoratedBarcodeView zxing_barcode_scanner;
  private final String logTag = "AsnCamPage";

  /**
   * Asks the package manager for FEATURE_CAMERA_FLASH; an activity must be attached.
   */
  private boolean hasFlashlight() {
    return getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
  }

  /**
   * Returning false while scans are pending keeps the page and shows a warning. The confirm button
   * empties asnList before calling onBackPressed again, so the next check sees an empty list and
   * returns true. With no scans it returns true at once.
   */
  @Override
  public boolean isRetainable() {
    if (asnList.size() > 0) {
      SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
        @Override
        public void onPositiveActionClicked(AlertDialogFragment dialog) {
          // The list is cleared first, so the repeated back press is allowed instead of reopening
          // this dialog.
          asnList.clear();
          super.onPositiveActionClicked(dialog);
          dialog.getActivity().onBackPressed();
        }

        @Override
        public void onNegativeActionClicked(AlertDialogFragment dialog) {
          super.onNegativeActionClicked(dialog);
          captureManager.onResume();
        }
      };
      AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
      builder.title(getString(R.string.common_warning));
      builder.message(getString(R.string.Z00025))
          .positiveAction(getString(R.string.common_confirm))
          .negativeAction(getString(R.string.common_cancel));
      dialog.show(getFragmentManager(), "");
      dialog.setCancelable(false);
      // Scanning pauses while the dialog is up; cancelling resumes it.
      captureManager.onPause();
      return false;
    }
    return true;
  }

  /**
   * Compares every pending number with every server-held number. The break leaves only the inner
   * loop, so each pending number that matches shows its own warning dialog. Returns true if any
   * number matched, and scanning stays paused until a warning is confirmed.
   */
  public boolean hasDuplicateAsn() {
    boolean hasDuplicate = false;
    for (ShipmentAsnVo shipmentAsnVo : asnList) {
      for (String existingAsnNo : existingAsnNos) {
        if (shipmentAsnVo.getAsnNo().equals(existingAsnNo)) {
          SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment dialog) {
              super.onPositiveActionClicked(dialog);
              captureManager.onResume();
            }
          };
          builder.title(getString(R.string.common_warning));
          builder.message(getString(R.string.Z00022) + " (" + shipmentAsnVo.getAsnNo() + ")").positiveAction(getString(R.string.common_confirm));
          AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
          dialog.show(getFragmentManager(), null);
          dialog.setCancelable(false);
          captureManager.onPause();
          hasDuplicate = true;
          break;
        }
      }
    }
    return hasDuplicate;
  }

  /**
   * Both torch callbacks are empty; the menu state is kept by onOptionsItemSelected and
   * updateTorchMenu instead.
   */
  @Override
  public void onTorchOn() {

  }

  @Override
  public void onTorchOff() {

  }

  @OnClick(R.id.button_camera_cancel)
  public void cancel(Button button) {
    // Leaves the page by the same path as the back key.
    getActivity().onBackPressed();
  }

  /**
   * With three pending scans the label reads "Save (3)"; a null or empty list gives the plain save
   * label.
   */
  public void updateSaveButton() {
    String saveButtonText;
    if (asnList != null && !asnList.isEmpty()) {
      saveButtonText = getString(R.string.common_save) + " (" + asnList.size() + ")";
    } else {
      saveButtonText = getString(R.string.common_save);
    }
    button_camera_save.setText(saveButtonText);
  }

  /**
   * Sends the shipment number from the "shmptNo" argument to fetchAsnList. On success each
   * returned ASN number is appended to existingAsnNos. It appends rather than replaces, and relies
   * on onCreateView having created a fresh list just before. A null or empty response list adds
   * nothing.
   */
  public void loadExistingAsns() {
    ShipmentDto param = new ShipmentDto();
    param.setShmptNo(getArguments().getString("shmptNo"));

    String log = param.log();
    Crashlytics.log(Log.INFO, logTag, "slt: " + log);

    Call<ShipmentSvo> caller = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class).fetchAsnList(param);

    new CelloCallWrapper<ShipmentSvo>()
        .addListener(this)
        .setCall(caller)
        .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
          @Override
          public void onSuccess(ShipmentSvo response) {
            List<ShipmentAsnVo> asns = response.getAsnVoList();
            Crashlytics.log(Log.INFO, logTag,
                String.format(Locale.getDefault(), "slt(%s): %d", response.getErrorcode(), (asns == null) ? (-1) : (asns.size())));
            if (asns != null && !asns.isEmpty()) {
              for (ShipmentAsnVo s : asns) {
                existingAsnNos.add(s.getAsnNo());
              }
            }
          }
        }).execute();
  }

  /**
   * This is the check stage. It sends the whole pending list, with the shipment and node
   * arguments, to checkAsnList. SUCCESS goes straight to insertAsns. FAIL.DUP shows the server
   * message and sends nothing more. FAIL.LLP shows the message, and confirming it still inserts.
   * Any other result code shows nothing.
   */
  public void submitAsns() {
    ShipmentDto param = new ShipmentDto();
    param.setShmptAsnVoList(asnList);
    param.setShmptNo(getArguments().getString("shmptNo"));
    param.setNodeCd(getArguments().getString("nodeCd"));
    param.setNodeCcd(getArguments().getString("nodeCcd"));

    Call<ShipmentSvo> caller = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class).checkAsnList(param);

    new CelloCallWrapper<ShipmentSvo>()
        .addListener(this)
        .setCall(caller)
        .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
          @Override
          public void onSuccess(ShipmentSvo response) {
            String resultCode = response.getResultCode();

            if ("SUCCESS".equals(resultCode)) {
              insertAsns();
            } else if ("FAIL.DUP".equals(resultCode)) {
              SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public void onPositiveActionClicked(AlertDialogFragment dialog) {
                  // Calls the page's own onResume to restart the barcode view and capture manager
                  // and to reset the torch menu.
                  ShipmentAsnCameraPageFragment.this.onResume();
                  super.onPositiveActionClicked(dialog);
                }
              };
              builder.title(getString(R.string.common_error));
              builder.message(response.getResultMessage()).positiveAction(getString(R.string.common_confirm));
              AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
              dialog.show(getFragmentManager(), null);
              dialog.setCancelable(false);
            } else if ("FAIL.LLP".equals(resultCode)) {
              SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public void onPositiveActionClicked(AlertDialogFragment dialog) {
                  // Confirming this message continues to the insert, unlike FAIL.DUP.
                  insertAsns();
                  super.onPositiveActionClicked(dialog);
                }
              };
              builder.title(getString(R.string.common_error));
              builder.message(response.getResultMessage()).positiveAction(getString(R.string.common_confirm));
              AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
              dialog.show(getFragmentManager(), null);
              dialog.setCancelable(false);
            }
          }
        }).execute();
  }

  /**
   * Sends the same payload as submitAsns to insertAsnList. On SUCCESS a save dialog opens whose
   * confirm calls finishWithResult. On any other code the list is reduced to the rejected items,
   * the server's numbers are refreshed, and an error dialog is shown.
   */
  public void insertAsns() {
    ShipmentDto param = new ShipmentDto();
    param.setShmptAsnVoList(asnList);
    param.setShmptNo(getArguments().getString("shmptNo"));
    param.setNodeCd(getArguments().getString("nodeCd"));
    param.setNodeCcd(getArguments().getString("nodeCcd"));

    String log = param.log();
    Crashlytics.log(Log.INFO, logTag, String.format(Locale.getDefault(), "ins(%d): %s", ((asnList == null) ? (-1) : (asnList.size())), log));

    Call<ShipmentSvo> caller = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class).insertAsnList(param);

    new CelloCallWrapper<ShipmentSvo>()
        .addListener(this)
        .setCall(caller)
        .setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
          @Override
          public void onSuccess(ShipmentSvo response) {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
              @Override
              public void onPositiveActionClicked(AlertDialogFragment dialog) {
                super.onPositiveActionClicked(dialog);
                finishWithResult();
              }

              @Override
              public void onNegativeActionClicked(AlertDialogFragment dialog) {
                super.onNegativeActionClicked(dialog);
                ShipmentAsnCameraPageFragment.this.onResume();
              }
            };
            // The builder is created before the branch, so both outcomes share its handlers. The
            // positive button is used only on success and the negative button only on failure.
            String resultCode = response.getResultCode();
            if ("SUCCESS".equals(resultCode)) {
              builder.title(getString(R.string.common_save));
              builder.message(getString(R.string.C00004)).positiveAction(getString(R.string.common_confirm));
              AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
              dialog.show(getFragmentManager(), null);
              dialog.setCancelable(false);
            } else {
              // keep only the rejected ASNs in the list so they can be corrected
              List<ShipmentAsnVo> errorAsnVoList = response.getErrAsnVoList();
              if (errorAsnVoList != null && errorAsnVoList.size() > 0) {
                // The list is cleared and refilled in place rather than replaced, because the
                // adapter holds the same list instance.
                asnList.clear();
                for (ShipmentAsnVo vo : errorAsnVoList) {
                  Log.d(logTag, "asnNo:" + vo.getAsnNo());
                  // Rejected entries get the same fields a fresh scan gets, so a resubmit sends
                  // complete items. The departure node is set to nodeCd and the shipper order
                  // number to the ASN number; for example, a rejected "A1" comes back with
                  // shprOrderNo "A1".
                  vo.setShmptNo(shipmentNo);
                  vo.setNodeCd(nodeCd);
                  vo.setMnfNo(mnfNo);
                  vo.setDepNodeCd(nodeCd);
                  vo.setShprOrderNo(vo.getAsnNo());
                  asnList.add(vo);
                }
                adapter.notifyDataSetChanged();
              }

              List<ShipmentAsnVo> allAsnVoList = response.getAsnVoList();
              if (allAsnVoList != null && allAsnVoList.size() > 0) {
                // Replaced only when the server returns a non-empty list, so later scans are
                // checked against the server's current numbers.
                existingAsnNos.clear();
                for (ShipmentAsnVo vo : allAsnVoList) {
                  existingAsnNos.add(vo.getAsnNo());
                }
              }

              // the confirm button is the negative action, so closing the dialog resumes scanning
              builder.title(getString(R.string.common_error));
              builder.message(response.getResultMessage()).negativeAction(getString(R.string.common_confirm));
              AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
              dialog.show(getFragmentManager(), null);
              dialog.setCancelable(false);
            }
          }
        }).execute();
  }

  /**
   * Registers four arguments for the shipment detail route: 1 the saved flag (true), 2 the
   * shipment number, 3 the manifest number, and 4 the "shmptScd" argument.
   */
  public void finishWithResult() {
    saved = true;
    PageArg arg1 = new PageArg(1, saved);
    navigator.registerItem(PageRoute.shipmentDetail, arg1);
    PageArg arg2 = new PageArg(2, getArguments().getString("shmptNo"));
    navigator.registerItem(PageRoute.shipmentDetail, arg2);
    PageArg arg3 = new PageArg(3, getArguments().getString("mnfNo"));
    navigator.registerItem(PageRoute.shipmentDetail, arg3);
    PageArg arg4 = new PageArg(4, getArguments().getString("shmptScd"));
    navigator.registerItem(PageRoute.shipmentDetail, arg4);

    // Emptied before going back, so isRetainable lets the page close without its pending-scan
    // warning.
    asnList.clear();
    getActivity().onBackPressed();
  }

  /**
   * Forces the torch off and shows the "off" item. Called on pause and resume so the torch and the
   * menu agree. It does nothing when the flash items were never created.
   */
  public void updateTorchMenu() {
    if (flashlightOffItem != null && flashlightOnItem != null) {
      barcodeView.setTorchOff();
      flashlightOffItem.setVisible(true);
      flashlightOnItem.setVisible(false);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Needed for onCreateOptionsMenu to be called for this page.
    setHasOptionsMenu(true);
    FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
    mFirebaseAnalytics.setCurrentScreen(getActivity(), "AsnCam", null);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // Clears any items already in the menu; without a flash the menu is left empty.
    menu.clear();

    if (hasFlashlight()) {
      getActivity().getMenuInflater().inflate(R.menu.tms_options_flashlight, menu);
      flashlightOffItem = menu.findItem(R.id.tms_options_flashlight_off);
      flashlightOnItem = menu.findItem(R.id.tms_options_flashlight_on);
    }
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The annotated views are used right after this call, so super must have inflated and bound
    // them.
    View rootView = super.onCreateView(inflater, container, savedInstanceState);
    self = this;
    saved = false;

    barcodeView = zxing_barcode_scanner;
    // Results keep arriving at barcodeCallback until the view is paused; the callback pauses the
    // capture manager itself to stop repeats.
    barcodeView.decodeContinuous(barcodeCallback);
    barcodeView.setTorchListener(this);
    captureManager = new com.journeyapps.barcodescanner.CaptureManager(getActivity(), barcodeView);

    Display display = getActivity().getWindowManager().getDefaultDisplay();
    Point size = new Point();
    display.getSize(size);
    int screenHeight = size.y;
    int inDp = 120;
    // The list height is half the screen minus a third of 120 dp. For example, on a 1920 px screen
    // at density 3, 120 dp is 360 px, giving 960 - 120 = 840 px.
    int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, inDp, getResources().getDisplayMetrics()));
    asnRecyclerView = recyclerview_asn_camera;
    asnRecyclerView.getLayoutParams().height = screenHeight / 2 - (px / 3);
    asnRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
    // Inserts and removals appear without change animations.
    asnRecyclerView.setItemAnimator(null);

    fragmentManager = getFragmentManager();

    // A recreated view gets a new list and list view; a surviving adapter is pointed at both.
    asnList = new ArrayList<>();
    // A recreated view gets a new list. A surviving adapter is pointed at it, so the adapter and
    // the page share one instance.
    if (adapter == null) {
      adapter = new ShipmentAsnCameraAdapter(asnList);
    } else {
      adapter.asnList = asnList;
    }
    asnRecyclerView.setAdapter(adapter);

    existingAsnNos = new ArrayList<>();
    // The fetch is asynchronous, so existingAsnNos stays empty until the response arrives.
    loadExistingAsns();
    updateSaveButton();

    // Refreshes the save count whenever a row view is attached or detached.
    asnRecyclerView.addOnChildAttachStateChangeListener(
        new RecyclerView.OnChildAttachStateChangeListener() {
          @Override
          public void onChildViewAttachedToWindow(View view) {
            updateSaveButton();
          }

          @Override
          public void onChildViewDetachedFromWindow(View view) {
            updateSaveButton();
          }
        });
    String name = getString(R.string.SCAN_ASN);
    // The title uses the "nodeNm" argument when it is present and non-blank, and otherwise the
    // SCAN_ASN string.
    if (getArguments().get("nodeNm") != null && !"".equals(getArguments().get("nodeNm").toString())) {
      name = getArguments().get("nodeNm").toString();
    }
    toolbar.setTitle(name);

    shipmentNo = getArguments().getString("shmptNo");
    mnfNo = getArguments().getString("mnfNo");
    nodeCd = getArguments().getString("nodeCd");
    hostFragment = this;
    return rootView;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The capture manager is released after the base class teardown.
    captureManager.onDestroy();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // The two items swap: tapping "off" turns the torch on and shows "on", and tapping "on" does
      // the reverse.
      case R.id.tms_options_flashlight_off:
        barcodeView.setTorchOn();
        flashlightOffItem.setVisible(false);
        flashlightOnItem.setVisible(true);
        break;
      case R.id.tms_options_flashlight_on:
        barcodeView.setTorchOff();
        flashlightOffItem.setVisible(true);
        flashlightOnItem.setVisible(false);
        break;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onPause() {
    super.onPause();
    // The barcode view and capture manager stop, then the torch is forced off.
    barcodeView.pause();
    captureManager.onPause();
    updateTorchMenu();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    // Forwards permission results so the capture manager can react to the camera permission.
    captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Requests a rebuild of the options menu through onCreateOptionsMenu, so the flash item
    // references are reset.
    getActivity().invalidateOptionsMenu();
    barcodeView.resume();
    captureManager.onResume();
    updateTorchMenu();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The capture manager's state is saved together with the page state.
    captureManager.onSaveInstanceState(outState);
  }

  /**
   * An empty list shows the C00009 toast. Otherwise, if no pending number is already on the
   * server, a confirm dialog opens. Its confirm disables its own button and calls submitAsns.
   */
  @OnClick(R.id.button_camera_save)
  public void save(Button button) {
    if (asnList.isEmpty() || asnList == null) {
      ToastUtil.showToast(hostFragment, getString(R.string.C00009));
    } else {
      if (!hasDuplicateAsn()) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
          @Override
          public void onPositiveActionClicked(AlertDialogFragment dialog) {
            // prevent the request from being sent twice
            try {
              ((Dialog) dialog.getDialog()).getPositiveButton().setEnabled(false);
            } catch (Exception e) {
              // If the button cannot be disabled, the error is only printed and the submit still
              // goes ahead.
              e.printStackTrace();
            }

            submitAsns();
            super.onPositiveActionClicked(dialog);
          }

          @Override
          public void onNegativeActionClicked(AlertDialogFragment dialog) {
            super.onNegativeActionClicked(dialog);
            captureManager.onResume();
          }
        };
        builder.title(getString(R.string.common_save));
        builder.message(getString(R.string.C00003))
            .positiveAction(getString(R.string.common_confirm))
            .negativeAction(getString(R.string.common_cancel));
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        dialog.show(getFragmentManager(), null);
        dialog.setCancelable(false);
        // Scanning pauses while the dialog is up. Cancel resumes it; confirm leaves it paused
        // through the check and insert requests.
        captureManager.onPause();
      }
    }
  }

  /**
   * Checks in order: format, then the server's numbers (Z00022), then this session's list
   * (Z00023). Only a number passing all three is added. Every warning dialog calls
   * captureManager.onResume() when confirmed.
   */
  private com.journeyapps.barcodescanner.BarcodeCallback barcodeCallback = new com.journeyapps.barcodescanner.BarcodeCallback() {
    @Override
    public void barcodeResult(com.journeyapps.barcodescanner.BarcodeResult result) {
      Log.d(logTag, "BarcodeResult Callback Started");
      Log.d(logTag, "BarcodeResult Callback Result : " + result.getText());

      // scanning stays paused while the result is handled
      captureManager.onPause();

      if (result.getText() != null) {

        // validate returns {Boolean valid, message}. The message must not be null, since
        // toString is called on it even for valid numbers.
        Object[] validateObject = AsnValidator.validate(result.getText());
        // The cast unboxes the Boolean, so it must never be null.
        boolean isValid = (boolean) validateObject[0];
        String errorMsg = validateObject[1].toString();

        if (!isValid) {
          SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment dialog) {
              super.onPositiveActionClicked(dialog);
              captureManager.onResume();
            }
          };
          builder.title(getString(R.string.common_warning));
          builder.message(errorMsg + " (" + result.getText() + ")").positiveAction(getString(R.string.common_confirm));
          AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
          dialog.show(getFragmentManager(), null);
          dialog.setCancelable(false);
        } else {

          boolean hasDuplicateAsn = false;
          // The break stops at the first match, so at most one warning is shown for a scan.
          if (!existingAsnNos.isEmpty()) {
            for (String existingAsnNo : existingAsnNos) {
              if (result.getText().equals(existingAsnNo)) {
                hasDuplicateAsn = true;
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                  @Override
                  public void onPositiveActionClicked(AlertDialogFragment dialog) {
                    super.onPositiveActionClicked(dialog);
                    captureManager.onResume();
                  }
                };
                builder.title(getString(R.string.common_warning));
                builder.message(getString(R.string.Z00022) + " (" + result.getText() + ")").positiveAction(getString(R.string.common_confirm));
                AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
                dialog.show(getFragmentManager(), null);
                dialog.setCancelable(false);
                break;
              }
            }
          }

          if (!hasDuplicateAsn) {
            // Runs only if the number is not on the server, and compares it with this session's
            // scans.
            for (int i = 0; i < asnList.size(); i++) {
              if (asnList.get(i).getAsnNo().equals(result.getText())) {
                hasDuplicateAsn = true;
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                  @Override
                  public void onPositiveActionClicked(AlertDialogFragment dialog) {
                    super.onPositiveActionClicked(dialog);
                    captureManager.onResume();
                  }
                };
                builder.title(getString(R.string.common_warning));
                builder.message(getString(R.string.Z00023) + " (" + result.getText() + ")").positiveAction(getString(R.string.common_confirm));
                AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
                dialog.show(getFragmentManager(), null);
                dialog.setCancelable(false);
                break;
              }
            }
          }

          if (!hasDuplicateAsn) {
            // The new item takes its shipment, node and manifest numbers from the arguments. The
            // departure node repeats nodeCd, and the shipper order number repeats the scanned
            // text.
            ShipmentAsnVo shipmentAsnVo = new ShipmentAsnVo();
            shipmentAsnVo.setAsnNo(result.getText());
            shipmentAsnVo.setShmptNo(self.getArguments().getString("shmptNo"));
            shipmentAsnVo.setNodeCd(self.getArguments().getString("nodeCd"));
            shipmentAsnVo.setMnfNo(self.getArguments().getString("mnfNo"));
            shipmentAsnVo.setDepNodeCd(self.getArguments().getString("nodeCd"));
            shipmentAsnVo.setShprOrderNo(result.getText());
            asnList.add(shipmentAsnVo);
            adapter.notifyDataSetChanged();
            // Scrolls to the new last row; with five items that is index 4.
            asnRecyclerView.smoothScrollToPosition(asnList.size() - 1);

            ToastUtil.showToastWithSize(self.getActivity(), getString(R.string.Z00031), TmsConstants.FONT_SIZE);
            // Repeats the pause made on entry; the delayed task below is what restarts scanning.
            captureManager.onPause();

            // captureManager.onResume() is deferred by 80 ms after the confirmation toast.
            new Handler().postDelayed(new Runnable() {
              @Override
              public void run() {
                captureManager.onResume();
              }
            }, 80);
          }
        }
      }

      Log.d(logTag, "BarcodeResult Callback Finished");
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
    }
  };

  /**
   * Inner class, so it can reach the page's capture manager, fragment manager and strings. Its
   * list is the page's asnList instance, reassigned in onCreateView.
   */
  public class ShipmentAsnCameraAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ShipmentAsnVo> asnList;

    public class ShipmentAsnCameraViewHolder extends RecyclerView.ViewHolder {
      /**
       * Set only by bind; nothing in this code reads it.
       */
      ShipmentAsnVo asnVo;
      @BindView(R.id.textview_asn_camera_number_cnt) TextView tvAsnCameraNoCnt;
      @BindView(R.id.textview_asn_camera_number) TextView tvAsnCameraNo;
      @BindView(R.id.imageview_asn_camera_delete) ImageButton ibDelete;

      public ShipmentAsnCameraViewHolder(View v) {
        super(v);
        ButterKnife.bind(this, v);
      }

      /**
       * Shows the ASN number and a 1-based row number, so position 0 shows "1". A null item leaves
       * the row's previous text.
       */
      public void bind(ShipmentAsnVo vo, int pos) {
        if (vo != null) {
          asnVo = vo;
          tvAsnCameraNo.setText(vo.getAsnNo());
          tvAsnCameraNoCnt.setText(Integer.toString(pos+1));
        }
      }
    }

    public ShipmentAsnCameraAdapter(List<ShipmentAsnVo> asns) {
      this.asnList = asns;
    }

    @Override
    public int getItemCount() {
      return asnList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
      // The delete handler uses this position and item as they were when the row was bound.
      final ShipmentAsnVo item = asnList.get(position);
      ShipmentAsnCameraViewHolder holder = (ShipmentAsnCameraViewHolder) viewHolder;
      holder.bind(item, position);
      holder.ibDelete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment dialog) {
              try {
                ((Dialog) dialog.getDialog()).getPositiveButton().setEnabled(false);
              } catch (Exception e) {
                e.printStackTrace();
              }

              // After the removal, the rows from that position on are rebound so their numbers
              // shift. For example, deleting index 1 of 4 leaves 3 items, and the old third row
              // now shows "2".
              asnList.remove(position);
              notifyItemRemoved(position);
              notifyItemRangeChanged(position, asnList.size());
              super.onPositiveActionClicked(dialog);
              captureManager.onResume();
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment dialog) {
              super.onNegativeActionClicked(dialog);
              captureManager.onResume();
            }
          };
          builder.title(getString(R.string.common_delete));
          builder.message(getString(R.string.Z00019) + "\n[" + item.getAsnNo() + "]")
              .positiveAction(getString(R.string.common_confirm))
              .negativeAction(getString(R.string.common_cancel));
          AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
          // Uses the fragment manager captured in onCreateView.
          dialog.show(fragmentManager, "");
          dialog.setCancelable(false);
          captureManager.onPause();
        }
      });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      // The row is inflated against the parent without attaching it, so it gets the parent's
      // layout params and RecyclerView adds it itself.
      View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_tms_shipment_asn_camera, viewGroup, false);
      return new ShipmentAsnCameraViewHolder(v);
    }
  }
}
