/*
 * Walks through the example pages behind the hellGate route in one long test, and the walk only
 * works in this order. Each section opens a page from the gate, drives it and goes back. The
 * sections cover barcode generation, notifications, the signature pad with save and upload, GPS
 * tracking with a hand-started service and its map, the update example, the page message bus, and
 * a page without a toolbar that can hold back navigation and expire the session. The shared field
 * main is set at login and the helpers depend on it.
 */
package com.zalsavel.ce.mobile.example;

import android.app.Application;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.gps.GpsTrackingMapsActivity;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.example.messageQueue.PageMessageDetailPageFragment;
import com.zalsavel.ce.mobile.example.messageQueue.PageMessageMasterPageFragment;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.zalsavel.ce.mobile.ShellDriver.click;
import static com.zalsavel.ce.mobile.ShellDriver.settle;
import static com.zalsavel.ce.mobile.ShellDriver.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 29: the example pages under the hellGate routes (their menu is off in this build flavour). */
@RunWith(RobolectricTestRunner.class)
public class ExamplePagesTest {
    /** driver1 as an office user (driverYn N), so the shipment list starts no GPS tracking of its own. */
    @BeforeClass
    public static void server() throws Exception {
        // Only the seed's first user is edited, and the server runs on that copy for every test in
        // the class until stop shuts it down.
        StandInServer.start("office-user", seed -> seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("driverYn", "N"));
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInServer.stop();
    }

    /** Also after: the next test class in this JVM finds a new process's state too. */
    @Before
    @After
    public void fresh() throws Exception {
        // Calling this on both sides of the test keeps the tracking service, session and
        // notifications from one run away from the next.
        AppDriver.freshProcess();
    }

    /**
     * Set by examplePages right after login; open and back use it, so they may only be called
     * after that point.
     */
    private MainActivity main;

    /**
     * Clicks the button on the given page and then blocks until main shows the expected page, so
     * the caller can read the new page's views straight away.
     */
    private Fragment open(Fragment from, int button, Class<? extends Fragment> page) throws Exception {
        click(from, button);
        return AppDriver.waitForPage(main, page);
    }

    /**
     * Going back through the activity lets the current page's own back handling decide, which the
     * no-toolbar section relies on when back is refused.
     */
    private void back() {
        main.onBackPressed();
        settle();
    }

    /**
     * The id is looked up in this page's view tree only, so the same id on the gate page behind it
     * is not found.
     */
    private static View find(Fragment page, int id) {
        return page.getView().findViewById(id);
    }

    @Test
    public void examplePages() throws Exception {
        main = AppDriver.loginToMain("driver1", "Driver1pass");
        BasePageFragment home = (BasePageFragment) AppDriver.waitForPage(main, ShipmentListPageFragment.class);
        // The gate is reached through the home page's navigator by route, not through a menu
        // button.
        home.getNavigator().navigateTo(PageRoute.hellGate, null);
        Fragment gate = AppDriver.waitForPage(main, HellGatePageFragment.class);
        settle();

        Fragment page = open(gate, R.id.button_barcode_example, BarcodeGeneratorExamplePageFragment.class);
        ((EditText) find(page, R.id.editText_barcode_text)).setText("SH24000101");
        click(page, R.id.button_barcode_generate);
        // The generated image must have a drawable 750 pixels wide, and the success toast must
        // follow.
        assertEquals(750, ((ImageView) find(page, R.id.imageView_barcode)).getDrawable().getIntrinsicWidth());
        assertEquals(main.getString(R.string.app_barcode_gen_success), toast());
        back();

        page = open(gate, R.id.button_noti_example, NotificationExamplePageFragment.class);
        click(page, R.id.button_noti);
        click(page, R.id.button_noti_overwrite);
        // The titles are sorted before comparing, so the order in which the shadow returns
        // notifications does not matter. Two distinct titles after both buttons show that the
        // second button posted its own notification.
        List<String> titles = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            titles.add(n.extras.getString(Notification.EXTRA_TITLE));
        }
        Collections.sort(titles);
        assertEquals(Arrays.asList("New Notification !! (2)", "New Notification (1)"), titles);
        back();

