/*
 * Covers the keyboard-wedge ASN scan page in two tests. The first types numbers key by key, ending
 * with ENTER, into the focused field. A wrong length is refused with a dialog, the soft keyboard's
 * done action is handled the same way, and a repeat brings the duplicate dialog. A row is deleted
 * after confirming, leaving the page with unsaved rows asks first, and the remaining number is
 * saved through StopPages. The second shows that with Bluetooth on, the page opens the Bluetooth
 * settings once and not again when the activity returns.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Fragment;
import android.bluetooth.BluetoothAdapter;
import android.provider.Settings;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.login.LoginFragment;
import com.zalsavel.ce.mobile.common.login.PasscodeTextFragment;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.zalsavel.ce.mobile.tms.shipment.StopPages.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: ASNs typed by a keyboard-wedge scanner are checked, deleted, pre-checked and saved at the stop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShipmentAsnScanPageFragmentTest extends AppTestBase {
    /**
     * Set at the start of the wedge test. wedge dispatches through its main activity, so it may
     * only be used after that.
     */
    private StopPages app;

    @Test
    public void wedgeScannedAsnsAreCheckedAndSaved() throws Exception {
        app = new StopPages("SH24000102");
        app.detail.getView().findViewById(R.id.button_scan_delivery_no).performClick();
        Fragment scan = AppDriver.waitForPage(app.main, ShipmentAsnScanPageFragment.class);
        // Five digits fail the allowed lengths, and the dialog shows the Z00018 text with the
        // number in brackets on the next line.
        wedge("12345");
        dialog(app.main.getString(R.string.Z00018) + "\n[12345]").getPositiveButton().performClick();
        // the soft keyboard's action key, which brings no key event, takes the typed text as ENTER does
        EditText input = scan.getView().findViewById(R.id.edittext_asn_scan_input);
        input.setText("123");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Advancing the main looper by 100 ms runs the work the action queued, so the dialog is
        // showing before it is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        dialog(app.main.getString(R.string.Z00018) + "\n[123]").getPositiveButton().performClick();
        // Both new numbers are accepted and get rows. The third scan repeats the first and brings
        // the Z00023 duplicate dialog instead.
        wedge("300000001");
        wedge("30000000002");
        wedge("300000001");
        dialog(app.main.getString(R.string.Z00023) + " (300000001)").getPositiveButton().performClick();
        // Deleting asks for confirmation naming the number in brackets. Once the row is gone, the
        // save button's count drops to 1.
        StopPages.row(scan, R.id.recyclerview_asn_scan_list, R.id.textview_asn_number, "30000000002").findViewById(R.id.imageview_asn_delete).performClick();
        dialog("[30000000002]").getPositiveButton().performClick();
        TextView save = scan.getView().findViewById(R.id.button_asn_scan_list_save);
        StandInServer.waitUntil("one row", () -> save.getText().toString().equals(app.main.getString(R.string.common_save) + " (1)"));
        // Back with an unsaved row brings the Z00025 dialog. Its negative button keeps the page,
        // so the row can still be saved below.
        app.main.onBackPressed();
        dialog(app.main.getString(R.string.Z00025)).getNegativeButton().performClick();
        app.saveAndReturn(scan, R.id.button_asn_scan_list_save, "300000001");
    }

    @Test
    public void bluetoothSettingsOpenOnceForThePage() throws Exception {
        // Bluetooth is on and no scanner is connected
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        InitActivity init = AppDriver.start(LoginFragment.class);
        AppDriver.submitLogin(init, "driver1", "Driver1pass");
        AppDriver.waitForPage(init, PasscodeTextFragment.class);
        // MainActivity is built from the intent setUpPasscode returns and kept as a controller, so
        // its lifecycle can be driven later.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, AppDriver.setUpPasscode(init)).setup();
        StopPages.row(AppDriver.waitForPage(main.get(), ShipmentListPageFragment.class), R.id.recyclerview_shipment_list, R.id.textview_shipment_no, "SH24000102").performClick();
        Fragment detail = AppDriver.waitForPage(main.get(), ShipmentDetailPageFragment.class);
        // Finding this row waits until the stops have loaded, before the scan button is pressed.
        StopPages.row(detail, R.id.recyclerview_shipment_detail, R.id.textview_arrival_place, "Gunsan SUB-DY");
        while (shadowOf(main.get()).getNextStartedActivity() != null) ;
        // Every activity start queued before this point was drained just above, so the next start
        // read belongs to the scan page.
        detail.getView().findViewById(R.id.button_scan_delivery_no).performClick();
        AppDriver.waitForPage(main.get(), ShipmentAsnScanPageFragment.class);
        // With Bluetooth on and no scanner connected, opening the scan page starts the Bluetooth
        // settings screen.
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(main.get()).getNextStartedActivity().getAction());
        // the user comes back from the settings without pairing a scanner, to type the numbers
        main.pause().stop().restart().start().resume();
        // Passing through pause, stop, restart, start and resume queues no second settings start,
        // so the page asks only once while it stays open.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
    }

    /** Types the text and ENTER into the focused field, as a keyboard-wedge scanner does. */
    private void wedge(String asn) {
        // The virtual keyboard map turns each character, and the newline standing for ENTER, into
        // key down and up events. They are sent through the activity so they reach the focused
        // field.
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents((asn + "\n").toCharArray())) {
            app.main.dispatchKeyEvent(e);
        }
        // The 100 ms idle runs what ENTER queued, so its dialog or new row is there when wedge
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
