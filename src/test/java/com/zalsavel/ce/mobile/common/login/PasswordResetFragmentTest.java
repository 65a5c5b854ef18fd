/*
 * Opens the password-reset page from the login page and checks that a wrong id/e-mail pair is
 * refused and that the right pair mails a temporary password. The mail is read back from the
 * server state, and its temporary password is used to log in. `submit` fills both fields and
 * presses the page's own reset button, and it is called twice on the same page.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Fragment;

import com.google.gson.JsonObject;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 7: id + e-mail reset the password to a mailed temporary one; a mismatch is refused. */
@RunWith(RobolectricTestRunner.class)
public class PasswordResetFragmentTest extends AppTestBase {
    /**
     * The button is found through the page fragment's view rather than through the activity.
     */
    private static void submit(InitActivity init, Fragment page, String loginId, String email) {
        AppDriver.type(init, R.id.editText_password_reset_id_input, loginId);
        AppDriver.type(init, R.id.editText_password_reset_email_input, email);
        page.getView().findViewById(R.id.button_password_reset).performClick();
    }

    @Test
    public void resetMailsTemporaryPassword() throws Exception {
        InitActivity init = AppDriver.start(LoginFragment.class);
        // The reset button is taken from the fragment currently in the page container, which is
        // the login page at this point.
        init.getFragmentManager().findFragmentById(R.id.page_container).getView().findViewById(R.id.button_password_reset).performClick();
        Fragment page = AppDriver.waitForPage(init, PasswordResetFragment.class);
        submit(init, page, "driver1", "driver2@example.com");
        String refused = init.getString(R.string.app_information_not_match);
        StandInServer.waitUntil("refusal", () -> refused.equals(AppDriver.text(init, R.id.textView_password_reset_result_console)));
        // A refused pair must not cause any mail to be sent.
        assertEquals(0, StandInServer.state().getAsJsonArray("mails").size());
        submit(init, page, "driver1", "driver1@example.com");
        // Waiting for the sent dialog makes sure the server has handled the request before its
        // "mails" array is read.
        LoginFragmentTest.dialogWith(init, init.getString(R.string.app_send_temp_password_email));
        JsonObject mail = StandInServer.state().getAsJsonArray("mails").get(0).getAsJsonObject();
        assertEquals("driver1@example.com", mail.get("to").getAsString());
        init.onBackPressed();
        AppDriver.waitForPage(init, LoginFragment.class);
        AppDriver.submitLogin(init, "driver1", mail.get("tempPassword").getAsString());
        // A login with the temporary password is treated as expired, so the expired-password
        // confirmation must appear.
        LoginFragmentTest.dialogWith(init, init.getString(R.string.app_password_expired_confirm_message));
    }
}