        page = open(gate, R.id.button_signature_pad_example, SignaturePadExamplePageFragment.class);
        // Upload stays disabled until something is drawn. The three events below draw one stroke:
        // down, move, up.
        assertFalse(find(page, R.id.button_upload_signature).isEnabled());
        View pad = find(page, R.id.signature_pad);
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 40, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(0, 80, MotionEvent.ACTION_UP, 140, 40, 0));
        assertTrue(find(page, R.id.button_upload_signature).isEnabled());
        String saved = main.getString(R.string.common_save) + " " + main.getString(R.string.common_success);
        click(page, R.id.button_save_signature_image);
        assertEquals(saved, toast());
        click(page, R.id.button_save_signature_vector);
        assertEquals(saved, toast());
        // Each save button writes one file into the public Pictures SignaturePad folder, so the
        // folder holds exactly two entries after the image save and the vector save.
        assertEquals(2, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "SignaturePad").list().length);
        click(page, R.id.button_upload_signature);
        // The upload toast carries the stored file's name, and the server state must then hold a
        // file with that same name.
        StandInServer.waitUntil("upload", () -> toast().startsWith("SIGNATURE_IMAGE_"));
        assertTrue(StandInServer.state().toString().contains("\"name\":\"" + toast() + "\""));
        click(page, R.id.button_clear_signature);
        // Clearing the pad disables saving again, as on an empty pad.
        assertFalse(find(page, R.id.button_save_signature_image).isEnabled());
        back();

        // GPS: the map needs fixes first (a dialog says so); then two fixes make a track.
        page = open(gate, R.id.button_gps_tracking, GPSTrackingExamplePageFragment.class);
        // The map cannot show a track yet, so the dialog is confirmed, which requests the tracking
        // service. Robolectric only records that request, so the service is built and started by
        // hand from the recorded intent.
        click(page, R.id.button_gps_map_tracking);
        assertTrue(ShellDriver.dialogText().contains("GPS Map Tracking"));
        ShellDriver.dialog().getPositiveButton().performClick();
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        Robolectric.buildService(GPSTrackingService.class, app.getNextStartedService()).create().startCommand(0, 1);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // Two fixes are delivered to the shadow location manager, each stamped with the current
        // elapsed real time just before delivery.
        for (double[] fix : new double[][]{{35.97, 126.71}, {35.99, 126.74}}) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(fix[0]);
            location.setLongitude(fix[1]);
            settle();
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(locations).simulateLocation(location);
        }
        settle();
        click(page, R.id.button_get_location);
        // The shown location contains 35.99, the latitude of the second fix, so the page reports
        // the newest fix.
        assertTrue(((TextView) find(page, R.id.textView_click_location_data)).getText().toString().contains("35.99"));
        // The background stops tracking, the return starts it again; "on" while it runs starts no second one.
        page.onPause();
        // Pausing the page alone has to stop the service's tracking.
        assertFalse(GPSTrackingService.getInstance().isTracking());
        page.onResume();
        // Resuming requests the service again, and it is started by hand with start id 2, as a
        // second start would have.
        Robolectric.buildService(GPSTrackingService.class, app.getNextStartedService()).create().startCommand(0, 2);
        click(page, R.id.button_gps_tracking_on);
        // No start request is queued, so pressing "on" while tracking runs requested no second
        // service.
        assertNull(app.getNextStartedService());
        click(page, R.id.button_gps_map_tracking);
        // The map button now opens GpsTrackingMapsActivity. It is built from that intent, and its
        // map is fetched through getMapAsync into a one-element array.
        Intent mapIntent = shadowOf(main).getNextStartedActivity();
        GpsTrackingMapsActivity maps = Robolectric.buildActivity(GpsTrackingMapsActivity.class, mapIntent).setup().get();
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        settle();
        // Two markers and one two-point polyline match the two fixes delivered above.
        assertEquals(2, map[0].getMarkers().size());
        assertEquals(2, map[0].getPolylines().get(0).getPoints().size());
        back();
        // Leaving the page with back stops tracking, as pausing did.
        assertFalse(GPSTrackingService.getInstance().isTracking());

        click(gate, R.id.button_app_update_example);
        // The update example answers with the app_update_exist dialog, and cancelling it keeps the
        // gate page for the next section.
        StandInServer.waitUntil("update dialog", () -> ShellDriver.dialogText().contains(main.getString(R.string.app_update_exist)));
        ShellDriver.dialog().getNegativeButton().performClick();
        settle();

        // Message bus: the detail page hands its text to the master page.
        Fragment master = open(gate, R.id.button_messagebus_example, PageMessageMasterPageFragment.class);
        // The master page opens the detail page, and the detail page's button returns to the
        // master page with the typed text.
        Fragment detail = open(master, R.id.button_action, PageMessageDetailPageFragment.class);
        ((EditText) find(detail, R.id.text_input_message)).setText("hello master");
        open(detail, R.id.button_action, PageMessageMasterPageFragment.class);
        // The master page shows the received text in a toast once it is back on screen.
        assertEquals("0:hello master", toast());
        back();

        // No toolbar; back is refused while the switch holds it; the session timeout restarts.
        page = open(gate, R.id.button_no_toolbar, PageMessageMasterPageFragment.class);
        // The same master page class, opened through the no-toolbar button, hides the activity's
        // toolbar.
        assertEquals(View.GONE, main.findViewById(R.id.main_toolbar).getVisibility());
        find(page, R.id.switches_goback_switch).performClick();
        back();
        assertEquals("뒤로돌아가기 금지", toast());
        // Identity comparison: the very same fragment instance is still shown after the refused
        // back, not a fresh one.
        assertTrue(AppDriver.waitForPage(main, PageMessageMasterPageFragment.class) == page);
        click(page, R.id.button_session_timeout);
        assertTrue(ShellDriver.dialogText().contains(main.getString(R.string.app_fatal_err_session_expired)));
        // The user info in the session is already gone while the expiry dialog is still showing.
        assertNull(SessionStore.getUserInfo());
        ShellDriver.dialog().getPositiveButton().performClick();
        // Confirming the dialog starts InitActivity, the login start screen.
        assertEquals(InitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
