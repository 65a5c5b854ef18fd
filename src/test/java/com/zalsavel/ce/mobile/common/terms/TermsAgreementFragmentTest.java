/*
 * Logs in as driver2, who has not agreed to the terms, and checks both ways out of the terms page.
 * Disagreeing returns to login with nothing recorded, while agreeing records consent on the server
 * and goes on to passcode set-up. `loginDriver2` repeats the whole path to the fully loaded terms
 * text, so it can be called again after disagreeing. `consentsOf` reads the server's "consents"
 * array to see what was saved.
 */
package com.zalsavel.ce.mobile.common.terms;

import com.google.gson.JsonElement;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.login.LoginFragment;
import com.zalsavel.ce.mobile.common.login.PasscodeTextFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 4: terms shown when not agreed; disagree goes back to the start, agree saves and goes on. */
@RunWith(RobolectricTestRunner.class)
public class TermsAgreementFragmentTest extends AppTestBase {
    /**
     * Counts the entries in the server's "consents" array with this userId. The result is 0 when
     * there are none.
     */
    private static int consentsOf(String userId) throws Exception {
        int n = 0;
        for (JsonElement c : StandInServer.state().getAsJsonArray("consents")) {
            if (userId.equals(c.getAsJsonObject().get("userId").getAsString())) n++;
        }
        return n;
    }

    private static void loginDriver2(InitActivity init) throws Exception {
        AppDriver.submitLogin(init, "driver2", "Driver2pass");
        // After the login is submitted, the login button's text changes to "OK" once the groups
        // have loaded. The button is then pressed a second time to go on.
        StandInServer.waitUntil("groups", () -> "OK".equals(AppDriver.text(init, R.id.button_login)));
        AppDriver.click(init, R.id.button_login);
        AppDriver.waitForPage(init, TermsAgreementFragment.class);
        // Waits for the terms text itself, not just for the page, so the buttons are only pressed
        // with the real terms shown.
        StandInServer.waitUntil("terms text", () -> AppDriver.text(init, R.id.textView_terms_contents).startsWith("Consent to the collection"));
    }

    @Test
    public void disagreeThenAgree() throws Exception {
        InitActivity init = AppDriver.start(LoginFragment.class);
        loginDriver2(init);
        AppDriver.click(init, R.id.button_terms_disagree);
        AppDriver.waitForPage(init, LoginFragment.class);
        // Disagreeing must not record any consent for U0000002.
        assertEquals(0, consentsOf("U0000002"));
        loginDriver2(init);
        AppDriver.click(init, R.id.button_terms_agree);
        AppDriver.waitForPage(init, PasscodeTextFragment.class);
        // Agreeing moves on to the passcode page and records at least one consent.
        assertTrue(consentsOf("U0000002") > 0);
    }
}
