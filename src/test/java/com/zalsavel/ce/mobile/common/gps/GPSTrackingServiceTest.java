package com.zalsavel.ce.mobile.common.gps;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.sds.opus.app.Dialog;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 23: tracking for the shipment in delivery prompts for location and permission, shows its notification and reports fixes. */
@RunWith(RobolectricTestRunner.class)
public class GPSTrackingServiceTest extends AppTestBase {
    /**
     * The first entry is the permission the prompt must request first; both are granted or denied
     * together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built on the first delivered start; later starts only swap in the new intent.
     */
    private ServiceController<GPSTrackingService> service;
    /**
     * Start id passed to startCommand, raised by one for each delivered start so ids stay
     * distinct.
     */
    private int starts;

    @Test
    public void trackingPromptsThenReportsFixesUntilStopped() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With both providers off, the first start must open the LOCATION_PERMISSION prompt.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        startCommand();
        Activity prompt = prompt("LOCATION_PERMISSION", R.string.app_location_permission_msg);
        // Confirming that prompt sends the user to the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(prompt).getNextStartedActivity().getAction());

        // Location is on now, but the app's location permission was taken away.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(app).denyPermissions(LOCATION);
        // Picking the three-day period in the main menu makes the app request the service again,
        // which startCommand then waits for.
        shadowOf(main).clickMenuItem(R.id.perid_three_day);
        startCommand();
        prompt = prompt("APP_PERMISSION", R.string.app_os_location_permission_msg);
        // The positive button asks the system for the location permissions, fine location first.
        assertEquals(LOCATION[0], shadowOf(prompt).getLastRequestedPermission().requestedPermissions[0]);
        // The system prompt pauses the activity; a denial then offers the settings.
        ActivityController<GpsPermissionActivity> asked = Robolectric.buildActivity(GpsPermissionActivity.class, prompt.getIntent()).setup();
        ((Dialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        asked.pause();
        asked.get().onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        // After the denial the activity stays open, showing a dialog that offers the settings.
        assertFalse(asked.get().isFinishing());
        ((Dialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(asked.get()).getNextStartedActivity().getAction());
        // The shadow grant comes before the result so later permission checks agree with it.
        shadowOf(app).grantPermissions(LOCATION);
        prompt.onRequestPermissionsResult(0, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // A granted result closes the first prompt.
        assertTrue(prompt.isFinishing());

        // The third start runs with location on and permission granted, so the service goes to the
        // foreground.
        shadowOf(main).clickMenuItem(R.id.perid_three_day);
        startCommand();
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        // The notification's custom RemoteViews are inflated into a throwaway parent, so its title
        // can be read and its button clicked.
        View shown = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("Cello Mobile", ((TextView) shown.findViewById(R.id.textView_gps_notification_title)).getText().toString());

        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(35.9676);
        fix.setLongitude(126.7366);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The fix reaches the service's listener, and the upload happens in the background, so the
        // server state is polled.
        shadowOf(locations).simulateLocation(fix);
        StandInServer.waitUntil("fix on the server", () -> {
            try {
                return StandInServer.state().getAsJsonArray("gps").size() == 1;
            } catch (Exception e) {
                return false;
            }
        });
        JsonObject kept = StandInServer.state().getAsJsonArray("gps").get(0).getAsJsonObject();
        // The fix is stored against the shipment in delivery, with coordinates unchanged to a
        // delta of 0.
        assertEquals("SH24000101", kept.get("shmptNo").getAsString());
        assertEquals(35.9676, kept.get("lat").getAsDouble(), 0);
        assertEquals(126.7366, kept.get("lon").getAsDouble(), 0);

        // The notification button leads to the GPS_TRACKING_OFF prompt, and confirming it stops
        // tracking and the service.
        shown.findViewById(R.id.button_gps_notification).performClick();
        prompt("GPS_TRACKING_OFF", R.string.z00029);
        assertFalse(GPSTrackingService.getInstance().isTracking());
        assertEquals(GPSTrackingService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // A later caller starts tracking with its own listener: the fixes reach it.
        List<Location> received = new ArrayList<>();
        // An interval of 0 ms and a distance of 0 m let every fix through to the listener.
        GPSTrackingService.getInstance().startLocationTracking(app, 0L, 0f, received::add);
        startCommand();
        // Copied from the earlier fix so provider, accuracy and times match and only the latitude
        // moves.
        Location next = new Location(fix);
        next.setLatitude(35.9700);
        shadowOf(locations).simulateLocation(next);
        // Idling runs any delivery queued on the main looper before the count.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
    }

    /** Delivers the start the app asked for to the service, as the system does. */
    private void startCommand() throws Exception {
        // A one-element array lets the polling lambda keep the intent it found.
        final Intent[] start = new Intent[1];
        StandInServer.waitUntil("service start", () -> (start[0] = shadowOf(app).getNextStartedService()) != null);
        // Creating runs onCreate only once; for later starts withIntent replaces the intent on the
        // same controller.
        service = service == null ? Robolectric.buildService(GPSTrackingService.class, start[0]).create() : service.withIntent(start[0]);
        service.startCommand(0, ++starts);
    }

    /** Opens the prompt activity the app started, checks its dialog and taps the positive button. */
    private Activity prompt(String type, int message) throws Exception {
        // It reads the next started activity, so prompts must be checked in the order the app
        // opened them.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type, intent.getStringExtra("GPS_PERMISSION"));
        Activity prompt = Robolectric.buildActivity(GpsPermissionActivity.class, intent).setup().get();
        Dialog dialog = (Dialog) ShadowDialog.getLatestDialog();
        // The message is taken as the second child of the dialog's first content view, which ties
        // this check to that layout.
        ViewGroup root = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(message), ((TextView) root.getChildAt(1)).getText().toString());
        dialog.getPositiveButton().performClick();
        return prompt;
    }
}
