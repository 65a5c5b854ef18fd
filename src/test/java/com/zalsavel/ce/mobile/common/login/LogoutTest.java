/*
 * Logs in a driver whose shipment list starts GPS tracking and runs that service start by hand.
 * The drawer's logout button is then used twice. Cancelling leaves the activity open and tracking
 * on. Confirming stops tracking and the service, clears the auto-login and passcode flags, starts
 * InitActivity and finishes the main activity.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Application;
import android.content.Intent;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 10: logout from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest extends AppTestBase {
    @Test
    public void logoutStopsTrackingAndForgetsThePasscode() throws Exception {
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        AppDriver.waitForPage(main, ShipmentListPageFragment.class);
        // A driver with a shipment in delivery is tracked: run the service the list started.
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        final Intent[] gps = new Intent[1];
        // The list asks for the service in the background, so the start intent is polled for and
        // then delivered by hand, as the system would.
        StandInServer.waitUntil("GPS service", () -> (gps[0] = app.getNextStartedService()) != null);
        Robolectric.buildService(GPSTrackingService.class, gps[0]).create().startCommand(0, 1);
        assertTrue(GPSTrackingService.getInstance().isTracking());
        StorageManager storage = StorageManager.getInstance(main);
        // Both flags are set after login, so the later check shows that logout cleared them.
        assertTrue(storage.isFlagEnabled("IS_AUTO_LOGIN") && storage.isFlagEnabled("IS_EXIST_PASSCODE"));

        AppDriver.click(main, R.id.button_menu_logout);
        // settle lets the confirmation dialog show before its text is read.
        ShellDriver.settle();
        assertTrue(ShellDriver.dialogText().contains(main.getString(R.string.app_logout_message)));
        ShellDriver.dialog().getNegativeButton().performClick();
        ShellDriver.settle();
        // The cancelled dialog is gone and nothing else opened in its place.
        assertNull(ShellDriver.dialog());
        assertFalse(main.isFinishing());
        assertTrue(GPSTrackingService.getInstance().isTracking());

        AppDriver.click(main, R.id.button_menu_logout);
        ShellDriver.settle();
        ShellDriver.dialog().getPositiveButton().performClick();
        ShellDriver.settle();
        assertFalse(GPSTrackingService.getInstance().isTracking());
        // The stop is recorded on the application, which confirms the service itself was stopped
        // and not only tracking.
        assertEquals(GPSTrackingService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        assertFalse(storage.isFlagEnabled("IS_AUTO_LOGIN") || storage.isFlagEnabled("IS_EXIST_PASSCODE"));
        // Logout sends the user back to the init screen, restarting the login flow.
        assertEquals(InitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
