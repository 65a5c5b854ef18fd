/*
 * Shows one dialog, chosen by the GPS_PERMISSION extra, for turning on location, granting location
 * permissions, or confirming that tracking should stop. GPSTrackingService starts it for the first
 * two cases, and its notification button starts it for the third. Dialog buttons lead to system
 * settings, the runtime permission request, or GPSTrackingService.stopTracking. The activity
 * finishes when a flow ends and whenever it stops.
 */
package com.zalsavel.ce.mobile.common.gps;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.BindView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.sds.opus.app.SimpleDialog;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.widget.Switch;

public class GpsPermissionActivity extends Activity{

    @BindView(R.id.switches_goback_switch)
    Switch switches_goback_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Finishes once it is no longer visible, for example when settings open, so each request
        // starts fresh. The system permission prompt only pauses it, so its result still arrives.
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The system permission prompt only pauses this activity, so onStart does not run again
        // and the dialog is not shown twice.
        Intent intent = getIntent();

        if(intent != null) {
            // Every starter in this code sets GPS_PERMISSION; an intent without it leaves type
            // null, which the equals call cannot accept. Unknown values show nothing.
            String type = intent.getStringExtra("GPS_PERMISSION");
            if (type.equals("LOCATION_PERMISSION")) {
                showLocationPermissionDialog();
            } else if (type.equals("APP_PERMISSION")) {
                showLocationPermissionRationale();
            } else if (type.equals("GPS_TRACKING_OFF")) {
                showGpsOffDialog();
            }
        }
    }

    /**
     * Dialog to go to location source settings.
     */
    private void showLocationPermissionDialog() {

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment aSimpleDF) {
                super.onPositiveActionClicked(aSimpleDF);
                aSimpleDF.dismiss();

                // Opening settings stops this activity, and onStop then finishes it.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment aSimpleDF) {
                super.onNegativeActionClicked(aSimpleDF);
                aSimpleDF.dismiss();
            }
        };

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        builder.title(getString(R.string.app_location_permission_title));
        builder.message(getString(R.string.app_location_permission_msg))
                .positiveAction(getString(R.string.common_next));
        // Not cancelable, so back cannot dismiss the dialog without a choice.
        dialog.setCancelable(false);
        dialog.show(this.getFragmentManager(), "");
    }


    /**
     * OS Permission Rationale Dialog
     * 위치서비스 OS 권한 요청
     *
     * @param message
     */
    private void showOsLocationPermissionDialog(String message) {

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment aSimpleDF) {
                super.onPositiveActionClicked(aSimpleDF);
                aSimpleDF.dismiss();

                // Request code 0 is the value onRequestPermissionsResult matches.
                requestPermissions(
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                        0);
            }
        };

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        builder.title(getString(R.string.app_os_location_permission_title));
        builder.message(message)
                .positiveAction(getString(R.string.common_next));
        dialog.setCancelable(false);
        dialog.show(this.getFragmentManager(), "");
    }


    private void showLocationPermissionRationale() {
        // Both flags are false on a first request and also after a permanent denial. In that case
        // the first-time text is shown, the system denies immediately, and
        // showPermissionDeniedDialog follows.
        boolean explainPopUpFlag = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION);
        boolean explainPopUpFlag2 = shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_COARSE_LOCATION);
        String msg;

        if (explainPopUpFlag || explainPopUpFlag2) {
            // 사용자가 단 한번 거절했을 경우
            msg = getString(R.string.app_os_location_permission_warning);
            showOsLocationPermissionDialog(msg);
        } else {
            // 최초 진입시 권한 요청 팝업
            msg = getString(R.string.app_os_location_permission_msg);
            showOsLocationPermissionDialog(msg);
        }


    }


    /**
     * Permission Deny Responses
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {

            // Only the first result, for ACCESS_FINE_LOCATION as the first requested entry,
            // decides the outcome. An empty array, as after an interrupted request, counts as a
            // denial.
            if (grantResults.length > 0  && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Granting only closes this screen; nothing here starts tracking again.
                finish();
            } else {
                // 사용자 앱 권한 거절 경우
                showPermissionDeniedDialog();
            }
        }
    }


    /**
     * 사용자가 끝까지 위치서비스에 대한 권한요청을 거절했을 경우 다이얼로그를 보여줌
     */
    private void showPermissionDeniedDialog() {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment aSimpleDF) {
                super.onPositiveActionClicked(aSimpleDF);
                aSimpleDF.dismiss();

                // Opens the main settings screen, since the permission can no longer be requested
                // from inside the app.
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment aSimpleDF) {
                super.onNegativeActionClicked(aSimpleDF);
                aSimpleDF.dismiss();
                finish();
            }
        };

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        builder.message(getString(R.string.app_os_location_permission_deny))
                .negativeAction(getString(R.string.common_close))
                .positiveAction(getString(R.string.common_setting));
        dialog.setCancelable(false);
        dialog.show(this.getFragmentManager(), "");
    }

    private void showGpsOffDialog() {

        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(AlertDialogFragment aSimpleDF) {
                super.onPositiveActionClicked(aSimpleDF);
                aSimpleDF.dismiss();

                // The static context is already set, because the notification carrying this button
                // exists only after startTrackingService has run.
                GPSTrackingService.getInstance().stopTracking();
                finish();
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment aSimpleDF) {
                super.onNegativeActionClicked(aSimpleDF);

                // Cancelling leaves tracking running and only closes the screen.
                finish();
            }
        };

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        builder.message(getString(R.string.z00029))
                .positiveAction(getString(R.string.common_confirm))
                .negativeAction(getString(R.string.common_cancel));
        dialog.show(this.getFragmentManager(), "");
    }
}
