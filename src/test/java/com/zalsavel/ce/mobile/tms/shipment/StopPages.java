package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sds.opus.app.Dialog;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertTrue;

/** Test helper: driver1 logs in and taps a shipment on the list; then the pages its stops open. */
final class StopPages {
    final MainActivity main;
    final Fragment detail;

    StopPages(String shmptNo) throws Exception {
        main = AppDriver.loginToMain("driver1", "Driver1pass");
        row(AppDriver.waitForPage(main, ShipmentListPageFragment.class), R.id.recyclerview_shipment_list, R.id.textview_shipment_no, shmptNo).performClick();
        detail = AppDriver.waitForPage(main, ShipmentDetailPageFragment.class);
        final RecyclerView stops = detail.getView().findViewById(R.id.recyclerview_shipment_detail);
        StandInServer.waitUntil("stops of " + shmptNo, () -> stops.getChildCount() > 0);
    }

    /** Waits for the row of a page's list whose view textId shows the text. */
    static View row(Fragment page, int listId, int textId, String text) throws Exception {
        final RecyclerView list = page.getView().findViewById(listId);
        final View[] found = new View[1];
        StandInServer.waitUntil(text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView t = list.getChildAt(i).findViewById(textId);
                if (t != null && text.contentEquals(t.getText())) found[0] = list.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The stop row of the detail page at the place. */
    View stop(String place) throws Exception {
        return row(detail, R.id.recyclerview_shipment_detail, R.id.textview_arrival_place, place);
    }

    /** The dialog showing the text, once it is shown. */
    static Dialog dialog(String text) throws Exception {
        StandInServer.waitUntil(text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && message().contains(text));
        return (Dialog) ShadowDialog.getLatestDialog();
    }

    private static String message() {
        ViewGroup root = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        return ((TextView) root.getChildAt(1)).getText().toString();
    }

    String title() {
        return ((Toolbar) main.findViewById(R.id.main_toolbar)).getTitle().toString();
    }

    String asnCount(String place) throws Exception {
        return ((TextView) stop(place).findViewById(R.id.textview_asnCnt)).getText().toString();
    }

    /** Saves the scans of SH24000102's loading stop from the page's save button; back on the detail page the stop counts them. */
    void saveAndReturn(Fragment page, int saveId, String asnNo) throws Exception {
        String place = "Gunsan SUB-DY";
        assertTrue(asnCount(place).startsWith("0 "));
        page.getView().findViewById(saveId).performClick();
        dialog(main.getString(R.string.C00003)).getPositiveButton().performClick();
        dialog(main.getString(R.string.C00004)).getPositiveButton().performClick();
        AppDriver.waitForPage(main, ShipmentDetailPageFragment.class);
        row(detail, R.id.recyclerview_shipment_detail, R.id.textview_asnCnt, "1 " + main.getString(R.string.EA));
        assertTrue(asnCount(place).startsWith("1 "));
        assertTrue(StandInServer.state().getAsJsonArray("asns").toString()
                .contains("{\"asnNo\":\"" + asnNo + "\",\"shmptNo\":\"SH24000102\",\"nodeCd\":\"GS-SUB1\""));
    }
}
