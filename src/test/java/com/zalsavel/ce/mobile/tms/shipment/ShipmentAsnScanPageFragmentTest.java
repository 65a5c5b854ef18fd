package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Fragment;
import android.os.Looper;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static com.zalsavel.ce.mobile.tms.shipment.StopPages.dialog;
import static org.robolectric.Shadows.shadowOf;

/** Job 20: ASNs typed by a keyboard-wedge scanner are checked, deleted, pre-checked and saved at the stop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShipmentAsnScanPageFragmentTest extends AppTestBase {
    private StopPages app;

    @Test
    public void wedgeScannedAsnsAreCheckedAndSaved() throws Exception {
        app = new StopPages("SH24000102");
        app.detail.getView().findViewById(R.id.button_scan_delivery_no).performClick();
        Fragment scan = AppDriver.waitForPage(app.main, ShipmentAsnScanPageFragment.class);
        wedge("12345");
        dialog(app.main.getString(R.string.Z00018) + "\n[12345]").getPositiveButton().performClick();
        wedge("300000001");
        wedge("30000000002");
        wedge("300000001");
        dialog(app.main.getString(R.string.Z00023) + " (300000001)").getPositiveButton().performClick();
        StopPages.row(scan, R.id.recyclerview_asn_scan_list, R.id.textview_asn_number, "30000000002").findViewById(R.id.imageview_asn_delete).performClick();
        dialog("[30000000002]").getPositiveButton().performClick();
        TextView save = scan.getView().findViewById(R.id.button_asn_scan_list_save);
        StandInServer.waitUntil("one row", () -> save.getText().toString().equals(app.main.getString(R.string.common_save) + " (1)"));
        app.main.onBackPressed();
        dialog(app.main.getString(R.string.Z00025)).getNegativeButton().performClick();
        app.saveAndReturn(scan, R.id.button_asn_scan_list_save, "300000001");
    }

    /** Types the text and ENTER into the focused field, as a keyboard-wedge scanner does. */
    private void wedge(String asn) {
        for (KeyEvent e : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents((asn + "\n").toCharArray())) {
            app.main.dispatchKeyEvent(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
