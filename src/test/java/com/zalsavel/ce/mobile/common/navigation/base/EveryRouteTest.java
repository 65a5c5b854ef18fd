/*
 * Logs in once and opens every PageRoute through the navigator from MainActivity. Each resulting
 * page is checked for its type, its resumed state, and that it shares the same navigator and
 * toolbar. Routes are found by reflecting on PageRoute's public fields. The page's View fields are
 * also reflected before and after a second ButterKnife bind, which shows that the generated
 * binding fills the same views. A fixed total of 21 routes catches routes added or removed without
 * this test being updated.
 */
package com.zalsavel.ce.mobile.common.navigation.base;

import android.os.Bundle;
import android.view.View;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.navigation.NavigationController;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Issue 7: from MainActivity every PageRoute opens its page, bound, with the toolbar and navigator. */
@RunWith(RobolectricTestRunner.class)
public class EveryRouteTest extends AppTestBase {
    /**
     * Reads only the fields the page's own class declares, not inherited ones, and keeps those
     * whose type is a View. The values come back in field order, so two calls can be compared as
     * lists.
     */
    private static List<Object> views(BasePageFragment page) throws Exception {
        List<Object> views = new ArrayList<>();
        for (Field field : page.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (View.class.isAssignableFrom(field.getType())) views.add(field.get(page));
        }
        return views;
    }

    @Test
    public void everyRouteOpensItsPage() throws Exception {
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        BasePageFragment home = (BasePageFragment) AppDriver.waitForPage(main, ShipmentListPageFragment.class);
        NavigationController navigator = home.getNavigator();
        // What the shipment list and detail pages hand to the pages of a stop.
        Bundle stop = new Bundle();
        // The array alternates key and value, so the loop reads pairs at even indexes. For
        // example, index 0 and index 1 give "shmptNo" = "SH24000101".
        String[] args = {"shmptNo", "SH24000101", "mnfNo", "MF24000101", "shprId", "SHPR01", "shmptScd", "01",
                "nodeCd", "GS-VAA1", "nodeCcd", "01", "nodeNm", "Gunsan VAA-BTX"};
        for (int i = 0; i < args.length; i += 2) stop.putString(args[i], args[i + 1]);
        int routes = 0;
        // Every public static field of PageRoute is taken to be a route and is cast to one.
        // Instance fields are skipped.
        for (Field field : PageRoute.class.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) continue;
            PageRoute route = (PageRoute) field.get(null);
            // Each route gets the same bundle, and `settle` lets the page transaction and any work
            // it starts finish first.
            navigator.navigateTo(route, stop);
            ShellDriver.settle();
            BasePageFragment page = (BasePageFragment) main.getFragmentManager().findFragmentById(R.id.page_container);
            assertTrue(field.getName(), route.pageClass.isInstance(page) && page.isResumed());
            assertSame(navigator, page.getNavigator());
            assertSame(main.findViewById(R.id.main_toolbar), page.toolbar);
            // Binding again with the page's ViewBinding finds the same views the page was given.
            List<Object> bound = views(page);
            // ButterKnife returns Unbinder.EMPTY when it finds no binding for the class, so a
            // different result shows that the page has a generated binding.
            assertNotSame(field.getName(), Unbinder.EMPTY, ButterKnife.bind(page, page.getView()));
            assertEquals(field.getName(), bound, views(page));
            routes++;
        }
        // The count of routes actually opened is compared with 21.
        assertEquals(21, routes);
    }
}
