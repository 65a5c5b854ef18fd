/*
 * Shows one shipment's route rows in a list and lets the driver act on the selected row: report
 * arrival, report completion, edit quantity counters and ULD counts, attach a photo and, at the
 * last UNLND row, a signature. onCreateView reads the shipment keys from the arguments and starts
 * loadShipmentDetails. That load's answer fills the shipment-level fields and hands the rows to
 * showDetailList, which picks the current row into shipmentDetailVo and currentPosition. Row taps
 * replace that selection, and every button, menu and dialog handler acts on it. Each server action
 * goes through a CelloCallWrapper on the "tms" Retrofit client; successful arrival, completion and
 * photo updates call loadShipmentDetails again. Confirm dialogs disable their own positive button
 * and store themselves in loadingDialog before a call, and the arrival and completion callbacks
 * dismiss it.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.file.FileUploader;
import com.zalsavel.ce.mobile.common.file.vo.DAFileInfo;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageArg;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.network.RetrofitClientManager;
import com.zalsavel.ce.mobile.common.util.DateUtil;
import com.zalsavel.ce.mobile.common.util.FileUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.tms.common.AlertDialogHelper;
import com.zalsavel.ce.mobile.tms.common.PhotoUtil;
import com.zalsavel.ce.mobile.tms.common.PlatformHelper;
import com.zalsavel.ce.mobile.tms.common.LegacyPlatformHelper;
import com.zalsavel.ce.mobile.tms.common.FroyoPlatformHelper;
import com.zalsavel.ce.mobile.tms.common.TmsCommonUtil;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;
import com.zalsavel.ce.mobile.tms.shipment.adapter.ShipmentDetailAdapter;
import com.zalsavel.ce.mobile.tms.shipment.vo.NodeItemUldVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.QgtPerfVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDetailVo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentDto;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentSvo;
import com.zalsavel.ce.mobile.tms.shipment.vo.ShipmentVo;
import com.crashlytics.android.Crashlytics;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.widget.Button;
import com.sds.opus.widget.TextView;

import retrofit2.Call;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@PageLayout(layoutRes = R.layout.page_tms_shipment_detail)
public class ShipmentDetailPageFragment extends BasePageFragment {

	/**
	 * The selected route row. showDetailList sets it to the first row whose atd is unset, or to
	 * the last row when none is, and a row tap replaces it. Every action reads its node code, node
	 * class code, seq and times. The handlers that start an action do nothing while it is null,
	 * which lasts until the first successful load that returns at least one row.
	 */
	ShipmentDetailVo shipmentDetailVo;

	/**
	 * Shipment number: the toolbar title, the key of most requests and the prefix of uploaded file
	 * names. It comes from the "shmptNo" argument in onCreateView and is replaced only by
	 * handleArgs.
	 */
	String shipmentNo;

	/**
	 * Shipper id, manifest number and status code start from the page arguments and are
	 * overwritten from the first ShipmentVo of each successful load; the status code is also
	 * copied onto every row by showDetailList.
	 */
	String shipperId;
	String manifestNo;
	String shipmentStatusCode;

	/**
	 * Document ids of the stored signature and landing image, taken from the first ShipmentVo of
	 * each load and handed to the next ShipmentDetailAdapter. They keep their old values when a
	 * load returns no ShipmentVo.
	 */
	String signId;
	String landingImageId;
	/**
	 * Set to true after an arrival or completion report succeeds, and registered for the shipment
	 * list route as the value of a PageArg with key 0.
	 */
	boolean dataChanged;
	/**
	 * GPS flag from the first ShipmentVo. Only the exact value "N" stops startGpsTracking, so null
	 * or any other value lets tracking start.
	 */
	String gpsTrackingYn;

	/**
	 * Its label decides its action in middleButtonClick: the ULD_CHG label opens the ULD dialog,
	 * and any other label opens the scan page.
	 */
	@BindView(R.id.button_scan_delivery_no)
	Button btnScanDeliveryNo;

	/**
	 * Labelled LDN_RPT or UNLDN_RPT from the selected row's node class code; the completion
	 * confirm dialog takes its title from this label.
	 */
	@BindView(R.id.button_report_delivery)
	Button btnReportDelivery;

	/**
	 * Action bar under the list, visible only after a successful load and hidden together with the
	 * list otherwise.
	 */
	@BindView(R.id.linearlayout_detail_button)
	LinearLayout linearlayout_detail_button;

	/**
	 * Adapter position of the selected row. It is compared with shipmentCount - 1 to detect the
	 * last row, where completion needs a signature and a successful completion stops GPS tracking.
	 */
	int currentPosition;

	/**
	 * Replaced by showDetailList on every successful load and null until the first one; only the
	 * empty-page refresh listener checks it for null.
	 */
	ShipmentDetailAdapter detailAdapter;
	/** The row touch listener of the latest load; the next load replaces it. */
	RecyclerView.OnItemTouchListener detailTouchListener;

	/**
	 * Confirm dialog whose positive button was disabled before its server call. The arrival and
	 * completion callbacks dismiss it on error and on success. The quantity and ULD saves also
	 * store into it, but their callbacks do not dismiss it.
	 */
	AlertDialogFragment loadingDialog;

	RecyclerView uldRecyclerView;
	@BindView(R.id.recyclerview_shipment_detail)
	RecyclerView rvDetailList;
	/**
	 * Set each time showUldChangeDialog opens. The dialog's save reads uldAdapter.nodeItems, and
	 * its reset and cancel actions ask uldAdapter whether anything changed.
	 */
	NodeItemUldAdapter uldAdapter;

	/**
	 * loadShipmentDetails shows the two layouts alternately: the list on a SUCCESS answer while
	 * the fragment is added, the empty one otherwise. Pulling either starts the same reload.
	 */
	@BindView(R.id.swipeRefreshLayout_shipment_detail)
	SwipeRefreshLayout swipeRefreshLayout_shipment_detail;

	@BindView(R.id.swiperefreshlayout_empty_shipment_detail)
	SwipeRefreshLayout swiperefreshlayout_empty_shipment_detail;
	
	/**
	 * Pad inside the latest signature dialog; it is set when that dialog is shown and read by its
	 * positive and clear actions and by uploadSignature.
	 */
	SignaturePad signaturePad;
	
	/**
	 * Set to true when a load returns a non-empty signature or landing image id; this class never
	 * sets them back to false.
	 */
	boolean hasSignature;
	boolean hasLandingImage;
	
	/**
	 * Last options item chosen while a row was selected. After the capture camera permission is
	 * granted, onRequestPermissionsResult replays it so the capture path goes on to the storage
	 * check; the default menu case clears it.
	 */
	MenuItem pendingMenuItem;

	/**
	 * Set to this at the end of onCreateView; it serves as the toast host and for the isAdded
	 * check when a load answer arrives.
	 */
	ShipmentDetailPageFragment hostFragment;


	/**
	 * openCamera sets both before starting the camera. onActivityResult clears photoPath after
	 * decoding, while photoFile is kept so that a failed landing-image update can delete the file.
	 */
	String photoPath;
	File photoFile;
    
	private final String logTag = "DetlPage";

	/**
	 * Row count from the latest load that also returned a ShipmentVo. Together with
	 * currentPosition it marks the last row; for example, with 4 rows position 3 is the last.
	 */
	int shipmentCount = 0;

	/**
	 * Both come from getInstance, so the uploader and the tracking state are shared with any other
	 * code that uses the same instances.
	 */
	private FileUploader fileUploader = FileUploader.getInstance();

	private GPSTrackingService gpsTrackingService = GPSTrackingService.getInstance();

	/**
	 * Shows the shipment number as the toolbar title.
	 */
	@Override
	public void initToolbar(Toolbar toolbar) {
		super.initToolbar(toolbar);
		toolbar.setTitle(shipmentNo);
	}

	/**
	 * Reloads only when the returned arguments carry key 1 with the value true; in that case keys
	 * 2, 3 and 4 replace the shipment number, manifest number and status code before the reload.
	 * Without that flag, keys 2 to 4 are ignored. Example: [(1,true),(2,"S2")] switches to S2 and
	 * reloads, while [(2,"S2")] alone changes nothing. The log lines print the values held before
	 * this update.
	 */
	@Override
	public void handleArgs(List<PageArg> args) {
		
		Log.d(logTag, "shmptNo:" + shipmentNo);
		Log.d(logTag, "mnfNo:" + manifestNo);
		Log.d(logTag, "shmptScd:" + shipmentStatusCode);
		Log.d(logTag, "shprId:" + shipperId);

		boolean isDataChanged = false;
		
		// update필요여부 확인
		for (PageArg arg : args) {
			if (arg.key == 1 && (Boolean) arg.value) {
				isDataChanged = true;
				break;
			}
		}
		
		if (isDataChanged) {

			for (PageArg arg : args) {
				if (arg.key == 2) {
					shipmentNo = (String) arg.value;
				}
	
				if (arg.key == 3) {
					manifestNo = (String) arg.value;
				}
	
				if (arg.key == 4) {
					shipmentStatusCode = (String) arg.value;
				}
			}	

			loadShipmentDetails();
		}
	}

	private PlatformHelper platformHelper = null;

	/**
	 * Returns true only when the permission is already granted. Otherwise it starts a system
	 * request tagged with permissionCode and returns false; the answer arrives later in
	 * onRequestPermissionsResult, which resumes the action for that code.
	 */
	public boolean requestPermissionIfNeeded(int permissionCode, String permissionName) {
		boolean isPermitted = false;

		if (ContextCompat.checkSelfPermission(getActivity(), permissionName) == PackageManager.PERMISSION_DENIED) {
        	if(ContextCompat.checkSelfPermission(getActivity(), permissionName) != PackageManager.PERMISSION_GRANTED){
        		requestPermissions(new String[]{permissionName}, permissionCode);
        	}
		} else {
			isPermitted = true;
		}

		return isPermitted;
	}

	/**
	 * Request codes matched in onRequestPermissionsResult and onActivityResult, so each must
	 * differ from the others. The camera permission has two codes so that its answer can resume
	 * either the barcode page or the capture path.
	 */
	private final int barcodePermissionCode = 5;
	private final int capturePermissionCode = 6;
	private final int storagePermissionCode = 7;

	private final int imageCaptureRequestCode =  8;

	/**
	 * Lowers one quantity counter by one, never below zero. index is 1-based into the array
	 * (callers pass the working currentCounts), so index 3 edits element 2. ArApCmptYn "Y" blocks
	 * every change with a toast. At a row that is not LND, the first two counters (PalletQty and
	 * RackQty) are blocked with a different toast. Example: 1 becomes 0 and shows "0"; 0 stays 0
	 * with no message.
	 */
	private void decrementCount(int index, int[] originalCounts, TextView tvNumber, boolean isArApCompleted, boolean isLoadingNode) {
		if (isArApCompleted) {
			
			ToastUtil.showToast(hostFragment, getString(R.string.Z00061));
		} else if(!isLoadingNode && (index == 1 || index == 2)){
			
			ToastUtil.showToast(hostFragment, getString(R.string.Z00062));
		} else {

			int currentValue = originalCounts[index - 1];
			if (currentValue > 0) {
				currentValue--;
				originalCounts[index - 1] = currentValue;

				// Uses the default locale's grouping; for example, 1234 shows as "1,234" in an
				// English locale.
				tvNumber.setText(String.format(Locale.getDefault(), "%,d", currentValue));
			}
		}
	}
	
	/**
	 * Prepares the delay-reason dialog. An LND row hides the unloading reasons and any other row
	 * hides the loading reasons, so the arrival reasons plus one set remain. Each "etc" choice
	 * sits in a RelativeLayout, with the radio button at child 0 and its text field at child 1.
	 * Nested there, these buttons are outside the RadioGroup's own one-checked rule, so the two
	 * listeners below keep a single choice by hand.
	 */
	private void setupDelayReasonViews(final Dialog d) {
		if (TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd())) {
			(d.findViewById(R.id.textview_delay_unloading)).setVisibility(View.GONE);

			(d.findViewById(R.id.radiobutton_delay_unloading1)).setVisibility(View.GONE);
			(d.findViewById(R.id.radiobutton_delay_unloading2)).setVisibility(View.GONE);
			(d.findViewById(R.id.radiobutton_delay_unloading3)).setVisibility(View.GONE);

			(d.findViewById(R.id.relativelayout_delay_unloading)).setVisibility(View.GONE);
		} else {
			(d.findViewById(R.id.textview_delay_loading)).setVisibility(View.GONE);

			(d.findViewById(R.id.radiobutton_delay_loading1)).setVisibility(View.GONE);
			(d.findViewById(R.id.radiobutton_delay_loading2)).setVisibility(View.GONE);
			(d.findViewById(R.id.radiobutton_delay_loading3)).setVisibility(View.GONE);

			(d.findViewById(R.id.relativelayout_delay_loading)).setVisibility(View.GONE);
		}

		// The three "etc" buttons share the click handler below.
		final RadioButton etc1 = (RadioButton) d.findViewById(R.id.radiobutton_delay_arrival_etc);
		final RadioButton etc2 = (RadioButton) d.findViewById(R.id.radiobutton_delay_loading_etc);
		final RadioButton etc3 = (RadioButton) d.findViewById(R.id.radiobutton_delay_unloading_etc);

		RadioGroup group = (RadioGroup) d.findViewById(R.id.radiogroup_delay);

		// Handler
		View.OnClickListener onClick = new View.OnClickListener() {
			// Clears every choice in the group, then checks the clicked "etc" button and opens its
			// field for typing. v's parent is the RelativeLayout, and that layout's parent is the
			// group. The button is checked only after the clearing loop, so the loop cannot undo
			// it.
			public void onClick(View v) {
				// 라디오 버튼 상태 그룹내 초기화
				final ViewGroup rg = (ViewGroup)v.getParent().getParent();

				for (int ii = rg.getChildCount() - 1; ii > -1; ii--) {
					Log.d("Dialog", ii + " : " + rg.getChildAt(ii));
					if (rg.getChildAt(ii) instanceof RadioButton) {
						((RadioButton)rg.getChildAt(ii)).setChecked(false);
					} else if (rg.getChildAt(ii) instanceof RelativeLayout) {
						((RadioButton)((RelativeLayout)rg.getChildAt(ii)).getChildAt(0)).setChecked(false);
						((EditText)((RelativeLayout)rg.getChildAt(ii)).getChildAt(1)).setText("");
						((EditText)((RelativeLayout)rg.getChildAt(ii)).getChildAt(1)).setFocusable(false);
					}
				}

				((RadioButton) v).setChecked(true);

				// edittext 활성화
				EditText edt;

				// Picks the field beside the clicked button by its id; any id other than the
				// loading and arrival ones falls to the unloading field.
				if (v.getId() == R.id.radiobutton_delay_loading_etc) {
					edt = (EditText)((ViewGroup) v.getParent()).findViewById(R.id.edittext_delay_loading_etc);
				} else if (v.getId() == R.id.radiobutton_delay_arrival_etc) {
					edt = (EditText)((ViewGroup) v.getParent()).findViewById(R.id.edittext_delay_arrival_etc);
				} else {
					edt = (EditText)((ViewGroup) v.getParent()).findViewById(R.id.edittext_delay_unloading_etc);
				}

				// A field can be typed in only while its row is chosen; the clearing loops set the
				// other fields back to not focusable.
				edt.setFocusable(true);
				edt.setFocusableInTouchMode(true);
				edt.requestFocus();

				// 키패드 보이기
				InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				// Forces the soft keyboard open for the field that has just taken focus.
				imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
			}
		};

		etc1.setOnClickListener(onClick);
		etc2.setOnClickListener(onClick);
		etc3.setOnClickListener(onClick);

		// 라디오 버튼 상태 변경시, 기타버튼 edittext 초기화
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			// Runs when a plain reason is checked through the group. It clears every "etc" row,
			// unchecking its button and emptying and locking its field, so a plain choice and an
			// "etc" choice are never checked together.
			@Override
			public void onCheckedChanged(final RadioGroup rg, int checkedId) {
				for (int ii = rg.getChildCount() - 1; ii > -1; ii--) {
					Log.d("Dialog", ii + " : " + rg.getChildAt(ii));
					if (rg.getChildAt(ii) instanceof RelativeLayout) {
						((RadioButton)((RelativeLayout)rg.getChildAt(ii)).getChildAt(0)).setChecked(false);
						((EditText)((RelativeLayout)rg.getChildAt(ii)).getChildAt(1)).setText("");
						((EditText)((RelativeLayout)rg.getChildAt(ii)).getChildAt(1)).setFocusable(false);
					}
				}
			}
		});
	}

	/**
	 * Shows the quantity dialog with four counters, PalletQty, RackQty, LdnQty and UnldnQty, each
	 * 0 when the server value is null. originalCounts keeps the loaded values and currentCounts
	 * holds the edits made with the plus and minus icons. Save compares the two arrays and, after
	 * a second confirm, sends only the fields that differ; reset copies the originals back. With
	 * ArApCmptYn "Y" the dialog gets only a close action.
	 */
	private void showQgtPerfDialog(QgtPerfVo qgtPerfVo) {

		final int[] originalCounts = new int[4];
		final int[] currentCounts = new int[4];

		final boolean isArApCompleted = "Y".equals(qgtPerfVo.getArApCmptYn());
		final boolean isLoadingNode = TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd());

		// intValue cuts a BigDecimal to int, so a fractional quantity such as 2.7 shows as 2.
		originalCounts[0] = (qgtPerfVo.getPalletQty() == null) ? 0 : qgtPerfVo.getPalletQty().intValue();
		originalCounts[1] = (qgtPerfVo.getRackQty() == null) ? 0 : qgtPerfVo.getRackQty().intValue();
		originalCounts[2] = (qgtPerfVo.getLdnQty() == null) ? 0 : qgtPerfVo.getLdnQty().intValue();
		originalCounts[3] = (qgtPerfVo.getUnldnQty() == null) ? 0 : qgtPerfVo.getUnldnQty().intValue();

		// A separate copy, so the edits cannot touch the baseline used for change detection and
		// for reset.
		System.arraycopy(originalCounts, 0, currentCounts, 0, originalCounts.length);

		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

			@Override
			public void onPositiveActionClicked(AlertDialogFragment dialog) {

				if (isArApCompleted) {

					ToastUtil.showToast(hostFragment, getString(R.string.Z00061));
				} else {

					// Compares element by element, so edits that return to the start count as no
					// change: {3,0,5,5} raised and lowered back to {3,0,5,5} shows the no-change
					// toast and sends nothing.
					if (Arrays.equals(currentCounts, originalCounts)) {
						// 데이터가 변경되지 않음

						ToastUtil.showToast(hostFragment, getString(R.string.Z00060));
					} else {

						// Save

						SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
							@Override
							public void onPositiveActionClicked(AlertDialogFragment saveDialog) {

								// Stored as loadingDialog, although saveQgtPerf's callbacks do not
								// dismiss it. The two base positive actions at the end receive
								// this confirm dialog and then the counter dialog.
								loadingDialog = saveDialog;

								// Disables the confirm button so a second tap cannot send the save
								// again. A dialog of another type throws inside the try; the error
								// is printed and the save still goes ahead.
								try {
									com.sds.opus.app.Dialog d = (com.sds.opus.app.Dialog) saveDialog.getDialog();
									Button btn = d.getPositiveButton();
									btn.setEnabled(false);
								} catch (Exception e) {
									e.printStackTrace();
								}

								// A fresh request object carries only the changed counters and
								// leaves the rest null. Example: original {2,1,0,0} and current
								// {2,1,4,0} send only LdnQty 4. saveQgtPerf then adds the shipment
								// and node keys.
								QgtPerfVo vo = new QgtPerfVo();

								if (originalCounts[0] != currentCounts[0]) {
									vo.setPalletQty(BigDecimal.valueOf(currentCounts[0]));
								}

								if (originalCounts[1] != currentCounts[1]) {
									vo.setRackQty(BigDecimal.valueOf(currentCounts[1]));
								}

								if (originalCounts[2] != currentCounts[2]) {
									vo.setLdnQty(BigDecimal.valueOf(currentCounts[2]));
								}

								if (originalCounts[3] != currentCounts[3]) {
									vo.setUnldnQty(BigDecimal.valueOf(currentCounts[3]));
								}

								saveQgtPerf(vo);

								super.onPositiveActionClicked(saveDialog);
								super.onPositiveActionClicked(dialog);
							}
						};
						builder.message(getString(R.string.C00003))
								.title(getString(R.string.common_save))
								.positiveAction(getString(R.string.common_confirm))
								.negativeAction(getString(R.string.common_cancel));
						AlertDialogFragment cnf = AlertDialogFragment.newInstance(builder);
						cnf.setCancelable(false);
						cnf.show(getActivity().getFragmentManager(), "");
					}
				}
			}

			@Override
			public void onNeutralActionClicked(AlertDialogFragment dialog) {

				// Copies the originals back into the working array in place, because the icon
				// listeners hold that same array, and then redraws the four numbers.
				System.arraycopy(originalCounts, 0, currentCounts, 0, originalCounts.length);

				final TextView tvNumber1 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_1);
				final TextView tvNumber2 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_2);
				final TextView tvNumber3 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_3);
				final TextView tvNumber4 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_4);

				tvNumber1.setText(String.format(Locale.getDefault(), "%,d", originalCounts[0]));
				tvNumber2.setText(String.format(Locale.getDefault(), "%,d", originalCounts[1]));
				tvNumber3.setText(String.format(Locale.getDefault(), "%,d", originalCounts[2]));
				tvNumber4.setText(String.format(Locale.getDefault(), "%,d", originalCounts[3]));
			}
		};

		builder.title(getString(R.string.QGT_PERF_INS))
				.contentView(R.layout.view_tms_qgt_perf_ins_dialog);

		// With ArApCmptYn "Y" there are no save or reset buttons; the checks in their handlers and
		// in the counter methods still cover the same case.
		if(!isArApCompleted) {

			builder.positiveAction(getString(R.string.common_save))
					.neutralAction(getString(R.string.RSET))
					.negativeAction(getString(R.string.common_cancel));
		} else {

			builder.negativeAction(getString(R.string.common_close));
		}

		final AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
		dialog.setCancelable(false);
		// executePendingTransactions runs the show at once, so getDialog() below returns the
		// created dialog instead of null and its views can be looked up.
		dialog.show(getActivity().getFragmentManager(), "");
		// 사용자의 조작 가능 하게 전환 한다.
		getActivity().getFragmentManager().executePendingTransactions();

		// These views exist only once the dialog has been created; each icon edits the counter
		// with the same number.
		final ImageView ivMinus1 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_minus_1);
		final ImageView ivMinus2 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_minus_2);
		final ImageView ivMinus3 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_minus_3);
		final ImageView ivMinus4 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_minus_4);

		final ImageView ivPlus1 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_plus_1);
		final ImageView ivPlus2 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_plus_2);
		final ImageView ivPlus3 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_plus_3);
		final ImageView ivPlus4 = (ImageView) dialog.getDialog().findViewById(R.id.iv_count_plus_4);

		final TextView tvNumber1 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_1);
		final TextView tvNumber2 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_2);
		final TextView tvNumber3 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_3);
		final TextView tvNumber4 = (TextView) dialog.getDialog().findViewById(R.id.tv_number_4);

		tvNumber1.setText(String.format(Locale.getDefault(), "%,d", originalCounts[0]));
		tvNumber2.setText(String.format(Locale.getDefault(), "%,d", originalCounts[1]));
		tvNumber3.setText(String.format(Locale.getDefault(), "%,d", originalCounts[2]));
		tvNumber4.setText(String.format(Locale.getDefault(), "%,d", originalCounts[3]));

		// Each listener passes the working currentCounts with its own 1-based index, plus the two
		// flags fixed when the dialog opened.
		ivMinus1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				decrementCount(1, currentCounts, tvNumber1, isArApCompleted, isLoadingNode);
			}
		});

		ivMinus2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				decrementCount(2, currentCounts, tvNumber2, isArApCompleted, isLoadingNode);
			}
		});

		ivMinus3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				decrementCount(3, currentCounts, tvNumber3, isArApCompleted, isLoadingNode);
			}
		});

		ivMinus4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				decrementCount(4, currentCounts, tvNumber4, isArApCompleted, isLoadingNode);
			}
		});

		ivPlus1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				incrementCount(1, currentCounts, tvNumber1, isArApCompleted, isLoadingNode);
			}
		});

		ivPlus2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				incrementCount(2, currentCounts, tvNumber2, isArApCompleted, isLoadingNode);
			}
		});

		ivPlus3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				incrementCount(3, currentCounts, tvNumber3, isArApCompleted, isLoadingNode);
			}
		});

		ivPlus4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				incrementCount(4, currentCounts, tvNumber4, isArApCompleted, isLoadingNode);
			}
		});
	}

	/**
	 * Reports completion for the selected row. signId is the uploaded signature's document id at
	 * the last UNLND row and null elsewhere. On SUCCESS the page reloads, sets dataChanged for the
	 * shipment list and shows a toast that depends on the node class; after the last row it stops
	 * GPS tracking if it is running. Any other result shows a warning, and the error listener only
	 * logs and dismisses the loading dialog.
	 */
	private void reportDeliveryWithSignature(String signId) {

		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setShmptNo(shipmentNo);
		shipmentDto.setNodeCd(shipmentDetailVo.getNodeCd());
		shipmentDto.setSeqNo(shipmentDetailVo.getSeqNo());
		shipmentDto.setNodeCcd(shipmentDetailVo.getNodeCcd());
		shipmentDto.setShprId(shipperId);
		shipmentDto.setMnfNo(manifestNo);
		shipmentDto.setSignId(signId);

		Crashlytics.log(Log.INFO, logTag, "cmpt: " + shipmentDto.log());

		Call<ShipmentSvo> serviceCall = shipmentRestApi.completeDelivery(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>().addListener(this)
						.setCall(serviceCall)
						.setErrorListener(new CelloCallWrapper.ErrorListener() {
							@Override
							public void onError(int errorCode) {
								Log.d(logTag, "errorCode:" + errorCode);

								// loadingDialog is the confirm that started this call; it is
								// dismissed here whatever the outcome.
								loadingDialog.dismiss();
							}
						})
						.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
							@Override
							public void onSuccess(ShipmentSvo svo) {

								loadingDialog.dismiss();

								Crashlytics.log(Log.INFO, logTag, String.format(Locale.getDefault(), "cmpt(%s): %s", svo.getErrorcode(), svo.getResultCode()));

								if ("SUCCESS".equals(svo.getResultCode())) {
									// The reload is asynchronous. This notify redraws the current
									// adapter now, and when the new answer arrives showDetailList
									// installs a fresh adapter.
									loadShipmentDetails();

									detailAdapter.notifyDataSetChanged();

									dataChanged = true;

									PageArg pageArg = new PageArg(0, dataChanged);
									navigator.registerItem(PageRoute.shipmentList, pageArg);

									if (TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd())) {
										ToastUtil.showToast(hostFragment, getString(R.string.Z00004));
									} else {
										ToastUtil.showToast(hostFragment, getString(R.string.Z00006));
									}

									// Only the row at position shipmentCount - 1 stops tracking;
									// for example, position 3 when there are 4 rows.
									if(currentPosition == shipmentCount - 1) {

										if(gpsTrackingService != null && gpsTrackingService.isTracking()) {
											gpsTrackingService.stopTracking();
										}
									}
								} else {

									if (TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd())) {
										showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00036) + " " + getString(R.string.Z00038));
									} else {
										showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00037) + " " + getString(R.string.Z00038));
									}
								}
							}
						})
						.execute();
	}

	/**
	 * Raises one counter by one, up to 999, under the same ArApCmptYn and LND rules as
	 * decrementCount. Values 0 to 998 step up, so 998 becomes 999 and 999 stays; a negative value
	 * is left as it is.
	 */
	private void incrementCount(int index, int[] originalCounts, TextView tvNumber, boolean isArApCompleted, boolean isLoadingNode) {

		if (isArApCompleted) {

			ToastUtil.showToast(hostFragment, getString(R.string.Z00061));
		} else if(!isLoadingNode && (index == 1 || index == 2)){
			
			ToastUtil.showToast(hostFragment, getString(R.string.Z00062));
		} else {

			int currentValue = originalCounts[index - 1];
			if (currentValue >= 0 && currentValue <= 998) {
                currentValue++;
                originalCounts[index - 1] = currentValue;

                tvNumber.setText(String.format(Locale.getDefault(), "%,d", currentValue));
            }
		}
	}

	/**
	 * Reports arrival at the selected row. reasonCode and reason come from the delay dialog;
	 * without that dialog the code is null and the reason empty. On SUCCESS the page reloads, sets
	 * dataChanged for the shipment list, calls startGpsTracking and shows a toast; any other
	 * result shows a warning.
	 */
	private void reportArrivalWithReason(String reasonCode, String reason) {

		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setShmptNo(shipmentNo);
		shipmentDto.setNodeCd(shipmentDetailVo.getNodeCd());
		shipmentDto.setSeqNo(shipmentDetailVo.getSeqNo());
		shipmentDto.setDlyReasonCd(reasonCode);
		shipmentDto.setDlyReason(reason);
		shipmentDto.setNodeCcd(shipmentDetailVo.getNodeCcd());
		shipmentDto.setShprId(shipperId);
		shipmentDto.setMnfNo(manifestNo);

		Crashlytics.log(Log.INFO, logTag, "arr: " + shipmentDto.log());

		Call<ShipmentSvo> serviceCall = shipmentRestApi.arriveShipment(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>().addListener(this)
						.setCall(serviceCall)
						.setErrorListener(new CelloCallWrapper.ErrorListener() {
							@Override
							public void onError(int errorCode) {
								Log.d(logTag, "errorCode:" + errorCode);

								loadingDialog.dismiss();
							}
						})
						.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
							@Override
							public void onSuccess(ShipmentSvo svo) {

								loadingDialog.dismiss();

								Crashlytics.log(Log.INFO, logTag, String.format(Locale.getDefault(), "arr(%s): %s", svo.getErrorcode(), svo.getResultCode()));

								if ("SUCCESS".equals(svo.getResultCode())) {
									loadShipmentDetails();

									detailAdapter.notifyDataSetChanged();

									dataChanged = true;

									PageArg pageArg = new PageArg(0, dataChanged);
									navigator.registerItem(PageRoute.shipmentList, pageArg);

									startGpsTracking();

									ToastUtil.showToast(hostFragment, getString(R.string.Z00002));
								} else {
									showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00039) + " " + getString(R.string.Z00038));
								}
							}
						})
						.execute();
	}

	/**
	 * Sends the changed quantity counters, stamped with the shipment, the shipper and the selected
	 * row's node keys. The result only decides between a toast and a warning; the page is not
	 * reloaded.
	 */
	private void saveQgtPerf(QgtPerfVo qgtPerfVo) {

		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);

		qgtPerfVo.setShmptNo(shipmentNo);
		qgtPerfVo.setShprId(shipperId);
		qgtPerfVo.setNodeCd(shipmentDetailVo.getNodeCd());
		qgtPerfVo.setSeqNo(shipmentDetailVo.getSeqNo());
		qgtPerfVo.setNodeCcd(shipmentDetailVo.getNodeCcd());

		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setQgtPerfVo(qgtPerfVo);

		Call<ShipmentSvo> serviceCall = shipmentRestApi.saveQgtPerf(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>().addListener(this)
						.setCall(serviceCall)
						.setErrorListener(new CelloCallWrapper.ErrorListener() {
							@Override
							public void onError(int errorCode) {
								Log.d(logTag, "errorCode:" + errorCode);
							}
						})
						.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
							@Override
							public void onSuccess(ShipmentSvo svo) {

								if ("SUCCESS".equals(svo.getResultCode())) {

									ToastUtil.showToast(hostFragment, getString(R.string.C00004));
								} else {

									showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00063) + " " + getString(R.string.Z00038));
								}
							}
						})
						.execute();
	}

	/**
	 * Installs a loaded row list. It sets showTruck on the last row in list order that has an ata
	 * or atd, copies the shipment status code onto every row, selects the current row, and then
	 * replaces the tap listener and the adapter. Example: rows with (ata, atd) of (set, set),
	 * (set, unset), (unset, unset) put showTruck on row 1 and also select row 1.
	 */
	private void showDetailList(List<ShipmentDetailVo> detailVoList) {

		rvDetailList.setHasFixedSize(true);
		rvDetailList.setLayoutManager(new LinearLayoutManager(getActivity()));

		// Walks from the end and stops at the first match, so only the latest row with a recorded
		// time gets showTruck, and only one row does.
		for (int ii = detailVoList.size() - 1; ii > -1; ii--) {

			ShipmentDetailVo detailVo = detailVoList.get(ii);
			
			if (detailVo.getAta() != null || detailVo.getAtd() != null) {
				detailVo.setShowTruck(true);
				break;
			}
		}

		for (ShipmentDetailVo vo : detailVoList) {
			vo.setShmptScd(shipmentStatusCode);
		}
		
		// Stops at the first row whose atd is unset, whether or not that row has arrived. Departed
		// rows are passed over, and so is a row with atd but no ata, since it matches no branch.
		// If every row has departed, the last row stays selected; an empty list leaves the
		// previous selection and labels unchanged.
		for (int ii = 0; ii < detailVoList.size(); ii++) {
			shipmentDetailVo = detailVoList.get(ii);
			currentPosition = ii;

			// 인하  화물인 경우 title 남기기 위해 지정
			// ata == null && atd == null => 입하 입고
			// ata != null && atd == null => 입하 출고
			// ata != null && atd != null => 화물
			btnReportDelivery.setText(TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd())
							? getString(R.string.LDN_RPT) : getString(R.string.UNLDN_RPT));

			// Both labels are set for each visited row, so they end up matching the row where the
			// loop stops.
			btnScanDeliveryNo.setText(isNodeExcluded(shipmentDetailVo.getNodeCd(), shipmentDetailVo.getNodeCcd())
							? getString(R.string.ULD_CHG) : getString(R.string.SCAN_ASN));

			if (shipmentDetailVo.getAta() == null && shipmentDetailVo.getAtd() == null) {
				// 입하 입고
				break;
			} else if (shipmentDetailVo.getAta() != null && shipmentDetailVo.getAtd() == null) {
				// 입하 출고
				break;
			} else if (shipmentDetailVo.getAta() != null && shipmentDetailVo.getAtd() != null) {
				// 화물
				continue;
			}
		}

		// Its onSingleTapUp returns true, so onTouchEvent reports true for the up event that
		// completes a single tap and false for drags.
		GestureDetector gestureDetector =
				new GestureDetector(getActivity(),
						new GestureDetector.SimpleOnGestureListener() {
							@Override
							public boolean onSingleTapUp(MotionEvent e) {
								return true;
							}
						});

		rvDetailList.removeOnItemTouchListener(detailTouchListener);
		rvDetailList.addOnItemTouchListener(
				detailTouchListener = new RecyclerView.OnItemTouchListener() {
					@Override
					public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
						// On a completed tap over a detail row, makes that row the selection. It
						// takes the holder's row object and adapter position, relabels both
						// buttons, resets every visible detail row to the plain background and
						// highlights the tapped row.
						View view = recyclerView.findChildViewUnder(e.getX(), e.getY());

						if (view != null && gestureDetector.onTouchEvent(e)) {
							if (recyclerView.getChildViewHolder(view) instanceof ShipmentDetailAdapter.DetailViewHolder) {

								shipmentDetailVo = ((ShipmentDetailAdapter.DetailViewHolder) recyclerView.getChildViewHolder(view)).detailVo;
								currentPosition = ((ShipmentDetailAdapter.DetailViewHolder) recyclerView.getChildViewHolder(view)).getAdapterPosition();

								btnReportDelivery.setText(TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd())
												? getString(R.string.LDN_RPT) : getString(R.string.UNLDN_RPT));

								btnScanDeliveryNo.setText(isNodeExcluded(shipmentDetailVo.getNodeCd(), shipmentDetailVo.getNodeCcd())
												? getString(R.string.ULD_CHG) : getString(R.string.SCAN_ASN));

								for (int ii = recyclerView.getChildCount() - 1; ii > -1; ii--) {
									if (recyclerView.getChildViewHolder(recyclerView.getChildAt(ii)) instanceof ShipmentDetailAdapter.DetailViewHolder) {
										recyclerView.getChildAt(ii).setBackgroundColor(Color.argb(0xff, 0xfa, 0xfa, 0xfa));
                    				}
								}

								// 선택한 아이템에 하이라이트 처리
								view.setBackgroundColor(TmsConstants.COLOR_SELECTED);
							}
						}

						// Always returns false, so touches still reach the rows and scrolling
						// still works; this listener only observes.
						return false;
					}

					@Override
					public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
					}

					@Override
					public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
						Log.d("RV", "onTouchEvent ====================================== >>");

						if (gestureDetector.onTouchEvent(e)) {
							switch (e.getAction()) {
								case MotionEvent.ACTION_DOWN:
									recyclerView.getBackground().setColorFilter(
											0xAA111111, PorterDuff.Mode.SRC_ATOP);
									recyclerView.invalidate();
									break;

								case MotionEvent.ACTION_UP:
									// Clear the overlay
									recyclerView.getBackground().clearColorFilter();
									recyclerView.invalidate();

									break;
								default:
									break;
							}
						}
					}
				});

		// The new adapter for each load carries the latest signature and landing image ids and the
		// report button.
		detailAdapter = new ShipmentDetailAdapter(getActivity(), detailVoList, navigator, btnReportDelivery, signId, landingImageId);

		rvDetailList.setAdapter(detailAdapter);
	}

	/**
	 * VAA Seq 운영 정책이 적용되지 않는 노드인 경우 확인
	 * 해당 장소에서는 ULD 스캔 수행
	 */
	private boolean isNodeExcluded(String nodeCd, String nodeCcd) {
		// True only at an LND row whose node code is in the comma list that loadVaaSeqNodes stored
		// under "OPT_VAASEQ_NODE_NOT_CFG"; such rows get the ULD change action instead of the
		// scan. The LND test reads the selected row's class code, and every caller passes that
		// row's own codes. Example: the stored "N01,N02," splits into N01 and N02, because split
		// drops trailing empty strings, so node N02 gives true.
		if (TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd())) {
			String vaaSeqNotCfgNodes = TmsCommonUtil.getString("OPT_VAASEQ_NODE_NOT_CFG", "");

			String[] nodeCds = vaaSeqNotCfgNodes.split("\\,");

			for (int ii = 0; ii < nodeCds.length; ii++) {
				if (nodeCds[ii].equals(nodeCd)) {
					return true;
				}
			}
		}

		return false;
	}
	
	/**
	 * Saves a newly uploaded landing image's document id on the shipment. On SUCCESS the page
	 * reloads and shows a toast. On a non-success answer or an error the local photo file is
	 * deleted; after success the file stays.
	 */
	private void updateLandingImageId(String landingImageId) {
		
		ShipmentApi shipmentRestApi = RetrofitClientManager
				.getRetrofit("tms").create(ShipmentApi.class);

		ShipmentDto shipmentDto = new ShipmentDto();
		
		shipmentDto.setShmptNo(shipmentNo);
		shipmentDto.setLndImgId(landingImageId);

		Crashlytics.log(Log.INFO, logTag, "updSdoc: " + shipmentDto.log());

		Call<ShipmentSvo> serviceCall = shipmentRestApi
				.updateLandingImage(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>()
				.addListener(this)
				.setCall(serviceCall)
				.setErrorListener(new CelloCallWrapper.ErrorListener() {

					@Override
					public void onError(int errorCode) {
						Log.d(logTag, "errorCode:" + errorCode);
						
						deleteTempPhotoFile();
					}
				})
				.setSuccessListener(
						new CelloCallWrapper.SuccessListener<ShipmentSvo>() {

							@Override
							public void onSuccess(ShipmentSvo svo) {

								if ("SUCCESS".equals(svo.getResultCode())) {
									loadShipmentDetails();

									detailAdapter.notifyDataSetChanged();

									ToastUtil.showToast(hostFragment, getString(R.string.Z00041));
								} else {
									
									deleteTempPhotoFile();

									showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00042) + " " + getString(R.string.Z00038));
								}
							}
						}).execute();
	}

	/**
	 * Plain notice with a title and a message, built with AlertDialogHelper.
	 */
	private void showWarningDialog(String title, String message) {
		AlertDialogHelper dialog = new AlertDialogHelper(getActivity(), message).setTitle(title);
		dialog.show();
	}

	/**
	 * Saves the ULD rows from the dialog. SUCCESS shows a notice with the server message appended
	 * and FAIL shows a warning; any other result code shows nothing, and errors are only logged.
	 */
	private void saveUldChanges(List<NodeItemUldVo> nodeItemUldVoList) {

		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);

		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setNodeItemUldVoList(nodeItemUldVoList);

		Call<ShipmentSvo> serviceCall = shipmentRestApi.saveNodeItemUlds(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>().addListener(this)
				.setCall(serviceCall)
				.setErrorListener(new CelloCallWrapper.ErrorListener() {
					@Override
					public void onError(int errorCode) {
						Log.d(logTag, "errorCode:" + errorCode);
					}
				})
				.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
					@Override
					public void onSuccess(ShipmentSvo svo) {

						if ("SUCCESS".equals(svo.getResultCode())) {
							showWarningDialog(getString(R.string.NOTI), getString(R.string.Z00059) + svo.getResultMessage());
						} else if ("FAIL".equals(svo.getResultCode())) {
							showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00063) + " " + getString(R.string.Z00038));
						}
					}
				}).execute();
	}

	/**
	 * Stamps each ULD row with the shipment number and copies its current dfVal into dfValBak
	 * before the dialog shows it. A null or empty list is returned as it is.
	 */
	private List<NodeItemUldVo> prepareUldList(List<NodeItemUldVo> nodeItemUldVoList) {
		if (nodeItemUldVoList != null && !nodeItemUldVoList.isEmpty()) {
			for (NodeItemUldVo vo : nodeItemUldVoList) {
				vo.setShmptNo(shipmentNo);
				vo.setDfValBak(vo.getDfVal());
			}
		}

		return nodeItemUldVoList;
	}

	/**
	 * ULD count dialog. Confirm opens a second save confirm, whose positive action sends
	 * uldAdapter.nodeItems and passes both dialogs to the base positive action. Cancel with
	 * changed counts asks again first, and reset restores the adapter's counts only when something
	 * changed. An empty list disables confirm and reset and shows the empty view instead of the
	 * list.
	 */
	private void showUldChangeDialog(final List<NodeItemUldVo> nodeItemUldVoList) {
		Log.d(logTag, "uldChangePopupOpen: IN");

		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {

			@Override
			public void onPositiveActionClicked(AlertDialogFragment dialog) {

				SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
					@Override
					public void onPositiveActionClicked(AlertDialogFragment confirmDialog) {

						loadingDialog = confirmDialog;

						try {
							com.sds.opus.app.Dialog d = (com.sds.opus.app.Dialog) confirmDialog.getDialog();
							Button btn = d.getPositiveButton();
							btn.setEnabled(false);
						} catch (Exception e) {
							e.printStackTrace();
						}

						// Saves the adapter's rows as they stand at the moment of confirming.
						List<NodeItemUldVo> saveDataList = uldAdapter.nodeItems;

						saveUldChanges(saveDataList);

						super.onPositiveActionClicked(confirmDialog);
						super.onPositiveActionClicked(dialog);
					}
				};

				builder.title(getString(R.string.common_save));
				builder.message(getString(R.string.C00003))
								.positiveAction(getString(R.string.common_confirm))
								.negativeAction(getString(R.string.common_cancel));

				AlertDialogFragment cnf = AlertDialogFragment.newInstance(builder);
				cnf.setCancelable(false);
				cnf.show(getActivity().getFragmentManager(), "");
			}

			@Override
			public void onNegativeActionClicked(AlertDialogFragment dialog) {
				// When something changed, confirming the warning passes the ULD dialog to the base
				// positive action, while declining acts only on the warning dialog.
				if (uldAdapter.hasChanges()) {

					SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
						@Override
						public void onPositiveActionClicked(AlertDialogFragment confirmDialog) {

							super.onPositiveActionClicked(confirmDialog);
							super.onPositiveActionClicked(dialog);
						}

						@Override
						public void onNegativeActionClicked(AlertDialogFragment confirmDialog) {

							super.onNegativeActionClicked(confirmDialog);
						}
					};
					builder.title(getString( R.string.common_warning));
					builder.message(getString(R.string.Z00056))
									.positiveAction(getString(R.string.common_confirm))
									.negativeAction(getString(R.string.common_cancel));

					AlertDialogFragment cnf = AlertDialogFragment.newInstance(builder);
					cnf.setCancelable(false);
					cnf.show(getActivity().getFragmentManager(), "");

				} else {
					super.onPositiveActionClicked(dialog);
				}
			}

			@Override
			public void onNeutralActionClicked(AlertDialogFragment dialog) {

				if (uldAdapter.hasChanges()) {
					uldAdapter.resetCounts();

					uldAdapter.notifyDataSetChanged();
				}
			}
		};

		builder.title(getString( R.string.ULD_QTY_CHG))
				.contentView(R.layout.view_tms_node_item_uld_dialog)
				.positiveAction(getString(R.string.common_confirm))
				.negativeAction(getString(R.string.common_cancel))
				.neutralAction(getString(R.string.RSET));

		final AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
		dialog.setCancelable(false);
		// executePendingTransactions right after show creates the dialog now, so its buttons and
		// list can be looked up on the lines that follow.
		dialog.show(getActivity().getFragmentManager(), "");
		// 사용자의 조작 가능 하게 전환 한다.
		getActivity().getFragmentManager().executePendingTransactions();
		// The confirm, cancel and reset buttons, in that order, are handed to the adapter together
		// with the layout manager and the fragment manager.
		List<Button> buttonList = new ArrayList<Button>();

		Button btnConfirm = builder.getDialog().getPositiveButton();
		Button btnCancel = builder.getDialog().getNegativeButton();
		Button btnReset = builder.getDialog().getNeutralButton();

		buttonList.add(btnConfirm);
		buttonList.add(btnCancel);
		buttonList.add(btnReset);

		uldRecyclerView = (RecyclerView) dialog.getDialog().findViewById(R.id.recyclerview_node_item_uld);
		LinearLayout emptyLayout = (LinearLayout) dialog.getDialog().findViewById(R.id.linearlayout_empty_node_item_uld);

		RecyclerView.LayoutManager uldLayoutManager = new LinearLayoutManager(dialog.getDialog().getContext());
		((LinearLayoutManager) uldLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
		uldRecyclerView.setLayoutManager(uldLayoutManager);

		uldAdapter = new NodeItemUldAdapter(getActivity(), nodeItemUldVoList, getActivity().getFragmentManager(), (LinearLayoutManager) uldLayoutManager, buttonList);

		uldRecyclerView.setAdapter(uldAdapter);

		// A null or empty list leaves only cancel enabled and swaps the list for the empty view.
		if (nodeItemUldVoList != null && nodeItemUldVoList.size() > 0) {
			btnConfirm.setEnabled(true);
			btnReset.setEnabled(true);
			uldRecyclerView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		} else {
			btnConfirm.setEnabled(false);
			btnReset.setEnabled(false);
			uldRecyclerView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fetches the shipment's rows and header for the shipper and shipment number. On SUCCESS while
	 * the fragment is added, it takes the signature and landing image ids, shipper, manifest, GPS
	 * flag and status from the first header. It then shows the list layout and hands the rows to
	 * showDetailList; otherwise it shows the empty layout.
	 */
	private void loadShipmentDetails() {

		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);

		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setShprId(shipperId);
		shipmentDto.setShmptNo(shipmentNo);

		Crashlytics.log(Log.INFO, logTag, "slt: " + shipmentDto.log());

		Call<ShipmentSvo> serviceCall = shipmentRestApi.fetchShipmentDetails(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>()
				.addListener(this)
				.setCall(serviceCall)
				.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {

					@Override
					public void onSuccess(ShipmentSvo svo) {

						// Stays -1 in the log line when the answer was not used; otherwise it is
						// the row count.
						int voListCount = -1;

						if ("SUCCESS".equals(svo.getResultCode()) && hostFragment.isAdded()) {

							List<ShipmentDetailVo> voList = svo.getShipmentDetailVoList();
							voListCount = voList.size();

							List<ShipmentVo> svoList = svo.getShipmentVoList();
							if(null != svoList && 0 < svoList.size()){

								shipmentCount = voList.size();

								signId = svoList.get(0).getSignId(); // 서명 Doc ID
								landingImageId = svoList.get(0).getLndImgId(); // 랜딩 이미지 Doc ID
								// A null or empty id leaves the flag as it was.
								if(null != signId && !signId.equals("")){
									hasSignature = true;
								}
								if(null != landingImageId && !landingImageId.equals("")){
									hasLandingImage = true;
								}

								shipperId = svoList.get(0).getShprId();
								manifestNo = svoList.get(0).getMnfNo();
								gpsTrackingYn = svoList.get(0).getGpsYn();
								shipmentStatusCode = svoList.get(0).getShmptScd();
							}

							Log.d(logTag, "voList.size() : "+voList.size());
							Log.d(logTag, "shipment signId : "+signId);
							Log.d(logTag, "shipment lndImgId : "+landingImageId);

							swiperefreshlayout_empty_shipment_detail.setVisibility(View.GONE);
							swipeRefreshLayout_shipment_detail.setVisibility(View.VISIBLE);
							linearlayout_detail_button.setVisibility(View.VISIBLE);

							showDetailList(voList);

						} else {
							swiperefreshlayout_empty_shipment_detail.setVisibility(View.VISIBLE);
							swipeRefreshLayout_shipment_detail.setVisibility(View.GONE);
							linearlayout_detail_button.setVisibility(View.GONE);
						}

						Crashlytics.log(Log.INFO, logTag, String.format(Locale.getDefault(), "slt(%s): %d", svo.getErrorcode(), voListCount));
					}

				})
				.execute();
	}

	/**
	 * Fetches the selected node's ULD rows for the shipper and opens the ULD dialog with them
	 * whatever the result code; a null or empty list opens the dialog in its empty state.
	 */
	private void loadNodeItemUlds() {

		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setNodeCd(shipmentDetailVo.getNodeCd());
		shipmentDto.setShprId(shipperId);


		Call<ShipmentSvo> serviceCall = shipmentRestApi.fetchNodeItemUlds(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>().addListener(this)
				.setCall(serviceCall)
				.setErrorListener(new CelloCallWrapper.ErrorListener() {
					@Override
					public void onError(int errorCode) {
						Log.d(logTag, "errorCode:" + errorCode);
					}
				})
				.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
					@Override
					public void onSuccess(ShipmentSvo svo) {
						List<NodeItemUldVo> nodeItemUldVoList = svo.getNodeItemUldVoList();
						showUldChangeDialog(prepareUldList(nodeItemUldVoList));
					}
				})
				.execute();
	}

	/**
	 * Scan page for the selected row. UNLND rows get a notice instead. Other rows open the scan
	 * page with the manifest, shipment, shipper and node keys, with the node name defaulting to
	 * empty.
	 */
	private void navigateToScanPage() {
		if (shipmentDetailVo.getNodeCcd().equals(TmsConstants.UnloadType.UNLND.getCode())){
			//하차시 input 데이터 수정제한
			showWarningDialog(getString(R.string.NOTI), getString(R.string.Z00040));
		}else {

			Bundle args = new Bundle();
			args.putString("mnfNo", manifestNo);
			args.putString("shmptNo", shipmentDetailVo.getShmptNo());
			args.putString("shprId", shipperId);
			args.putString("nodeCd", shipmentDetailVo.getNodeCd());
			args.putString("nodeCcd", shipmentDetailVo.getNodeCcd());
			args.putString("nodeNm", shipmentDetailVo.getNodeNm() == null ? "" : shipmentDetailVo.getNodeNm());
			navigator.navigateTo(PageRoute.asnScan, args);
		}
	}

	/**
	 * Decodes the captured photo from photoFile, applying its stored orientation and a reduced
	 * sample size. An out-of-memory error is logged and yields null, which makes onActivityResult
	 * skip the upload.
	 */
	private Bitmap loadPhotoBitmap() {

		Bitmap bitmap = null;
		try {
			bitmap = PhotoUtil.decodeBitmap(photoFile, PhotoUtil.readOrientation(photoFile), PhotoUtil.readSampleSize(photoFile));
		} catch (OutOfMemoryError e) {
			Crashlytics.logException(e);
			Log.d(logTag, e.getMessage());
		}
		return bitmap;
	}
	
	/**
	 * Deletes the photo in photoFile if it still exists; called when saving its document id fails.
	 */
	private void deleteTempPhotoFile(){
		Crashlytics.log(Log.INFO, logTag, "del TmpFile");
		
		Log.i(logTag, "localFileDelete mPhotoFile:" + photoFile.getAbsolutePath() + "," + photoFile.getName() + ", isExists():" + photoFile.exists());

		if(photoFile.exists()){
			Log.i(logTag, "파일 삭제하기");
			photoFile.delete();
		}
	}

	/**
	 * Fetches the quantity counters for the shipment, shipper and selected node, and opens the
	 * counter dialog on SUCCESS; any other result shows a warning.
	 */
	private void loadQgtPerf() {
		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setShmptNo(shipmentNo);
		shipmentDto.setShprId(shipperId);
		shipmentDto.setNodeCd(shipmentDetailVo.getNodeCd());
		shipmentDto.setNodeCcd(shipmentDetailVo.getNodeCcd());

		Call<ShipmentSvo> serviceCall = shipmentRestApi.fetchQgtPerf(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>().addListener(this)
						.setCall(serviceCall)
						.setErrorListener(new CelloCallWrapper.ErrorListener() {
							@Override
							public void onError(int errorCode) {
								Log.d(logTag, "errorCode:" + errorCode);
							}
						})
						.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
							@Override
							public void onSuccess(ShipmentSvo svo) {

								if ("SUCCESS".equals(svo.getResultCode())) {

									QgtPerfVo qgtPerfVo = svo.getQgtPerf();

									showQgtPerfDialog(qgtPerfVo);
								} else {

									showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00064) + " " + getString(R.string.Z00038));
								}
							}
						})
						.execute();
	}

	/**
	 * Starts location tracking unless the header's GPS flag is "N". It starts only when the
	 * service is not tracking and has no last location, so repeated calls do not restart it. The
	 * minimum time is GPS_MIN_TIME seconds, default 60, which times 1000 gives 60000 ms; the
	 * minimum distance is GPS_MIN_DISTC, default 10.0. Every new fix is stored in the service and
	 * then sent.
	 */
	private void startGpsTracking() {

		Log.d(logTag, "GPS_YN:" + gpsTrackingYn);

		if("N".equals(gpsTrackingYn)) {

			return;
		}

		// GPS Tracking이 시작되지 않았으면 시작시켜준다.
		if (!gpsTrackingService.isTracking() && gpsTrackingService.getLastLocation() == null) {

			gpsTrackingService.startLocationTracking(getActivity().getApplicationContext(), TmsCommonUtil.getLong("GPS_MIN_TIME", 60L) * 1000L, TmsCommonUtil.getFloat("GPS_MIN_DISTC", 10.0F), new LocationListener() {
				@Override
				public void onLocationChanged(Location location) {

					gpsTrackingService.setLastLocation(location);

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

	/**
	 * Sends the last fix with the manifest and shipment numbers, and only while tracking is on and
	 * a fix exists.
	 */
	private void sendGpsLocation() {

		Log.d(logTag, "@ svcGpsTrkg() : " + gpsTrackingService.isTracking());
		Log.d(logTag, "@ Location:" + gpsTrackingService.getLastLocation());

		if (gpsTrackingService.isTracking() && gpsTrackingService.getLastLocation() != null) {

			Log.d(logTag, "@ Send GPS : " + shipmentNo);

			TmsCommonUtil.sendGpsLocation(manifestNo, shipmentNo, gpsTrackingService.getLastLocation());
		}
	}
    
	/**
	 * Uploads the bitmap as JPEG under "TMS.POD", named as the shipment number, an underscore, a
	 * 14-digit yyyyMMddHHmmss timestamp and ".jpg". The returned document id is then saved as the
	 * landing image.
	 */
	public void uploadPhoto(Bitmap bitmap) {

		String timestamp = DateUtil.formatNow("yyyyMMddHHmmss");

		Crashlytics.log(Log.INFO, logTag, "Ready to upload: " + PhotoUtil.encodeBitmap(bitmap));
    	
		fileUploader.upload(FileUtil.toJpegBytes(bitmap), shipmentNo + "_" + timestamp + ".jpg", "TMS.POD", new FileUploader.UploadCallback() {
			
			@Override
			public void onUploaded(DAFileInfo daFileInfo) {
				
				Log.i(logTag, "Picture Bitmap DA Update Success -> DAFileInfo.getDocId : " + daFileInfo.getDocId());
				
				updateLandingImageId(daFileInfo.getDocId());
			}
		});
	}

	/**
	 * Uploads the signature pad's bitmap with the same naming and category, then reports
	 * completion with the returned document id. signaturePad must already have been set by the
	 * signature dialog.
	 */
	public void uploadSignature() {

		String timestamp = DateUtil.formatNow("yyyyMMddHHmmss");
		
		fileUploader.upload(FileUtil.toJpegBytes(signaturePad.getSignatureBitmap()), shipmentNo + "_" + timestamp + ".jpg", "TMS.POD", new FileUploader.UploadCallback() {
			
			@Override
			public void onUploaded(DAFileInfo daFileInfo) {

				Log.d(logTag, "Signature Success -> DAFileInfo.getDocId : " + daFileInfo.getDocId());

				reportDeliveryWithSignature(daFileInfo.getDocId());
			}
		});
	}

	/**
	 * Opens the barcode camera page with the same keys as the scan page.
	 */
	public void navigateToBarcodePage() {
		Bundle args = new Bundle();
		args.putString("mnfNo", manifestNo);
		args.putString("shmptNo", shipmentDetailVo.getShmptNo());
		args.putString("shprId", shipperId);
		args.putString("nodeCd", shipmentDetailVo.getNodeCd());
		args.putString("nodeCcd", shipmentDetailVo.getNodeCcd());
		args.putString("nodeNm", shipmentDetailVo.getNodeNm() == null ? "" : shipmentDetailVo.getNodeNm());
		navigator.navigateTo(PageRoute.asnCamera, args);
	}

    /**
     * Opens the quantity dialog for the selected row; does nothing until a row is selected.
     */
    @OnClick(R.id.button_goods_trans_qty_perf_insert)
    public void caseButtonClick(Button btnClose){
		if (shipmentDetailVo != null) {
			loadQgtPerf();
		}
	}


	/**
	 * Starts the system camera so it writes into a new file for this shipment; nothing happens
	 * when no camera app can take the intent. The file is passed as a FileProvider content URI,
	 * and the result returns to onActivityResult under imageCaptureRequestCode. If the file cannot
	 * be created, the path is cleared and a warning is shown.
	 */
	public void openCamera() {

		Crashlytics.log(Log.INFO, logTag,  "carmera");

		Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
			// Create the File where the photo should go

			try {
				// This local variable shadows the field; the fields are set only once a file
				// exists.
				File photoFile = PhotoUtil.createImageFile(shipmentNo);
				// Continue only if the File was successfully created
				if (photoFile != null) {

					this.photoFile = photoFile;
					this.photoPath = photoFile.getAbsolutePath();
					// The authority must match a provider the app declares, or getUriForFile
					// throws.
					takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getActivity(), "com.zalsavel.ce.mobile.fileProvider", photoFile));
					startActivityForResult(takePictureIntent, imageCaptureRequestCode);
				}
			} catch (IOException ex) {
				Crashlytics.logException(ex);
				// Error occurred while creating the File
				ex.printStackTrace();
				photoPath = null;

				SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
					@Override
					public void onPositiveActionClicked(AlertDialogFragment dialog) {

						super.onPositiveActionClicked(dialog);
					}
				};

				builder.title(getString( R.string.common_warning));
				builder.message(getString(R.string.Z00038))
						.positiveAction(getString(R.string.common_confirm));

				AlertDialogFragment cnf = AlertDialogFragment.newInstance(builder);
				cnf.setCancelable(false);
				cnf.show(getActivity().getFragmentManager(), "");

			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Log.d(logTag, "onCreateView()");

		View rootView = super.onCreateView(inflater, container, savedInstanceState);

		// Reads the shipment keys from the arguments, then starts the node list load and the
		// detail load and wires both pull-to-refresh layouts.
		Bundle args = getArguments();
		shipmentNo = args.getString("shmptNo");
		manifestNo = args.getString("mnfNo");
		shipmentStatusCode = args.getString("shmptScd");
		shipperId = getArguments().getString("shprId");

		// VAA Seq 운영 정책 적용되지 않는 노드코드
		loadVaaSeqNodes();

		Log.d(logTag, "shmptNo:" + shipmentNo + ", " + manifestNo);

		loadShipmentDetails();

		swipeRefreshLayout_shipment_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				loadShipmentDetails();

				// The list layout is shown only after a successful load has created detailAdapter,
				// so this listener has no null check. The empty layout can be pulled before any
				// load has succeeded, which is why its listener below checks.
				detailAdapter.notifyDataSetChanged();

				// The spinner stops at once; the reload started above finishes on its own.
				swipeRefreshLayout_shipment_detail.setRefreshing(false);
			}
		});

		swiperefreshlayout_empty_shipment_detail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {

				loadShipmentDetails();

				if (detailAdapter != null) {
					detailAdapter.notifyDataSetChanged();
				}

				swiperefreshlayout_empty_shipment_detail.setRefreshing(false);
			}
		});

		// Set last; load answers use it for toasts and for the isAdded check.
		hostFragment = this;

		return rootView;
	}

	/**
	 * Handles only the photo capture result. On RESULT_OK with a pending path it adds the photo to
	 * the gallery, decodes it and uploads it. Clearing photoPath afterwards makes a repeated
	 * result do nothing until the next openCamera.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(logTag, "onActivityResult: requestCode:" + requestCode);
		Log.d(logTag, "onActivityResult: resultCode:" + resultCode);

		switch (requestCode) {
			case imageCaptureRequestCode: {
				if (resultCode == Activity.RESULT_OK) {
					Log.d(logTag, "onActivityResult: RESULT_OK IN");
					if (photoPath != null) {
						PhotoUtil.addToGallery(getActivity(), photoPath);

						Bitmap bitmap = loadPhotoBitmap();

						if (bitmap != null)
							uploadPhoto(bitmap);

						photoPath = null;
					}
				}
				break;
			}
		}
	}

	/**
	 * Reports arrival at the selected row. A delivered shipment, or a row that already has ata,
	 * only gets a notice. Otherwise GPS tracking starts and a confirm dialog opens: a plain one
	 * within the allowed delay, or a form asking for a delay reason past it. Its positive action
	 * sends reportArrivalWithReason.
	 */
	@OnClick(R.id.button_report_arrival)
	public void reportArrival(Button btnReportArriveal) {

		if (shipmentDetailVo != null) {

			if(TmsConstants.DeliveryStatus.DLVRY_CMPT.getCode().equals(shipmentStatusCode)) {

				AlertDialogHelper dialog = new AlertDialogHelper(getActivity(), getString(R.string.Z00054)).setTitle(getString(R.string.NOTI));
				dialog.show();
			} else {

				if (shipmentDetailVo.getAta() != null) {
					// 이미 도착이 보고
					AlertDialogHelper dialog = new AlertDialogHelper(getActivity(), getString(R.string.Z00007)).setTitle(getString(R.string.NOTI));
					dialog.show();
				} else {

					startGpsTracking();

					SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
						@Override
						public void onPositiveActionClicked(AlertDialogFragment confirmDialog) {

							// With the reason form, a choice is required and an "etc" choice also
							// needs text; a miss returns with a toast, leaving the dialog open and
							// its button enabled. The plain confirm has no group, so the code
							// stays null and the text empty.
							loadingDialog = confirmDialog;

							RadioGroup rg = (RadioGroup)confirmDialog.getDialog().findViewById(R.id.radiogroup_delay);

							String code = null;
							String txt = "";

							if (rg != null) {

								// 선택된 라디오 버튼의 태그값을 읽음
								for (int ii = rg.getChildCount() - 1; ii > -1; ii--) {
									// Scans from the last child and stops at the first checked
									// button; an "etc" row also yields its typed text.
									Log.d(logTag, ii + " : " + rg.getChildAt(ii));
									if (rg.getChildAt(ii) instanceof RadioButton) {
										if (((RadioButton)rg.getChildAt(ii)).isChecked()) {
											code = ((RadioButton)rg.getChildAt(ii)).getTag().toString(); // 태그는 지연 사유 코드를 나타냄
											break;
										}
									} else if (rg.getChildAt(ii) instanceof RelativeLayout) {
										if (((RadioButton)((RelativeLayout)rg.getChildAt(ii)).getChildAt(0)).isChecked()) {
											code = ((RadioButton)((RelativeLayout)rg.getChildAt(ii)).getChildAt(0)).getTag().toString(); // 태그는 지연 사유 코드를 나타냄
											txt = ((EditText)((RelativeLayout)rg.getChildAt(ii)).getChildAt(1)).getText().toString();
											break;
										}
									}
								}

								if (code == null) {
									ToastUtil.showToast(hostFragment, getString(R.string.Z00010));

									return;
								} else if (code.endsWith("99") && txt.trim().length() == 0) {
									// A code ending in "99" needs text; if only spaces were typed,
									// it is refused.
									ToastUtil.showToast(hostFragment, getString(R.string.Z00011));

									return;
								}
							}

							try {
								com.sds.opus.app.Dialog d = (com.sds.opus.app.Dialog) confirmDialog.getDialog();
								Button btn = d.getPositiveButton();
								btn.setEnabled(false);
							} catch (Exception e) {
								e.printStackTrace();
							}

							Log.d(logTag, code + " : " + txt);

							// Hides the keyboard only when text was typed, which is when an "etc"
							// field had it open.
							if (txt.length() > 0) {
								InputMethodManager imm = (InputMethodManager) confirmDialog.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
								imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
							}

							reportArrivalWithReason(code, txt);
						}
					};
					builder.negativeAction(getString(R.string.common_cancel));
					builder.positiveAction(getString(R.string.common_confirm));

					AlertDialogFragment cnf = AlertDialogFragment.newInstance(builder);
					cnf.setCancelable(false);

					// The delay is now minus eta, in milliseconds. The last UNLND row allows
					// OPT_UNLND_DLY_TIME minutes, default 15 (900000 ms), and other rows allow
					// OPT_LND_DLY_TIME, default 30 (1800000 ms). Only a strictly larger delay asks
					// for a reason. Example: eta 20 minutes ago at a middle row gives 1200000 ms,
					// not over 1800000, so the plain confirm appears.
					long delayTime = 0;

					boolean isDelayOccured = true;

					if (shipmentDetailVo.getAta() != null) {
						isDelayOccured = false;
					} else {
						Date date = new Date();

						long currentTime = date.getTime();
						long arrivalTime = shipmentDetailVo.getEta().getTime();

						delayTime = currentTime - arrivalTime;

						if (TmsConstants.UnloadType.UNLND.getCode().equals(shipmentDetailVo.getNodeCcd()) 
								&& "Y".equals(shipmentDetailVo.getFinalNodeYn())) { // 하차 중 마지막 장소

							isDelayOccured = delayTime > (TmsCommonUtil.getInt("OPT_UNLND_DLY_TIME", 15) * (60 * 1000));
						} else {
							isDelayOccured = delayTime > (TmsCommonUtil.getInt("OPT_LND_DLY_TIME", 30) * (60 * 1000));
						}
					}

					// 실제 도착일시 확인시 TMS 상에 도착일시 보다 [X]분 이상 경과 시 보고 가능 하도록 처리
					if (isDelayOccured) {

						builder.title(getString(R.string.DLY_REASON));
						builder.contentView(R.layout.view_tms_shipment_detail_delay);

						cnf.show(getActivity().getFragmentManager(), "");

						// 사용자의 조작 가능 하게 전환 한다.
						getActivity().getFragmentManager().executePendingTransactions();

						// Runs after executePendingTransactions, so the dialog exists for the view
						// setup.
						setupDelayReasonViews(cnf.getDialog());
					} else {
						builder.title(btnReportArriveal.getText());
						builder.message(getString(R.string.Z00001));

						cnf.show(getActivity().getFragmentManager(), "");
					}
				}
			}
		}
	}
    
	
	/**
	 * Reports completion at the selected row. It needs a recorded ata, refuses a delivered
	 * shipment or a row with atd, and then asks the server whether the node can be completed. On
	 * SUCCESS a confirm opens. At the last UNLND row that confirm holds a signature pad with a
	 * clear action and needs a signature, which is uploaded first; other rows report without one.
	 */
	@OnClick(R.id.button_report_delivery)
	public void reportDelivery(Button btnReportDelivery) {
		if (shipmentDetailVo != null) {
			if (shipmentDetailVo.getAta() != null) {

				if(TmsConstants.DeliveryStatus.DLVRY_CMPT.getCode().equals(shipmentStatusCode)) {
					
					showWarningDialog(getString(R.string.NOTI), getString(R.string.Z00054));
				} else {
					if (shipmentDetailVo.getAtd() != null) {
						showWarningDialog(getString(R.string.NOTI), (TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd()) 
								? getString(R.string.Z00008) : getString(R.string.Z00009)));
					} else {

						ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);
						ShipmentDto shipmentDto = new ShipmentDto();
						shipmentDto.setShmptNo(shipmentNo);
						shipmentDto.setNodeCd(shipmentDetailVo.getNodeCd());
						shipmentDto.setNodeCcd(shipmentDetailVo.getNodeCcd());

						Crashlytics.log(Log.INFO, logTag, "chk GI: " + shipmentDto.log());

						Call<ShipmentSvo> serviceCall = shipmentRestApi.checkCompletion(shipmentDto);

						new CelloCallWrapper<ShipmentSvo>().addListener(this)
										.setCall(serviceCall)
										.setErrorListener(new CelloCallWrapper.ErrorListener() {
											@Override
											public void onError(int errorCode) {
												Log.d(logTag, "errorCode:" + errorCode);
											}
										})
										.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
											@Override
											public void onSuccess(ShipmentSvo svo) {

												// Compared case-insensitively here, unlike the other
												// result checks in this class.
												if("SUCCESS".equalsIgnoreCase(svo.getResultCode())) {

													SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
														@Override
														public void onPositiveActionClicked(AlertDialogFragment dialog) {
															loadingDialog = dialog;

															Button btn = null;

															try {
																com.sds.opus.app.Dialog d = (com.sds.opus.app.Dialog) dialog.getDialog();
																btn = d.getPositiveButton();
																btn.setEnabled(false);
															} catch (Exception e) {
																e.printStackTrace();
															}

															// The last UNLND row needs a signature: an empty pad
															// gets a toast and the button back, while a signed
															// pad is uploaded and the completion report follows
															// the upload.
															if (TmsConstants.UnloadType.UNLND.getCode().equals(shipmentDetailVo.getNodeCcd())
																	&& currentPosition == shipmentCount - 1) {
																if(signaturePad != null && signaturePad.isEmpty()){
																	ToastUtil.showToast(hostFragment, getString(R.string.Z00024));
																	if(btn != null)
																		btn.setEnabled(true);
																} else {

																	uploadSignature();
																}
															} else {
																// 서명 없는 경우
																reportDeliveryWithSignature(null);
															}
														}

														@Override
														public void onNeutralActionClicked(AlertDialogFragment dialog) {
															signaturePad.clear();
														}
													};

													// Qualified with the class name to read the field,
													// since the method parameter has the same name.
													builder.title(ShipmentDetailPageFragment.this.btnReportDelivery.getText().toString()); // 버튼 명 Title
													builder.negativeAction(getString(R.string.common_cancel)); // 취소 Title
													builder.positiveAction(getString(R.string.common_confirm)); // 확인 Title

													final AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
													dialog.setCancelable(false);

													// The content view and clear action are set on the
													// builder before show; the pad is looked up after
													// executePendingTransactions has created the dialog.
													if (TmsConstants.UnloadType.UNLND.getCode().equals(shipmentDetailVo.getNodeCcd())
															&& currentPosition == shipmentCount - 1) {

														builder.contentView(R.layout.view_tms_shipment_signature_dialog);

														builder.neutralAction(getString(R.string.common_clear));
														
														dialog.show(getActivity().getFragmentManager(), "");
														getActivity().getFragmentManager().executePendingTransactions();
														
														signaturePad = (SignaturePad) dialog.getDialog().findViewById(R.id.view_tms_signature_pad);
														
													} else {
														builder.message(TmsConstants.UnloadType.LND.getCode().equals(shipmentDetailVo.getNodeCcd()) ? 
																getString(R.string.Z00003) : getString(R.string.Z00005));

														dialog.show(getActivity().getFragmentManager(), "");
													}

												} else {
													showWarningDialog(getString(R.string.common_warning), getString(R.string.Z00051) + svo.getResultMessage());
												}
											}
										})
										.execute();
					}
				}
			} else {
				showWarningDialog(getString(R.string.NOTI), getString(R.string.Z00012));
			}
		}
	}

	/**
	 * Picks the platform helper by SDK level, enables this page's options menu and names the
	 * screen for analytics.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// SDK 8 or newer uses FroyoPlatformHelper; anything older uses LegacyPlatformHelper.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			platformHelper = new FroyoPlatformHelper();
		} else {
			platformHelper = new LegacyPlatformHelper();
		}

		setHasOptionsMenu(true);
		FirebaseAnalytics.getInstance(getActivity()).setCurrentScreen(getActivity(), "ShmptDetl", null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears any existing items so only this page's barcode menu shows.
		menu.clear();
		getActivity().getMenuInflater().inflate(R.menu.tms_options_barcode, menu);
	}

	/**
	 * Menu actions need a selected row; without one, the base class handles the item. Capture
	 * needs the camera and then the storage permission before openCamera, and each missing one
	 * defers to onRequestPermissionsResult. Barcode opens the ULD dialog at excluded LND rows and
	 * a notice at UNLND rows; otherwise it opens the barcode page once the camera is allowed.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		pendingMenuItem = item;
		
		if (shipmentDetailVo == null) {
			result = super.onOptionsItemSelected(item);
		} else {
			switch (item.getItemId()) {
				case R.id.tms_options_capture:
					if(requestPermissionIfNeeded(capturePermissionCode, Manifest.permission.CAMERA)){

						if(requestPermissionIfNeeded(storagePermissionCode, Manifest.permission.WRITE_EXTERNAL_STORAGE)){

							openCamera();
						}
					}

					break;

				case R.id.tms_options_barcode:

					if (isNodeExcluded(shipmentDetailVo.getNodeCd(), shipmentDetailVo.getNodeCcd())) {
						loadNodeItemUlds();

						// Here the result comes from the base class, while the capture path and
						// the permitted barcode path return true.
						result = super.onOptionsItemSelected(item);
					} else if (shipmentDetailVo.getNodeCcd().equals(TmsConstants.UnloadType.UNLND.getCode())) {

						showWarningDialog(getString(R.string.NOTI), getString(R.string.Z00040));

						result = super.onOptionsItemSelected(item);
					} else {
						if (requestPermissionIfNeeded(barcodePermissionCode, Manifest.permission.CAMERA)) {

							navigateToBarcodePage();
						}
					}
					break;

				default:
					pendingMenuItem = null;
					result = super.onOptionsItemSelected(item);
					break;
			}
		}

		return result;
	}

	/**
	 * Resumes the deferred action when the permission is granted. The barcode code opens the
	 * barcode page, the capture code replays the pending menu item so the storage check runs next,
	 * and the storage code opens the camera. On denial, one message is shown when
	 * shouldShowRequestPermissionRationale is true and another when it is false. An empty result
	 * does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case barcodePermissionCode:
			case capturePermissionCode: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						if(requestCode == barcodePermissionCode) {

							navigateToBarcodePage();
						} else {
							if(pendingMenuItem != null) {

								onOptionsItemSelected(pendingMenuItem);
							}
						}

					} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
						// permission was not granted
						if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.CAMERA)) {
							SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
							dialogBuilder.message(getString(R.string.Z00032)); // 문구
							dialogBuilder.positiveAction(getString(R.string.common_confirm)); // 확인 Title

							AlertDialogFragment pmDialog = AlertDialogFragment.newInstance(dialogBuilder);
							pmDialog.setCancelable(false);
							pmDialog.show(getFragmentManager(), "");

						} else {
							SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
							dialogBuilder.message(getString(R.string.Z00033)); // 문구
							dialogBuilder.positiveAction(getString(R.string.common_confirm)); // 확인 Title

							AlertDialogFragment pmDialog = AlertDialogFragment.newInstance(dialogBuilder);
							pmDialog.setCancelable(false);
							pmDialog.show(getFragmentManager(), "");
						}
					}
				}

				break;
			}
			case storagePermissionCode: {

				if (grantResults.length > 0) {
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

						openCamera();
					} else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
						// permission was not granted
						if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
							dialogBuilder.message(getString(R.string.Z00043)); // 문구
							dialogBuilder.positiveAction(getString(R.string.common_confirm)); // 확인 Title

							AlertDialogFragment pmDialog = AlertDialogFragment.newInstance(dialogBuilder);
							pmDialog.setCancelable(false);
							pmDialog.show(getFragmentManager(), "");

						} else {
							SimpleDialog.Builder dialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
							dialogBuilder.message(getString(R.string.Z00044)); // 문구
							dialogBuilder.positiveAction(getString(R.string.common_confirm)); // 확인 Title

							AlertDialogFragment pmDialog = AlertDialogFragment.newInstance(dialogBuilder);
							pmDialog.setCancelable(false);
							pmDialog.show(getFragmentManager(), "");
						}
					}
				}

				break;
			}
		}
	}

	/**
	 * Invalidates the options menu before the base resume so onCreateOptionsMenu rebuilds it with
	 * this page's items.
	 */
	@Override
	public void onResume() {
		getActivity().invalidateOptionsMenu();

		super.onResume();
		Log.d(logTag, "onResume()");
	}

	/**
	 * Fetches the shipper's nodes outside the VAA Seq rule and stores their ids as a comma list
	 * with a trailing comma, e.g. "N01,N02,", under the key that isNodeExcluded reads. A null list
	 * stores an empty string.
	 */
	public void loadVaaSeqNodes() {
		ShipmentApi shipmentRestApi = RetrofitClientManager.getRetrofit("tms").create(ShipmentApi.class);

		ShipmentDto shipmentDto = new ShipmentDto();
		shipmentDto.setShprId(shipperId);

		Call<ShipmentSvo> serviceCall = shipmentRestApi.fetchVaaSeqNodes(shipmentDto);

		new CelloCallWrapper<ShipmentSvo>().addListener(this)
						.setCall(serviceCall)
						.setSuccessListener(new CelloCallWrapper.SuccessListener<ShipmentSvo>() {
							@Override
							public void onSuccess(ShipmentSvo svo) {
								NodeItemUldVo vo;

								List<NodeItemUldVo> nodeItemUldVoList = svo.getVaaSeqNodeList();

								StringBuilder sb = new StringBuilder();

								if (nodeItemUldVoList != null) {
									for (int ii = 0; ii < nodeItemUldVoList.size(); ii++) {
										vo = nodeItemUldVoList.get(ii);

										sb.append(vo.getNodeId()).append(",");
									}
								}

								final String vaaSeqNotCfgNodes = sb.toString();

								Log.d(logTag, "onSuccess: vaaSeqNodes:" + vaaSeqNotCfgNodes);

								SessionStore.requestValue("OPT_VAASEQ_NODE_NOT_CFG", new SessionStore.ValueFetcher() {
											@Override
											public void provide(SessionStore.ValueSetter setter) {
												setter.store(vaaSeqNotCfgNodes);
											}
										}
										, true);

								// The list may have been shown before this answer; its selected
								// row's button label is set again from the list just stored.
								if (shipmentDetailVo != null) {
									btnScanDeliveryNo.setText(isNodeExcluded(shipmentDetailVo.getNodeCd(), shipmentDetailVo.getNodeCcd())
													? getString(R.string.ULD_CHG) : getString(R.string.SCAN_ASN));
								}

							}
						})
						.execute();
	}

	@OnClick(R.id.button_scan_delivery_no)
	public void middleButtonClick() {
		// Acts only when a row is selected.
		if (shipmentDetailVo != null) {

			// The button's action follows its label. showDetailList and loadVaaSeqNodes set that
			// label from isNodeExcluded for the selected row.
			if (getString(R.string.ULD_CHG).equals(btnScanDeliveryNo.getText())) {

				loadNodeItemUlds();
			} else {

				navigateToScanPage();
			}
		}
	}
}
