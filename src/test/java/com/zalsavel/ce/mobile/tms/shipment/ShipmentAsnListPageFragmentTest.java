/*
 * Checks that the ASN count on the Gunsan Engine Plant stop of SH24000101 reads 2 EA, and that
 * tapping it opens that stop's ASN list. The list shows both numbers, with a count of 2 and no
 * delete icon on the second, under the stop's place name as the title.
 */
package com.zalsavel.ce.mobile.tms.shipment;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** Job 19: the ASN count of a stop opens the stop's ASN list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ShipmentAsnListPageFragmentTest extends AppTestBase {
    @Test
    public void asnCountOfAStopOpensItsAsnList() throws Exception {
        StopPages app = new StopPages("SH24000101");
        TextView count = app.stop("Gunsan Engine Plant").findViewById(R.id.textview_asnCnt);
        assertEquals("2 " + app.main.getString(R.string.EA), count.getText().toString());
        count.performClick();
        Fragment asns = AppDriver.waitForPage(app.main, ShipmentAsnListPageFragment.class);
        View second = StopPages.row(asns, R.id.recyclerview_asn_list, R.id.textview_asn_number, "10000000002");
        assertEquals("2", ((TextView) second.findViewById(R.id.textview_asn_number_cnt)).getText().toString());
        assertEquals(View.GONE, second.findViewById(R.id.imageview_asn_delete).getVisibility());
        // Finding the other number too shows that both ASNs behind the count are listed.
        StopPages.row(asns, R.id.recyclerview_asn_list, R.id.textview_asn_number, "100000001");
        assertEquals("Gunsan Engine Plant", app.title());
    }
}
