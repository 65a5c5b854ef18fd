/*
 * Follows the change of a stop's node from the shipment detail page through the node search page
 * and back. A one-letter query is refused with a dialog, a full query run from the keyboard lists
 * matching nodes, and the chosen node is confirmed from the options menu. The result is then
 * checked in three places: the detail page's toast, the stop's new place name on the timeline, and
 * the server state, which records the new node code and the former one.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Fragment;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.tms.common.TmsConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.zalsavel.ce.mobile.tms.shipment.StopPages.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 22: the node of SH24000102's only unloading stop, at GU in the shipped seed, is searched for and changed on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class NodeSearchPageFragmentTest extends AppTestBase {
    @Test
    public void nodeOfTheUnloadingStopIsSearchedAndChanged() throws Exception {
        StopPages app = new StopPages("SH24000102");
        // The stop row is found by its place name, and its change icon must be visible for this
        // unloading stop.
        View nodeChange = app.stop("Gunsan Unloading Yard").findViewById(R.id.shmptDetl_imageView_nodeChange);
        assertEquals(View.VISIBLE, nodeChange.getVisibility());
        nodeChange.performClick();
        Fragment search = AppDriver.waitForPage(app.main, NodeSearchPageFragment.class);
        RecyclerView nodes = search.getView().findViewById(R.id.recyclerview_nodeSearch_nodeList);
        // Looking up this row waits for the first node list to load before any row is tapped.
        StopPages.row(search, R.id.recyclerview_nodeSearch_nodeList, R.id.textview_nodeList_nodeNm, "군산KD");
        // a place chosen from the first list is not shown as chosen on the rows of a search
        tap(nodes, StopPages.row(search, R.id.recyclerview_nodeSearch_nodeList, R.id.textview_nodeList_nodeNm, "군산엔진"));
        EditText field = search.getView().findViewById(R.id.edittext_nodeSearch);
        field.setText("B");
        search.getView().findViewById(R.id.imagebutton_nodeSearch_search).performClick();
        // A single letter is refused with the Z00046 dialog, and confirming it leaves the search
        // page open for another query.
        dialog(app.main.getString(R.string.Z00046)).getPositiveButton().performClick();
        field.setText("Busan");
        // The keyboard's search action runs the search just as the search button did.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        View busan = StopPages.row(search, R.id.recyclerview_nodeSearch_nodeList, R.id.textview_nodeList_nodeNm, "Busan Port DC");
        // Every row of the search result is checked, since the row tapped in the first list must
        // not carry its selected colour into them.
        for (int i = 0; i < nodes.getChildCount(); i++) {
            assertNotEquals(TmsConstants.COLOR_SELECTED, ((ColorDrawable) nodes.getChildAt(i).getBackground()).getColor());
        }
        tap(nodes, busan);
        shadowOf(app.main).clickMenuItem(R.id.tms_options_nodeSearch_confirm);
        // Confirming the Z00045 dialog sends the change and returns to the detail page, which
        // toasts Z00052.
        dialog(app.main.getString(R.string.Z00045)).getPositiveButton().performClick();
        AppDriver.waitForPage(app.main, ShipmentDetailPageFragment.class);
        assertEquals(app.main.getString(R.string.Z00052), ShellDriver.toast());
        app.stop("Busan Port DC");
        // The stop is read from the server state by position: the second shipment and its second
        // stop in the seed's order.
        JsonObject stop = StandInServer.state().getAsJsonArray("shipments").get(1).getAsJsonObject().getAsJsonArray("stops").get(1).getAsJsonObject();
        assertEquals("BS-PORT", stop.get("nodeCd").getAsString());
        assertEquals("GU", stop.get("changedFrom").getAsString());
    }

    /**
     * Taps a row the way a finger would, by sending a down and then an up event to the list
     * itself. The point is 10 pixels inside the row's top-left corner, so the list's own touch
     * handling chooses the item.
     */
    private static void tap(RecyclerView nodes, View row) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            nodes.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, row.getLeft() + 10, row.getTop() + 10, 0));
        }
    }
}
