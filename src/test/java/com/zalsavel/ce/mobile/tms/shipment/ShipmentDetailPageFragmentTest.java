/*
 * Tests the shipment detail page: the stop timeline, arrival with and without a delay reason,
 * transport quantities, ULD counts at a stop that takes no ASN, a refused ULD save, a landing
 * photo from a camera app, and completing the stops with a signature. The static helpers open a
 * shipment as driver1, read views of stop rows, find the dialog on top and look up shipments and
 * stops in the server state. Server state is fetched anew on each call, so the waits can poll it.
 * Two tests restart the server on its plain seed in finally, so what they changed does not reach
 * later tests.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.google.gson.JsonObject;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.Dialog;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShipmentDetailPageFragmentTest extends AppTestBase {
    /** Logs in as driver1, taps the shipment in the list and waits for its stops. */
    static MainActivity open(String shmptNo) throws Exception {
        // Login leaves main on the shipment list, so the row for the given number is searched
        // there.
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        RecyclerView list = main.findViewById(R.id.recyclerview_shipment_list);
        View[] row = new View[1];
        // The list may still be loading, so each poll scans the visible rows again and keeps a row
        // whose number text matches. Rows without that text view are skipped.
        StandInServer.waitUntil(shmptNo, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView no = list.getChildAt(i).findViewById(R.id.textview_shipment_no);
                if (no != null && shmptNo.contentEquals(no.getText())) row[0] = list.getChildAt(i);
            }
            return row[0] != null;
        });
        row[0].performClick();
        AppDriver.waitForPage(main, ShipmentDetailPageFragment.class);
        // The method returns only once at least one stop row is bound, so callers can read rows
        // straight away.
        StandInServer.waitUntil("stops", () -> stops(main).getChildCount() > 0);
        return main;
    }

    static RecyclerView stops(MainActivity main) {
        // The list is looked up by id on each call, so it always belongs to the detail page
        // currently shown.
        return main.findViewById(R.id.recyclerview_shipment_detail);
    }

    static String text(MainActivity main, int stop, int id) {
        // The stop index is a child position in the RecyclerView. It equals the stop's index only
        // while the list shows its first stop at the top.
        return ((TextView) stops(main).getChildAt(stop).findViewById(id)).getText().toString();
    }

    /** The dialog on top, once it shows. */
    static Dialog dialog(MainActivity main) throws Exception {
        // The one-element array lets the lambda hand back the dialog it found.
        Dialog[] top = new Dialog[1];
        StandInServer.waitUntil("dialog", () -> {
            // The result is reset on each poll, so it is the last showing AlertDialogFragment in
            // the manager's list and never one that has since closed.
            top[0] = null;
            for (Fragment f : main.getFragmentManager().getFragments()) {
                if (f instanceof AlertDialogFragment && ((AlertDialogFragment) f).getDialog() != null
                        && ((AlertDialogFragment) f).getDialog().isShowing()) top[0] = ((AlertDialogFragment) f).getDialog();
            }
            return top[0] != null;
        });
        return top[0];
    }

    static String dialogText(Dialog dialog) {
        // The positive button's grandparent is taken as the dialog's root, whose first two
        // children are the title and message text views. The result joins them with a bar, as in
        // "title|message", so tests use startsWith for the title and endsWith for the message.
        ViewGroup root = (ViewGroup) dialog.getPositiveButton().getParent().getParent();
        return ((TextView) root.getChildAt(0)).getText() + "|" + ((TextView) root.getChildAt(1)).getText();
    }

    static JsonObject state() {
        try {
            // The checked exception is wrapped so this can be called inside the wait lambdas and
            // helpers that declare none.
            return StandInServer.state();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject stop(String shmptNo, int index) {
        // The index is the position in the shipment's stops array in the server state, starting at
        // 0.
        return shipment(shmptNo).getAsJsonArray("stops").get(index).getAsJsonObject();
    }

    static JsonObject shipment(String shmptNo) {
        for (com.google.gson.JsonElement e : state().getAsJsonArray("shipments")) {
            if (shmptNo.equals(e.getAsJsonObject().get("shmptNo").getAsString())) return e.getAsJsonObject();
        }
        // A shipment number the server does not hold fails at once with an AssertionError naming
        // it.
        throw new AssertionError(shmptNo);
    }

    static String hhmm(JsonObject stop, String key) {
        // The stored value is read as epoch milliseconds and formatted in the JVM's default time
        // zone into the hour and minute compared against the timeline.
        return new SimpleDateFormat("HH:mm").format(new Date(stop.get(key).getAsLong()));
    }

    static int icon(MainActivity main, int stop) {
        ImageView status = stops(main).getChildAt(stop).findViewById(R.id.image_arrival_status);
        // Robolectric records which resource a drawable was made from, so status icons are
        // compared by resource id rather than by pixels.
        return shadowOf(status.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsTheStopsTimeline() throws Exception {
        MainActivity main = open("SH24000101");
        JsonObject first = stop("SH24000101", 0);
        // SH24000101 has three stop rows in this seed, all on screen with the tall qualifier.
        assertEquals(3, stops(main).getChildCount());
        assertTrue(text(main, 0, R.id.textview_eta).startsWith(main.getString(R.string.ECT)));
        assertTrue(text(main, 0, R.id.textview_eta).endsWith(hhmm(first, "eta")));
        assertTrue(text(main, 0, R.id.textview_ata).endsWith(hhmm(first, "ata")));
        assertTrue(text(main, 0, R.id.textview_iod).endsWith(hhmm(first, "atd")));
        // Stop 1 has no ATA yet, so its line ends right after the label and the separator.
        assertEquals(main.getString(R.string.ARR) + " : ", text(main, 1, R.id.textview_ata));
        // arrived ten minutes after the ETA: within the 30 minutes allowed, green
        assertEquals(R.drawable.icon_status_green, icon(main, 0));
        // the truck stands at the last stop reached
        assertEquals(View.VISIBLE, stops(main).getChildAt(0).findViewById(R.id.imageView_truck).getVisibility());
        assertEquals(View.INVISIBLE, stops(main).getChildAt(1).findViewById(R.id.imageView_truck).getVisibility());
        // the server's ASN count per stop
        assertEquals("2 " + main.getString(R.string.EA), text(main, 0, R.id.textview_asnCnt));
        assertEquals("0 " + main.getString(R.string.EA), text(main, 1, R.id.textview_asnCnt));
        // The second stop is a loading stop and the third an unloading one.
        assertEquals(main.getString(R.string.LND), text(main, 1, R.id.textview_shipment_type));
        assertEquals(main.getString(R.string.UNLND), text(main, 2, R.id.textview_shipment_type));

        // a row reused for another stop, as in scrolling, shows that stop's status and highlight:
        // the current stop (the second, not yet reached) is highlighted, the others are not
        RecyclerView rows = stops(main);
        assertEquals(TmsConstants.COLOR_SELECTED, background(rows.getChildAt(1)));
        // Calling onBindViewHolder directly puts another position into an existing holder without
        // any scrolling, as recycling does.
        rows.getAdapter().onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(1)), 0);
        assertEquals(R.drawable.icon_status_green, icon(main, 1));
        assertTrue(TmsConstants.COLOR_SELECTED != background(rows.getChildAt(1)));
        // The reverse check: stop 1 bound into row 0's holder shows no status yet and gains the
        // highlight. A bind therefore has to set both the icon and the background, not only add
        // them.
        rows.getAdapter().onBindViewHolder(rows.getChildViewHolder(rows.getChildAt(0)), 1);
        assertEquals(R.drawable.ic_status_none, icon(main, 0));
        assertEquals(TmsConstants.COLOR_SELECTED, background(rows.getChildAt(0)));
    }

    static int background(View row) {
        // Row backgrounds are expected to be ColorDrawables, so their colours can be compared with
        // COLOR_SELECTED.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void lateArrivalAsksForADelayReason() throws Exception {
        // In this seed, the first stop of SH24000102 is late enough that reporting arrival asks
        // for a delay reason first.
        MainActivity main = open("SH24000102");
        AppDriver.click(main, R.id.button_report_arrival);
        Dialog delay = dialog(main);
        assertTrue(dialogText(delay).startsWith(main.getString(R.string.DLY_REASON)));
        // "other" without a text is refused before anything is sent
        delay.findViewById(R.id.radiobutton_delay_arrival_etc).performClick();
        delay.getPositiveButton().performClick();
        assertEquals(main.getString(R.string.Z00011), ShellDriver.toast());
        // The server's stop still has no ata, so the refused attempt sent nothing.
        assertFalse(stop("SH24000102", 0).has("ata"));

        ((EditText) delay.findViewById(R.id.edittext_delay_arrival_etc)).setText("Road works");
        delay.getPositiveButton().performClick();
        StandInServer.waitUntil("arrival reported", () -> main.getString(R.string.Z00002).equals(ShellDriver.toast()));
        JsonObject reported = stop("SH24000102", 0);
        // The "other" reason travels with the code A99 and the typed text.
        assertEquals("A99", reported.get("dlyReasonCd").getAsString());
        assertEquals("Road works", reported.get("dlyReason").getAsString());
        // the ATA comes back from the server, with the reason, and 90 minutes late is red
        StandInServer.waitUntil("ATA shown", () -> text(main, 0, R.id.textview_ata).endsWith(hhmm(reported, "ata") + " (Road works)"));
        assertEquals(R.drawable.icon_status_red, icon(main, 0));
    }

    @Test
    public void savesOnlyChangedQuantities() throws Exception {
        MainActivity main = open("SH24000102");
        AppDriver.click(main, R.id.button_goods_trans_qty_perf_insert);
        Dialog qty = dialog(main);
        // The dialog opens with the counts already saved for the stop, here 0.
        assertEquals("0", ((TextView) qty.findViewById(R.id.tv_number_1)).getText().toString());
        // nothing changed: nothing to save
        qty.getPositiveButton().performClick();
        // Saving without a difference from the loaded counts only toasts Z00060.
        assertEquals(main.getString(R.string.Z00060), ShellDriver.toast());
        // reset brings back the loaded counts
        qty.findViewById(R.id.iv_count_plus_2).performClick();
        qty.findViewById(R.id.iv_count_minus_3).performClick();
        assertEquals("1", ((TextView) qty.findViewById(R.id.tv_number_2)).getText().toString());
        // The neutral button resets to the loaded counts, undoing the plus on the second counter.
        qty.getNeutralButton().performClick();
        assertEquals("0", ((TextView) qty.findViewById(R.id.tv_number_2)).getText().toString());

        // Two pluses on the first counter and one on the third give the record 2 0 1 0 in pallet,
        // rack, loading and unloading order, as the assertion below reads it.
        qty.findViewById(R.id.iv_count_plus_1).performClick();
        qty.findViewById(R.id.iv_count_plus_1).performClick();
        qty.findViewById(R.id.iv_count_plus_3).performClick();
        qty.getPositiveButton().performClick();
        Dialog confirm = dialog(main);
        assertTrue(dialogText(confirm).endsWith(main.getString(R.string.C00003)));
        confirm.getPositiveButton().performClick();
        StandInServer.waitUntil("saved", () -> main.getString(R.string.C00004).equals(ShellDriver.toast()));
        // The second entry in qtyPerf is read as this save's record.
        JsonObject saved = state().getAsJsonArray("qtyPerf").get(1).getAsJsonObject();
        assertEquals("SH24000102 GS-SUB1 2 0 1 0", saved.get("shmptNo").getAsString() + " " + saved.get("nodeCd").getAsString() + " "
                + saved.get("palletQty") + " " + saved.get("rackQty") + " " + saved.get("ldnQty") + " " + saved.get("unldnQty"));
    }

    @Test
    public void changesUldCountsAtAStopWithoutAsn() throws Exception {
        MainActivity main = open("SH24000101");
        // the stop takes no ASN, so the middle button changes ULDs, also when the list of such
        // nodes arrives after the stops are shown
        String uldChange = main.getString(R.string.ULD_CHG);
        // The ULD_CHG label on the middle button marks a stop that takes no ASN.
        StandInServer.waitUntil("ULD button", () -> uldChange.equals(AppDriver.text(main, R.id.button_scan_delivery_no)));
        // With the session value emptied, refreshed stops show the scan label, so loading the
        // nodes afterwards is what has to turn the button back.
        SessionStore.requestValue("OPT_VAASEQ_NODE_NOT_CFG", setter -> setter.store(""), true);
        // Pulls the swipe layout through the list test's helper to reload the stops.
        ShipmentListPageFragmentTest.pull(main.findViewById(R.id.swipeRefreshLayout_shipment_detail));
        StandInServer.waitUntil("stops before the list", () -> main.getString(R.string.SCAN_ASN).equals(AppDriver.text(main, R.id.button_scan_delivery_no)));
        ((ShipmentDetailPageFragment) AppDriver.waitForPage(main, ShipmentDetailPageFragment.class)).loadVaaSeqNodes();
        // loadVaaSeqNodes was called directly above, so the node list arrives after the refreshed
        // stops.
        StandInServer.waitUntil("ULD button after the list", () -> uldChange.equals(AppDriver.text(main, R.id.button_scan_delivery_no)));

        ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.tms_options_barcode, 0);
        // The barcode menu item, run by performIdentifierAction as a tap would, opens the ULD
        // dialog at this stop.
        Dialog uld = dialog(main);
        RecyclerView items = uld.findViewById(R.id.recyclerview_node_item_uld);
        // The dialog's items load after it shows, and this stop has three.
        StandInServer.waitUntil("ULD items", () -> items.getChildCount() == 3);
        items.getChildAt(0).findViewById(R.id.imageview_node_item_uld_plus).performClick();
        items.getChildAt(0).findViewById(R.id.imageview_node_item_uld_plus).performClick();
        items.getChildAt(1).findViewById(R.id.imageview_node_item_uld_minus).performClick();
        // The first item now shows 2 after two pluses. The saved counts 2 1 10 checked below
        // reflect the taps on the first two items, with the third left alone.
        assertEquals("2", ((TextView) items.getChildAt(0).findViewById(R.id.textview_node_item_uld_count)).getText().toString());
        // cancelling with changes warns first; cancelling the warning keeps the counts
        uld.getNegativeButton().performClick();
        Dialog warning = dialog(main);
        assertTrue(dialogText(warning).endsWith(main.getString(R.string.Z00056)));
        // The warning's negative button keeps the ULD dialog open with the changed counts.
        warning.getNegativeButton().performClick();
        assertTrue(uld.isShowing());

        uld.getPositiveButton().performClick();
        // Confirming the save question sends the counts, and the wait checks for two history
        // records on the server.
        dialog(main).getPositiveButton().performClick();
        StandInServer.waitUntil("saved", () -> state().getAsJsonArray("uldHistory").size() == 2);
        // The resource text is trimmed so that spaces around it do not break the contains check.
        assertTrue(dialogText(dialog(main)).contains(main.getString(R.string.Z00059).trim()));
        StringBuilder counts = new StringBuilder();
        // Collects dfVal of each item of node GS-VAA1 in the server's order, each value followed
        // by a space.
        for (com.google.gson.JsonElement item : state().getAsJsonArray("uldItems")) {
            if ("GS-VAA1".equals(item.getAsJsonObject().get("nodeId").getAsString())) counts.append(item.getAsJsonObject().get("dfVal").getAsString()).append(' ');
        }
        assertEquals("2 1 10 ", counts.toString());
    }

    @Test
    public void refusedUldSaveIsReported() throws Exception {
        // the server holds a count it no longer accepts, so it refuses the save of the stop's ULDs
        StandInServer.start("uld-refused", seed -> seed.getAsJsonArray("uldItems").get(2).getAsJsonObject().addProperty("dfVal", "10000"));
        try {
            MainActivity main = open("SH24000101");
            ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.tms_options_barcode, 0);
            Dialog uld = dialog(main);
            RecyclerView items = uld.findViewById(R.id.recyclerview_node_item_uld);
            StandInServer.waitUntil("ULD items", () -> items.getChildCount() == 3);
            items.getChildAt(0).findViewById(R.id.imageview_node_item_uld_plus).performClick();
            uld.getPositiveButton().performClick();
            dialog(main).getPositiveButton().performClick();
            StandInServer.waitUntil("refusal shown", () -> ShellDriver.dialogText().contains(main.getString(R.string.Z00063)));
            // A refused save leaves no ULD history on the server.
            assertEquals(0, state().getAsJsonArray("uldHistory").size());
        } finally {
            // The server restarts on the plain seed whether the test passed or failed.
            StandInServer.start();
        }
    }

    @Test
    public void savesALandingPhotoFromTheCameraApp() throws Exception {
        // a device with a camera app
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        MainActivity main = open("SH24000102");
        // The camera activity is registered after login, so the capture intent resolves to it when
        // the photo menu item is used.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.tms_options_capture, 0);
        // The photo is asked for with startActivityForResult, and the test answers that request in
        // the camera app's place.
        Intent capture = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app writes the picture into the file the app shared with it and answers RESULT_OK
        Uri shared = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The file name is the last path segment of the shared URI, inside the app's external
        // Pictures folder.
        try (OutputStream out = new FileOutputStream(new File(main.getExternalFilesDir(Environment.DIRECTORY_PICTURES), shared.getLastPathSegment()))) {
            // A 64 by 48 JPEG at quality 90 is written as the captured photo.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // RESULT_OK comes back with no data intent, so the app has to use the file it shared, not
        // extras of the result.
        shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null);

        StandInServer.waitUntil("photo saved", () -> main.getString(R.string.Z00041).equals(ShellDriver.toast()));
        // The shipment's lndImgId must name a file the server stored.
        String photo = shipment("SH24000102").get("lndImgId").getAsString();
        assertTrue(state().getAsJsonArray("files").toString().contains("\"docId\":\"" + photo + "\""));
        // the reloaded timeline shows the photo below the stops
        StandInServer.waitUntil("photo row", () -> stops(main).getChildCount() == 3);
        // The third child is the photo row under the two stops of SH24000102.
        assertNotNull(stops(main).getChildAt(2).findViewById(R.id.imageview_shipment_load_image));
    }

    static void touch(View view, int action, float x, float y) {
        // Each event gets the current uptime as both its down time and its event time, so the
        // later events of a stroke are never older than its down event.
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** Reports the arrival at the selected stop, in time, and waits for the server's ATA. */
    static void arrive(MainActivity main, int stop) throws Exception {
        // The stop is the one the page has selected. This helper reads stops of SH24000101 only,
        // since that number is fixed in its waits.
        AppDriver.click(main, R.id.button_report_arrival);
        Dialog confirm = dialog(main);
        assertTrue(dialogText(confirm).endsWith(main.getString(R.string.Z00001)));
        confirm.getPositiveButton().performClick();
        // The first wait checks the server and the second the timeline, because the time shown
        // comes back from the server.
        StandInServer.waitUntil("ATA of stop " + stop, () -> stop("SH24000101", stop).has("ata"));
        StandInServer.waitUntil("ATA shown", () -> text(main, stop, R.id.textview_ata).endsWith(hhmm(stop("SH24000101", stop), "ata")));
    }

    @Test
    public void completesStopsWithASignatureAtTheLast() throws Exception {
        try {
            MainActivity main = open("SH24000101");
            // completion before the arrival is refused
            AppDriver.click(main, R.id.button_report_delivery);
            Dialog notice = dialog(main);
            assertTrue(dialogText(notice).endsWith(main.getString(R.string.Z00012)));
            notice.getPositiveButton().performClick();

            // stop 2 loads where no ASN is needed: arrival, then completion
            arrive(main, 1);
            AppDriver.click(main, R.id.button_report_delivery);
            Dialog loaded = dialog(main);
            assertTrue(dialogText(loaded).endsWith(main.getString(R.string.Z00003)));
            loaded.getPositiveButton().performClick();
            StandInServer.waitUntil("loading done", () -> main.getString(R.string.Z00004).equals(ShellDriver.toast()));
            // atd on the server's stop marks the loading as completed.
            assertTrue(stop("SH24000101", 1).has("atd"));
            // The report button changing to UNLDN_RPT shows the page has moved its selection to
            // the last stop.
            StandInServer.waitUntil("last stop selected", () -> AppDriver.text(main, R.id.button_report_delivery).equals(main.getString(R.string.UNLDN_RPT)));

            // the last stop unloads against the receiver's signature
            arrive(main, 2);
            AppDriver.click(main, R.id.button_report_delivery);
            Dialog sign = dialog(main);
            // Confirming an empty pad is refused with Z00024, and the stop stays without atd.
            sign.getPositiveButton().performClick();
            assertEquals(main.getString(R.string.Z00024), ShellDriver.toast());
            assertFalse(stop("SH24000101", 2).has("atd"));
            SignaturePad pad = sign.findViewById(R.id.view_tms_signature_pad);
            // These four events draw one stroke, giving the pad a signature.
            touch(pad, MotionEvent.ACTION_DOWN, 20, 20);
            touch(pad, MotionEvent.ACTION_MOVE, 60, 40);
            touch(pad, MotionEvent.ACTION_MOVE, 100, 30);
            touch(pad, MotionEvent.ACTION_UP, 140, 60);
            sign.getPositiveButton().performClick();

            StandInServer.waitUntil("unloading done", () -> main.getString(R.string.Z00006).equals(ShellDriver.toast()));
            assertTrue(stop("SH24000101", 2).has("atd"));
            // signId must name the uploaded signature among the server's files.
            String signId = shipment("SH24000101").get("signId").getAsString();
            assertTrue(state().getAsJsonArray("files").toString().contains("\"docId\":\"" + signId + "\""));
            // A fourth row, below the three stops, holds the signature image.
            StandInServer.waitUntil("signature row", () -> stops(main).getChildCount() == 4);
            assertNotNull(stops(main).getChildAt(3).findViewById(R.id.imageview_shipment_signature));
        } finally {
            // The server restarts on the plain seed, so the arrivals and completions made here do
            // not reach later tests.
            StandInServer.start();
        }
    }
}
