package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.widget.Spinner;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.terms.TermsAgreementFragment;
import com.sds.opus.app.AlertDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job 2: log in with one group or a chosen one of several; wrong credentials get their message. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends AppTestBase {
    /** Waits for a shown AlertDialogFragment whose texts contain the given text. */
    public static AlertDialogFragment dialogWith(Activity activity, String text) throws Exception {
        // A one-element array lets the polling lambda hand the match back.
        AlertDialogFragment[] found = new AlertDialogFragment[1];
        StandInServer.waitUntil("dialog " + text, () -> {
            for (Fragment f : activity.getFragmentManager().getFragments()) {
                // Fragments whose dialog is not yet created are skipped, so polling goes on until
                // it is shown.
                if (f instanceof AlertDialogFragment && ((AlertDialogFragment) f).getDialog() != null
                        && ShellDriver.texts(((AlertDialogFragment) f).getDialog().getWindow().getDecorView()).contains(text)) {
                    found[0] = (AlertDialogFragment) f;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The server's session of the given login id. */
    public static JsonObject session(String loginId) throws Exception {
        // Reads a fresh server state each call and returns null when no session has this login id.
        for (JsonElement s : StandInServer.state().getAsJsonArray("sessions")) {
            if (loginId.equals(s.getAsJsonObject().get("loginId").getAsString())) return s.getAsJsonObject();
        }
        return null;
    }

    @Test
    public void loginOpensMainWithUserName() throws Exception {
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        assertEquals("Kim Driver", AppDriver.text(main, R.id.text_userName));
        // The session records which user group the login used.
        assertEquals("GRP_DRV_GK", session("driver1").get("userGrpId").getAsString());
    }

    @Test
    public void userOfSeveralGroupsChoosesOne() throws Exception {
        InitActivity init = AppDriver.start(LoginFragment.class);
        AppDriver.submitLogin(init, "driver2", "Driver2pass");
        // The group row shows only for a user of several groups, after the credentials pass; the
        // login button then reads OK.
        StandInServer.waitUntil("groups", () -> init.findViewById(R.id.layout_userGroup).getVisibility() == View.VISIBLE);
        assertEquals("OK", AppDriver.text(init, R.id.button_login));
        ((Spinner) init.findViewById(R.id.spinner_userGroup)).setSelection(1);
        AppDriver.click(init, R.id.button_login);
        AppDriver.waitForPage(init, TermsAgreementFragment.class);
        assertEquals("GRP_SHPR_GK", session("driver2").get("userGrpId").getAsString());
    }

    @Test
    public void wrongCredentialsGetTheirMessage() throws Exception {
        InitActivity init = AppDriver.start(LoginFragment.class);
        // Each row holds a login id, a password and the expected dialog text: a wrong password
        // with a failure count of 1, an unknown id, and a locked account.
        String[][] cases = {{"driver2", "Wrong2pass", "비밀번호가 올바르지 않습니다. 1 회 오류"},
                {"nobody9", "Nobody9pass", "ID 또는 비밀번호가 올바르지 않습니다."}, {"locked1", "Locked1pass", "계정이 잠겼습니다."}};
        for (String[] c : cases) {
            AppDriver.submitLogin(init, c[0], c[1]);
            // Each dialog is dismissed before the next attempt so the next search cannot match an
            // old one.
            dialogWith(init, c[2]).getDialog().getPositiveButton().performClick();
        }
        // After all three failures the login page is still the one shown.
        assertEquals(LoginFragment.class, init.getFragmentManager().findFragmentById(R.id.page_container).getClass());
    }
}
