/*
 * Covers the expired-password branch that follows login. One test changes the password on the spot
 * and the other extends it instead. The class-level server hook marks an extra user as expired.
 * `loginExpired` submits the login, callers then answer the expiry dialogs, and `passwordChanged`
 * reads the server's change timestamp to confirm that the server recorded the outcome.
 */
package com.zalsavel.ce.mobile.common.login;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 3: an expired password at login is changed now or extended. */
@RunWith(RobolectricTestRunner.class)
public class PasswordChangeFragmentTest extends AppTestBase {
    /**
     * Starts a server for the whole class and edits its seed before it runs. The first entry of
     * the seed's "users" array gets a password changed 100 days ago.
     */
    @BeforeClass
    public static void server() throws Exception {
        // driver1's password expired too, so each path has its own expired user.
        StandInServer.start("expired", seed -> seed.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("pwChangedDaysAgo", 100));
    }

    /**
     * Returns as soon as the login is submitted, without waiting. Callers then wait for the expiry
     * dialog themselves.
     */
    private static InitActivity loginExpired(String loginId, String password) throws Exception {
        InitActivity init = AppDriver.start(LoginFragment.class);
        AppDriver.submitLogin(init, loginId, password);
        return init;
    }

    /**
     * Gives the user's pwChgDtm relative to the server's startedAt, so a non-negative value means
     * the change was recorded after this server started. For example, startedAt 1000 and pwChgDtm
     * 1500 give 500. An unknown loginId returns Long.MIN_VALUE, which fails every ">= 0" check.
     */
    private static long passwordChanged(String loginId) throws Exception {
        JsonObject state = StandInServer.state();
        for (JsonElement u : state.getAsJsonArray("users")) {
            if (loginId.equals(u.getAsJsonObject().get("loginId").getAsString())) {
                return u.getAsJsonObject().get("pwChgDtm").getAsLong() - state.get("startedAt").getAsLong();
            }
        }
        return Long.MIN_VALUE;
    }

    @Test
    public void changeNow() throws Exception {
        InitActivity init = loginExpired("expired1", "Expired1pass");
        LoginFragmentTest.dialogWith(init, init.getString(R.string.app_password_expired_confirm_message)).getDialog().getPositiveButton().performClick();
        AppDriver.waitForPage(init, PasswordChangeFragment.class);
        // The two fields are typed with different values first so the mismatch state can be
        // checked before the matching value is typed.
        AppDriver.type(init, R.id.editText_password_input, "Renewed2024");
        AppDriver.type(init, R.id.editText_password_confirm_input, "Renewed2025");
        assertEquals(init.getString(R.string.app_password_not_match), AppDriver.text(init, R.id.textView_password_result_console));
        // While the two entries differ, the OK button must not be clickable. It becomes clickable
        // once the confirmation matches.
        assertFalse(init.findViewById(R.id.button_password_change_ok).isClickable());
        AppDriver.type(init, R.id.editText_password_confirm_input, "Renewed2024");
        assertTrue(init.findViewById(R.id.button_password_change_ok).isClickable());
        AppDriver.click(init, R.id.button_password_change_ok);
        AppDriver.waitForPage(init, PasscodeTextFragment.class);
        // Saving the new password leads on to passcode set-up, and the server must have recorded
        // the change.
        assertTrue(passwordChanged("expired1") >= 0);
    }

    @Test
    public void extend() throws Exception {
        InitActivity init = loginExpired("driver1", "Driver1pass");
        // Declining the change brings up a second warning dialog. Accepting that warning extends
        // the password, which also leads to passcode set-up and updates pwChgDtm.
        LoginFragmentTest.dialogWith(init, init.getString(R.string.app_password_expired_confirm_message)).getDialog().getNegativeButton().performClick();
        LoginFragmentTest.dialogWith(init, init.getString(R.string.app_password_extend_warn_message_1)).getDialog().getPositiveButton().performClick();
        AppDriver.waitForPage(init, PasscodeTextFragment.class);
        assertTrue(passwordChanged("driver1") >= 0);
    }
}
