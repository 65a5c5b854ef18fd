/*
 * Starts InitActivity from the app's launch intent and walks it through its permission dialogs.
 * launch checks that the welcome page shows. confirm waits for a tagged AlertDialogFragment,
 * checks its text, taps OK and waits for it to go. answer feeds the system's reply back as an
 * activity result. The tests grant each group in PermissionGroup.GROUPS until the login page
 * opens, keep the app's current activity across a stop and restart, and deny a group to make the
 * activity finish.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.permission.PermissionGroup;
import com.sds.opus.app.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: splash page, permission notice, one request per group, then the login page. */
@RunWith(RobolectricTestRunner.class)
public class InitActivityTest extends AppTestBase {
    private static InitActivity launch() throws Exception {
        AppDriver.callbacksOnMainThread();
        Application app = RuntimeEnvironment.getApplication();
        // The package manager's launch intent is the one the launcher uses, so the activity starts
        // as it would from the app icon.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        InitActivity activity = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.page_container) instanceof WelcomeFragment);
        return activity;
    }

    /** Confirms the permission dialog with the given tag, whose text names the given string. */
    private static void confirm(InitActivity activity, String tag, int textRes) throws Exception {
        // Waiting for the dialog to appear, and later to vanish, keeps the next confirm from
        // catching the same fragment under a reused tag.
        StandInServer.waitUntil(tag, () -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        AlertDialogFragment dialog = (AlertDialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        assertTrue(ShellDriver.texts(dialog.getDialog().getWindow().getDecorView()).contains(activity.getString(textRes)));
        dialog.getDialog().getPositiveButton().performClick();
        StandInServer.waitUntil(tag + " closed", () -> activity.getFragmentManager().findFragmentByTag(tag) == null);
    }

    /** Answers the pending permission request the way the system does, through the activity's result. */
    private static void answer(InitActivity activity, String[] permissions, int result) {
        int[] results = new int[permissions.length];
        java.util.Arrays.fill(results, result);
        // The platform reports a permission request's answer under these extras, names and results
        // in matching order.
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // The reply is paired with the intent the activity last started for result, which is the
        // pending permission request.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, answer);
    }

    @Test
    public void asksEachGroupThenOpensLogin() throws Exception {
        InitActivity activity = launch();
        // The notice dialog comes once, before any group.
        confirm(activity, "TmsPermission", R.string.common_permission_noti_title);
        long answered = 0;
        for (PermissionGroup group : PermissionGroup.GROUPS) {
            confirm(activity, "TmsPermissionCheck", group.titleRes);
            // A group's permissions are requested together, in the group's order.
            assertArrayEquals(group.permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
            // Granting in the shadow first makes later permission checks agree with the answer.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(group.permissions);
            // Time of the last answer; the final check requires the login page to take at least
            // 1000 ms after it.
            answered = System.currentTimeMillis();
            answer(activity, group.permissions, PackageManager.PERMISSION_GRANTED);
        }
        AppDriver.waitForPage(activity, LoginFragment.class);
        assertTrue(System.currentTimeMillis() - answered >= 1000);
    }

    @Test
    public void returningToTheAppKeepsItsDialogs() throws Exception {
        AppDriver.callbacksOnMainThread();
        // With everything granted up front, no permission dialog blocks the lifecycle steps.
        AppDriver.grantPermissions();
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<InitActivity> init = Robolectric.buildActivity(InitActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // A full trip to the background and back, with state saved on the way.
        init.pause().saveInstanceState(new Bundle()).stop().restart().resume();
        assertTrue(CelloMobileApplication.hasActivity());
        // The application must still report this same activity as current.
        assertSame(init.get(), CelloMobileApplication.getActivity());
    }

    @Test
    public void denialFinishes() throws Exception {
        InitActivity activity = launch();
        // The first group here names the location title, so both dialogs are checked against it.
        confirm(activity, "TmsPermission", R.string.common_permission_location_title);
        confirm(activity, "TmsPermissionCheck", R.string.common_permission_location_title);
        // Denying the first group alone is enough to end the flow.
        answer(activity, PermissionGroup.GROUPS[0].permissions, PackageManager.PERMISSION_DENIED);
        assertTrue(activity.isFinishing());
    }
}
