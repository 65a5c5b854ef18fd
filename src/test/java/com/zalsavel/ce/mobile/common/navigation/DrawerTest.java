/*
 * Walks MainActivity's navigation drawer, the toolbar navigation icon each page type shows, and
 * back handling, all in one run after logging in as driver1. The icon is identified by the
 * drawable resource it was created from. Each tap or back press is followed by
 * `ShellDriver.frames` so that drawer animations and fragment changes have finished before the
 * next assertion. The steps depend on each other and must stay in this order.
 */
package com.zalsavel.ce.mobile.common.navigation;

import android.support.v4.view.GravityCompat;
import android.view.View;
import android.widget.ImageButton;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.common.configuration.ConfigurationPageFragment;
import com.zalsavel.ce.mobile.common.configuration.opensourcelicense.OpenSourceLicensesPageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.zalsavel.ce.mobile.ShellDriver.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 9: the drawer, the toolbar icon by page type, and back. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestBase {
    /**
     * Returns the resource id of the toolbar's current navigation icon, as recorded by
     * Robolectric's drawable shadow.
     */
    private static int icon(MainActivity main) {
        return shadowOf(main.getToolbar().getNavigationIcon()).getCreatedFromResId();
    }

    /**
     * Clicks every ImageButton directly inside the toolbar. The navigation icon is one of these,
     * so this has the same effect as a tap on it.
     */
    private static void tapIcon(MainActivity main) {
        for (int i = 0; i < main.getToolbar().getChildCount(); i++) {
            if (main.getToolbar().getChildAt(i) instanceof ImageButton) main.getToolbar().getChildAt(i).performClick();
        }
        ShellDriver.frames(main);
    }

    private static void back(MainActivity main) {
        main.onBackPressed();
        ShellDriver.frames(main);
    }

    @Test
    public void drawerIconsAndBack() throws Exception {
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        AppDriver.waitForPage(main, ShipmentListPageFragment.class);
        settle();
        assertEquals("Kim Driver", AppDriver.text(main, R.id.text_userName));
        // The shipment list, as a main page, shows the list icon. Tapping that icon opens the
        // drawer.
        assertEquals(R.drawable.list_w, icon(main));

        tapIcon(main);
        assertTrue(main.main.isDrawerOpen(GravityCompat.START));
        back(main);
        // Back first closes an open drawer and leaves the current page in place.
        assertFalse(main.main.isDrawerOpen(GravityCompat.START));
        assertTrue(AppDriver.waitForPage(main, ShipmentListPageFragment.class).isVisible());

        tapIcon(main);
        AppDriver.click(main, R.id.button_menu_configuration);
        ConfigurationPageFragment config = (ConfigurationPageFragment) AppDriver.waitForPage(main, ConfigurationPageFragment.class);
        ShellDriver.frames(main);
        assertFalse(main.main.isDrawerOpen(GravityCompat.START));
        // A page opened from the drawer closes the drawer and shows a clear icon.
        assertEquals(R.drawable.ic_clear_white_24dp, icon(main));

        ShellDriver.click(config, R.id.button_opensource_license);
        AppDriver.waitForPage(main, OpenSourceLicensesPageFragment.class);
        // A page opened from within another page shows a back arrow instead. Going back returns
        // the same configuration fragment instance, not a new one.
        assertEquals(R.drawable.ic_keyboard_arrow_left_white_24dp, icon(main));
        back(main);
        assertTrue(AppDriver.waitForPage(main, ConfigurationPageFragment.class) == config);
        assertEquals(R.drawable.ic_clear_white_24dp, icon(main));

        // Tapping the clear icon on the configuration page returns to the shipment list.
        tapIcon(main);
        AppDriver.waitForPage(main, ShipmentListPageFragment.class);
        assertEquals(R.drawable.list_w, icon(main));
        tapIcon(main);
        // Choosing home in the drawer while already on the list just closes the drawer.
        AppDriver.click(main, R.id.button_menu_home);
        ShellDriver.frames(main);
        assertFalse(main.main.isDrawerOpen(GravityCompat.START));
        assertTrue(AppDriver.waitForPage(main, ShipmentListPageFragment.class).isVisible());

        // A no-toolbar page hides the toolbar each time it opens, also after a main page.
        NavigationController navigator = ((BasePageFragment) AppDriver.waitForPage(main, ShipmentListPageFragment.class)).getNavigator();
        // passwordChange and shipmentList alternate twice so that the toolbar is hidden again
        // after a main page has shown it. The route name is used as the assertion message.
        for (PageRoute page : new PageRoute[]{PageRoute.passwordChange, PageRoute.shipmentList, PageRoute.passwordChange, PageRoute.shipmentList}) {
            navigator.navigateTo(page, null);
            ShellDriver.frames(main);
            assertEquals(page.name, page == PageRoute.shipmentList ? View.VISIBLE : View.GONE, main.getToolbar().getVisibility());
        }

        // On the main page, the first back press only shows the close toast. The second one
        // finishes the activity.
        back(main);
        assertEquals(main.getString(R.string.app_close_message), ShellDriver.toast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }
}
