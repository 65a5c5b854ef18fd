/*
 * Walks through three failure paths in one test, with each stage reusing the state left by the
 * stage before. A server restart between fetching the key and logging in produces the -1 error
 * dialog. Stopping the server makes the list request fail through its retries to the network
 * dialog. Bringing the server back without the session turns a retry into the -4 expiry dialog,
 * which restarts the app at InitActivity.
 */
package com.zalsavel.ce.mobile.common.network;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.login.LoginFragment;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.tms.shipment.ShipmentListPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.text.MessageFormat;

import static com.zalsavel.ce.mobile.ShellDriver.dialog;
import static com.zalsavel.ce.mobile.ShellDriver.dialogText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 11: the server error (-1), network failure with retries, and session expiry (-4) dialogs. */
@RunWith(RobolectricTestRunner.class)
public class ErrorHandlingTest extends AppTestBase {
    @Test
    public void serverErrorNetworkFailureAndExpiredSession() throws Exception {
        // The server restarts between the login page's key request and the login: it answers -1.
        InitActivity init = AppDriver.start(LoginFragment.class);
        // The enabled login button is the signal that the key has been fetched. Restarting the
        // server only after that point makes the login hit a server that no longer knows that key.
        StandInServer.waitUntil("key", () -> init.findViewById(R.id.button_login).isEnabled());
        StandInServer.start();
        AppDriver.submitLogin(init, "driver1", "Driver1pass");
        // The expected text is the app's fatal-error format filled with the message the server
        // returns.
        String serverError = MessageFormat.format(init.getString(R.string.app_fatal_err_server),
                "Unknown login environment; fetch it again (ADM_ATH_19_027).");
        StandInServer.waitUntil("server error", () -> dialogText().contains(serverError));
        dialog().getPositiveButton().performClick();
        ShellDriver.settle();
        // Confirming the dialog must dismiss it without a new one appearing.
        assertNull(dialog());

        // The server is down while the list is asked for a week: 3 retries, then retry / exit.
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        AppDriver.waitForPage(main, ShipmentListPageFragment.class);
        ShellDriver.settle();
        // The log is cleared after the server stops so that only the failures of the one-week
        // request are counted.
        StandInServer.stop();
        ShadowLog.clear();
        shadowOf(main).clickMenuItem(R.id.perid_one_week);
        StandInServer.waitUntil("network error", () -> dialogText().contains(main.getString(R.string.app_fatal_err_network_error)));
        // Four onFailure lines for TMS_MBL_01_001 are expected: the first attempt plus the three
        // retries.
        assertEquals(4, ShadowLog.getLogsForTag("CelloCallWrapper").stream().filter(l -> l.msg.startsWith("onFailure") && l.msg.contains("TMS_MBL_01_001")).count());

        // It comes back without the app's session: retry gets -4, and confirm restarts the app.
        StandInServer.start();
        // The negative button retries the request. The restarted server no longer has the session,
        // so it answers -4.
        dialog().getNegativeButton().performClick();
        StandInServer.waitUntil("session expired", () -> dialogText().contains(main.getString(R.string.app_fatal_err_session_expired)));
        // The app must drop its stored session key once the -4 answer arrives.
        assertNull(SessionStore.getSessionKey());
        dialog().getPositiveButton().performClick();
        // Confirming the dialog starts InitActivity and finishes MainActivity.
        assertEquals(InitActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }
}
