/*
 * Entry activity for login: onCreate registers itself with the application, sets up storage and a
 * LoginNavigator showing WelcomeFragment, then checks runtime permissions. When all
 * PermissionGroup.GROUPS are granted, or below Android M once the user has accepted a one-time
 * notice, a Timer waits one second and routeToStartScreen runs on the main thread. Missing groups
 * are requested one at a time: requestNextPermission asks for the first missing group through an
 * explanatory dialog, and onRequestPermissionsResult calls it again after each grant until none
 * remain. Declining a dialog kills the process, and denying a system request finishes the
 * activity. onStart and onBackPressed handle the passcode-change and password-change intent extras
 * through the navigator.
 */
package com.zalsavel.ce.mobile.common.login;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.permission.PermissionGroup;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.widget.LoadingLayout;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class InitActivity extends AppCompatActivity {

    private LoadingLayout loadingLayout;
    /**
     * Created in initFlow; checkPermissions, the timer callback, onStart and onBackPressed all use
     * it, so initFlow must run first.
     */
    private LoginNavigator navigator;

    /**
     * 자료를 불러올 장소를 결정하고,
     * 실행파일이 켜졌는지 아닌지를 파악하고, 그에 따른 화면전환을 시도한다
     */
    private void initFlow() {
        // Must be assigned before checkPermissions reads its flags in onCreate.
        storage = StorageManager.getInstance(getApplicationContext());

        if (storage.isFlagEnabled("IS_FIRST")) {
            // Switches IS_FIRST off once it has been seen on; nothing else in this activity reads
            // it.
            storage.setFlag("IS_FIRST", false);
        }

        navigator = new LoginNavigator(this);

        // WelcomeFragment shows while the permission check and the one-second wait run.
        navigator.openFragment(WelcomeFragment.class.getName());
    }

    /**
     * 권한 부여를 요청한다.
     *
     * @param group
     */
    private void requestPermission(final PermissionGroup group) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
            @Override
            public void onPositiveActionClicked(final AlertDialogFragment dialog) {
                String[] items = group.permissions;
                // Request code 0 is not checked; the result arrives in onRequestPermissionsResult,
                // which continues the chain.
                requestPermissions(items, 0);
                dialog.dismiss();
            }

            @Override
            public void onNegativeActionClicked(AlertDialogFragment dialog) {
                android.os.Process.killProcess(android.os.Process.myPid());
                finish();
            }
        };

        // Unlike the list in checkPermissions, this message names only the one group being
        // requested.
        StringBuilder sb = new StringBuilder();
        sb
                .append("[")
                .append(getString(R.string.common_permission_mandatory_title))
                .append("]")
                .append("\n\n")
                .append(getString(R.string.common_permission_mandatory_header))
                .append("\n\n")
                .append("- ")
                .append(getString(group.titleRes))
                .append(" : ")
                .append(getString(group.descRes))
                .append("\n\n");

        builder
                .message(
                        sb.toString()
                ).title(
                getString(R.string.common_permission_noti_title)
        ).positiveAction(
                getString(R.string.common_confirm)
        ).negativeAction(
                getString(R.string.common_exit)
        );

        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        dialog.setCancelable(false);
        // commitAllowingStateLoss lets the dialog be added even after state has been saved, for
        // example from a permission callback; such a dialog may not survive a restore. The tag
        // differs from the "TmsPermission" dialog in checkPermissions.
        getFragmentManager()
                .beginTransaction()
                .add(dialog, "TmsPermissionCheck")
                .commitAllowingStateLoss();
    }

    private StorageManager storage;
    /**
     * Kept so that onDestroy can cancel a start that is still pending.
     */
    private Timer startTimer;
    /**
     * 1초 후 시작 화면으로 이동한다
     */
    private void scheduleStart() {
        final Handler handler = new Handler();
        // The Timer fires on a background thread. The Handler was created on the calling UI
        // thread, so routeToStartScreen is posted back to the main thread after 1000 ms.
        // onDestroy cancels the Timer and its thread.
        (startTimer = new Timer()).schedule(new TimerTask() {
            @Override
            public void run() {
                // post a runnable to the handler
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Uses the navigator created in initFlow.
                        navigator.routeToStartScreen();
                    }
                });
            }
        }, 1000);
    }

    /**
     * TMS가 돌아갈 OS를 파악하고, 권한을 요청한다
     */
    private void checkPermissions() {
        // Below Android M, permissions are granted at install time, so only a one-time notice is
        // shown, and the flag records acceptance. On a first launch at API 22 the notice appears;
        // after confirm the flag is true, and later launches go straight to scheduleStart.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (storage.isFlagEnabled("iamsosorrybutiloveyou")) {
                scheduleStart();
            } else {
                SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                    @Override
                    public void onPositiveActionClicked(final AlertDialogFragment dialog) {
                        // The flag is stored before the start is scheduled, so the notice never
                        // appears again even if the start does not complete.
                        storage.setFlag("iamsosorrybutiloveyou", true);

                        scheduleStart();
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeActionClicked(AlertDialogFragment dialog) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                        finish();
                    }
                };

                StringBuilder sb = new StringBuilder();
                sb.append("[").append(getString(R.string.common_permission_mandatory_title)).append("]").append("\n\n");
                sb.append(getString(R.string.common_permission_mandatory_header)).append("\n\n");
                for (PermissionGroup group : PermissionGroup.GROUPS) {
                    sb.append("- ").append(getString(group.titleRes)).append(" : ").append(getString(group.descRes)).append("\n\n");
                }
                // Below M the notice lists every group as mandatory and the optional section as
                // none.
                sb.append("[").append(getString(R.string.common_permission_optional_title)).append("]").append("\n\n");
                sb.append("- ").append(getString(R.string.common_none)).append("\n\n");
                sb.append(getString(R.string.common_permission_blow_marshmellow));

                builder
                        .message(
                                sb.toString()
                        ).title(
                        getString(R.string.common_permission_noti_title)
                ).positiveAction(
                        getString(R.string.common_confirm)
                ).negativeAction(
                        getString(R.string.common_exit)
                );

                AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
                dialog.setCancelable(false);
                getFragmentManager()
                        .beginTransaction()
                        .add(dialog, "TmsPermission")
                        .commitAllowingStateLoss();
            }
        }
        else if (allGranted(PermissionGroup.GROUPS)) {
            scheduleStart();
        } else {
            SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
                @Override
                public void onPositiveActionClicked(final AlertDialogFragment dialog) {
                    // Confirming starts the one-group-at-a-time request chain.
                    requestNextPermission();
                    dialog.dismiss();
                }

                @Override
                public void onNegativeActionClicked(AlertDialogFragment dialog) {
                    android.os.Process.killProcess(android.os.Process.myPid());
                    finish();
                }
            };

            StringBuilder sb = new StringBuilder();
            sb.append("[").append(getString(R.string.common_permission_mandatory_title)).append("]").append("\n\n");
            sb.append(getString(R.string.common_permission_mandatory_header)).append("\n\n");
            for (PermissionGroup group : PermissionGroup.GROUPS) {
                sb.append("- ").append(getString(group.titleRes)).append(" : ").append(getString(group.descRes)).append("\n\n");
            }


            builder
                    .message(
                            sb.toString()
                    ).title(
                    getString(R.string.common_permission_noti_title)
            ).positiveAction(
                    getString(R.string.common_confirm)
            ).negativeAction(
                    getString(R.string.common_exit)
            );

            AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
            dialog.setCancelable(false);
            getFragmentManager()
                    .beginTransaction()
                    .add(dialog, "TmsPermission")
                    .commitAllowingStateLoss();
        }
    }

    /**
     * 다음단계 진행시 권한을 요청한다
     */
    private void requestNextPermission() {
        // With groups A, B and C where only A is granted, B is requested first. After B is granted
        // the result callback calls this again, C is requested, and after C's grant no group is
        // missing, so goStart stays true and the start is scheduled.
        boolean goStart = true;
        for (PermissionGroup group : PermissionGroup.GROUPS) {
            if (!isGranted(group)) {
                requestPermission(group);
                goStart = false;
                break;
            }
        }

        if (goStart) {
            scheduleStart();
        }
    }

    public void hideLoading() {
        // Called at the end of onCreate, once the flow and the permission check have been started.
        loadingLayout.hideLoading();
    }

    /**
     * 지정된 로딩 메시지를 보여준다
     *
     * @param message
     */
    public void showLoadingMessage(String message) {
        loadingLayout.showLoading(message);
    }

    /**
     * grant되었는지 여부를 확인한다
     *
     * @param group
     * @return
     */
    boolean isGranted(PermissionGroup group) {
        for (String perm : group.permissions) {
            // A group counts as granted only when none of its permissions is denied; a group with
            // no permissions counts as granted.
            if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }

        return true;
    }

    /**
     * 한꺼번에 모든 그룹이 grant 되어있는지 확인할 수 있다
     *
     * @param groups
     * @return
     */
    boolean allGranted(PermissionGroup[] groups) {
        // An empty array returns true.
        for (PermissionGroup group : groups) {
            if (!isGranted(group)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        boolean isPasscodeChange = getIntent().getBooleanExtra("passcodeChange", false);

        // When the activity was opened to change the passcode, Back sets IS_AUTO_LOGIN and
        // IS_EXIST_PASSCODE to true and opens the configuration screen instead of going back
        // through the navigator.
        if (isPasscodeChange) {
            storage = StorageManager.getInstance(this);

            storage.setFlag("IS_AUTO_LOGIN",
                    true);
            storage.setFlag("IS_EXIST_PASSCODE",
                    true);

            navigator.openConfigurationScreen();
        } else {
            navigator.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this as the current activity for ErrorDialogManager dialogs. It is cleared
        // again in onDestroy and onSaveInstanceState (and set again in onStart), and
        // ErrorDialogManager then falls back to a toast when a service is available.
        CelloMobileApplication.setActivity(this);

        setContentView(R.layout.activity_init);

        // Must be found before hideLoading runs at the end of this method.
        loadingLayout = (LoadingLayout) findViewById(R.id.loading_layout);

        // initFlow comes first because checkPermissions reads the storage and uses the navigator
        // it creates.
        initFlow();
        checkPermissions();

        // Crashlytics is turned on explicitly and registered with Fabric, after the flow and the
        // permission check have been started.
        final CrashlyticsCore crashlyticsCore = new CrashlyticsCore.Builder().disabled(false).build();
        Fabric.with(this, new Crashlytics.Builder().core(crashlyticsCore).build());

        hideLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a one-second start that has not fired, so routeToStartScreen does not run after
        // destruction; the field is null when no start was ever scheduled.
        if (startTimer != null) startTimer.cancel();
        // Unregisters this activity as the dialog host when it is destroyed.
        CelloMobileApplication.clearActivity(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the first result is checked. An empty result, as when the request is interrupted,
        // or a denial finishes the activity without killing the process.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestNextPermission();
        } else {
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // After state is saved, showing a dialog fragment would commit a transaction that
        // FragmentManager rejects, so ErrorDialogManager falls back to a toast until onStart
        // registers the activity again.
        CelloMobileApplication.clearActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering again on each start restores the host that onSaveInstanceState cleared.
        CelloMobileApplication.setActivity(this);

        boolean isPasscodeChange = getIntent().getBooleanExtra("passcodeChange", false);

        // Runs on every start, so the passcode or password screen opens again each time the
        // activity returns while the intent still carries the extra. The passcode path passes
        // CALL_FROM_CONFIGURATION on as "true" or "false"; the password path always passes "true".
        if (isPasscodeChange) {
            Map<String, String> param = new HashMap<>();
            param.put("CALL_FROM_CONFIGURATION",
                    String.valueOf(getIntent().getBooleanExtra("CALL_FROM_CONFIGURATION", false)));
            navigator.openPasscodeChange(param);
        } else if (getIntent().getBooleanExtra("passwordChange", false)) {
            Map<String, String> param = new HashMap<>();
            param.put("CALL_FROM_CONFIGURATION", "true");
            navigator.openFragment(PasswordChangeFragment.class.getName(), param);
        }
    }
}
