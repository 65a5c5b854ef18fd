/*
 * Drives the shipment list page end to end through `AppDriver` logins and `StandInServer` data,
 * reading the screen back as row texts. `rows` turns each attached list child into one string, and
 * `pull` fires the refresh listener directly. The first test walks one session in order: the
 * default list, GPS start, the update snackbar, the two-week period, collapsing a header,
 * refreshing, then continuing to the detail page. The other tests check that a recreated page
 * keeps its period, and the empty view on data with no shipments.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Application;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 2000dp-tall screen lets the RecyclerView attach every row as a child, which `rows` relies on
 * because it reads only attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ShipmentListPageFragmentTest extends AppTestBase {
    /** The texts of the list rows on screen: a header gives "label count", a shipment its number. */
    static List<String> rows(MainActivity main) {
        RecyclerView list = main.findViewById(R.id.recyclerview_shipment_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView no = row.findViewById(R.id.textview_shipment_no);
            // Header rows have no shipment-number view, so the fallback joins status code and
            // count with a space, e.g. the in-delivery label followed by " 1".
            out.add(no != null ? no.getText().toString() : ((TextView) row.findViewById(R.id.textview_status_code)).getText()
                    + " " + ((TextView) row.findViewById(R.id.textview_status_count)).getText());
        }
        return out;
    }

    /** The pull gesture ends in the layout's refresh listener (its spinner animation needs drawing, which Robolectric does not do). */
    static void pull(SwipeRefreshLayout layout) throws Exception {
        // `mListener` is a private field read by reflection; if the library names it differently
        // `getDeclaredField` throws, and if no listener was set the cast value is null and
        // `onRefresh` throws.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    @Test
    public void listsTheDriversShipmentsGroupedByStatus() throws Exception {
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        String inDelivery = main.getString(R.string.IN_DLVRY), planned = main.getString(R.string.PLAN_DLVRY), done = main.getString(R.string.DLVRY_CMPT);
        // Six rows means three headers with one shipment each, the default period's list.
        StandInServer.waitUntil("3-day list", () -> rows(main).size() == 6);
        assertEquals("[" + inDelivery + " 1, SH24000101, " + planned + " 1, SH24000102, " + done + " 1, SH24000103]", rows(main).toString());
        // The mobile config must have reached `SessionStore` before the test inspects which
        // service was started.
        StandInServer.waitUntil("mobile config", () -> "30".equals(SessionStore.getValue("OPT_LND_DLY_TIME")));

        // a driver with a shipment in delivery: GPS tracking starts with the configured interval
        Intent gps = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GPSTrackingService.class.getName(), gps.getComponent().getClassName());
        // The GPS service gets its interval as a long extra in milliseconds; 0 is the default if
        // the extra is missing.
        assertEquals(60000L, gps.getLongExtra("UPDATE_TIME", 0));

        // the server has a newer version: the snackbar offers the update
        StandInServer.waitUntil("update snackbar", () -> main.findViewById(android.support.design.R.id.snackbar_text) != null);
        assertTrue(AppDriver.text(main, android.support.design.R.id.snackbar_text).endsWith("1.20.0"));

        // two weeks through the options menu also lists the planned shipment ten days ahead
        Toolbar toolbar = main.findViewById(R.id.main_toolbar);
        // Choosing the two-week period runs the options item by id, as a menu tap would.
        toolbar.getMenu().performIdentifierAction(R.id.perid_two_week, 0);
        StandInServer.waitUntil("14-day list", () -> rows(main).contains("SH24000104"));
        assertEquals("[" + inDelivery + " 1, SH24000101, " + planned + " 2, SH24000102, SH24000104, " + done + " 1, SH24000103]", rows(main).toString());

        // tapping the planned header collapses its rows; pull to refresh reloads the two weeks expanded
        RecyclerView list = main.findViewById(R.id.recyclerview_shipment_list);
        // Child 2 is the planned header: in-delivery header at 0, SH24000101 at 1.
        list.getChildAt(2).performClick();
        // Seven rows drop to five because the planned group's two shipments are hidden while its
        // header stays.
        StandInServer.waitUntil("collapsed", () -> rows(main).size() == 5);
        assertEquals("[" + inDelivery + " 1, SH24000101, " + planned + " 2, " + done + " 1, SH24000103]", rows(main).toString());
        pull(main.findViewById(R.id.swiperefreshlayout_shipment_list));
        // Seven rows (three headers, four shipments) show the refresh kept the two-week period and
        // expanded the planned group again.
        StandInServer.waitUntil("refreshed", () -> rows(main).size() == 7);

        // continue opens the shipment in delivery
        assertEquals(View.VISIBLE, main.findViewById(R.id.linearlayout_continue_button).getVisibility());
        AppDriver.click(main, R.id.button_continue);
        AppDriver.waitForPage(main, ShipmentDetailPageFragment.class);
        assertEquals("SH24000101", toolbar.getTitle());
    }

    @Test
    public void recreatedPageListsTheChosenPeriod() throws Exception {
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        StandInServer.waitUntil("3-day list", () -> rows(main).size() == 6);
        ((Toolbar) main.findViewById(R.id.main_toolbar)).getMenu().performIdentifierAction(R.id.perid_two_week, 0);
        StandInServer.waitUntil("14-day list", () -> rows(main).contains("SH24000104"));
        // the page is made again from the state it saved, as after a configuration change
        FragmentManager pages = main.getFragmentManager();
        Fragment page = pages.findFragmentById(R.id.page_container);
        ShipmentListPageFragment again = new ShipmentListPageFragment();
        // The new fragment starts from the bundle the old one saved, so the period must come from
        // that state.
        again.setInitialSavedState(pages.saveFragmentInstanceState(page));
        // `commitNow` runs the remove and add synchronously, so the new page is in place before
        // the wait below.
        pages.beginTransaction().remove(page).add(R.id.page_container, again).commitNow();
        // SH24000104 appears only in the two-week list, and no menu item is chosen again, so its
        // presence proves the period was restored.
        StandInServer.waitUntil("14-day list again", () -> rows(main).contains("SH24000104"));
    }

    @Test
    public void showsTheEmptyViewWithoutShipments() throws Exception {
        // The server is restarted with an empty shipments array; the `finally` restarts it with
        // its default data so later tests see the usual shipments.
        StandInServer.start("no-shipments", seed -> seed.add("shipments", new com.google.gson.JsonArray()));
        try {
            MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
            StandInServer.waitUntil("empty view", () -> main.findViewById(R.id.swiperefreshlayout_empty_shipment).isShown());
            // With no shipments the list layout is gone and the empty layout is shown instead.
            assertEquals(View.GONE, main.findViewById(R.id.swiperefreshlayout_shipment_list).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.linearlayout_continue_button).getVisibility());
        } finally {
            StandInServer.start();
        }
    }
}
