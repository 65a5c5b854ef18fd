/*
 * Checks PageRoute's parent chain up to the shipment list, and PageArgStore's per-route queue of
 * page arguments, without starting any activity.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The shipment list is the only route checked to have no parent. Each other route checked names
 * its expected parent, and following those parents always reaches the shipment list.
 */
@RunWith(RobolectricTestRunner.class)
public class PageRouteTest {
    @Test
    public void everyRouteClimbsToTheShipmentList() {
        assertNull(PageRoute.shipmentList.getParent());
        assertSame(PageRoute.shipmentDetail, PageRoute.asnScan.getParent());
        assertSame(PageRoute.shipmentDetail, PageRoute.asnCamera.getParent());
        assertSame(PageRoute.shipmentDetail, PageRoute.nodeSearch.getParent());
        assertSame(PageRoute.shipmentList, PageRoute.shipmentDetail.getParent());
        assertSame(PageRoute.configuration, PageRoute.passcodeChange.getParent());
        assertSame(PageRoute.shipmentList, PageRoute.configuration.getParent());
        assertSame(PageRoute.configuration, PageRoute.hellGate.getParent());
        assertSame(PageRoute.hellGate, PageRoute.exampleMessage.getParent());
    }

    /**
     * Arguments added under one route come back in the order they were added, including ones with
     * a null value. Taking them empties that route's queue.
     */
    @Test
    public void argsAreQueuedPerRouteAndTakenOnce() {
        PageArgStore store = new PageArgStore();
        PageArg first = new PageArg(1, "A"), second = new PageArg(2, null);
        store.addArg(PageRoute.configuration, first);
        store.addArg(PageRoute.configuration, second);
        store.addArg(PageRoute.shipmentDetail, new PageArg(3, "B"));
        // configurationFromMain is a separate route from configuration and does not see
        // configuration's arguments.
        assertTrue(store.takeArgs(PageRoute.configurationFromMain).isEmpty());
        List<PageArg> args = store.takeArgs(PageRoute.configuration);
        assertEquals(2, args.size());
        assertSame(first, args.get(0));
        assertSame(second, args.get(1));
        assertTrue(store.takeArgs(PageRoute.configuration).isEmpty());
        // The shipmentDetail argument is unaffected by taking the configuration arguments.
        assertEquals(3, store.takeArgs(PageRoute.shipmentDetail).get(0).key);
    }
}
