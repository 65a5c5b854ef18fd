/*
 * Drives the configuration page end to end. Each test logs in through AppDriver, opens the page
 * from MainActivity's menu button, acts on it, and checks the outcome in views, toasts,
 * notifications, on-device storage and the server's JSON state. Before each test the process
 * singletons are reset and the server restarts on its shipped seed, so a server-side change such
 * as a new password does not carry into later tests.
 */
package com.zalsavel.ce.mobile.common.configuration;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sds.opus.app.Dialog;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.configuration.opensourcelicense.LicenseInfo;
import com.zalsavel.ce.mobile.common.configuration.opensourcelicense.OpenSourceLicensesPageFragment;
import com.zalsavel.ce.mobile.common.configuration.passcodeChange.PasscodeChangeFromConfigFragment;
import com.zalsavel.ce.mobile.common.configuration.passcodeChange.PasswordChangeFromConfigFragment;
import com.zalsavel.ce.mobile.common.login.PasscodeTest;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.notification.NotificationHelper;
import com.zalsavel.ce.mobile.common.storage.StorageManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileReader;

import static com.zalsavel.ce.mobile.AppDriver.click;
import static com.zalsavel.ce.mobile.AppDriver.text;
import static com.zalsavel.ce.mobile.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 24-28: the configuration page and the pages it links to, from MainActivity's drawer. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationTest {
    @Before
    public void reset() throws Exception {
        // start stops any earlier server, so every test begins from the seed file rather than from
        // what an earlier test changed.
        AppDriver.freshProcess();
        StandInServer.start();
    }

    @After
    public void after() throws Exception {
        // Resetting again after the test leaves no singleton state from this activity for the next
        // test that runs in the same JVM.
        AppDriver.freshProcess();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInServer.stop();
    }

    static MainActivity configuration(MainActivity main) throws Exception {
        // Returns the same activity, so callers can chain
        // configuration(AppDriver.loginToMain(...)).
        click(main, R.id.button_menu_configuration);
        AppDriver.waitForPage(main, ConfigurationPageFragment.class);
        return main;
    }

    static boolean notified(MainActivity main, String text) {
        for (Notification n : shadowOf(main.getSystemService(NotificationManager.class)).getAllNotifications()) {
            // Matches only on the notification's EXTRA_TEXT. A notification without text becomes
            // the string "null" and does not match ordinary text.
            if (text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)))) return true;
        }
        return false;
    }

    @Test
    public void notificationSwitchVersionAndUpdateCheck() throws Exception {
        MainActivity main = configuration(AppDriver.loginToMain("driver1", "Driver1pass"));
        assertEquals("1.19.0", text(main, R.id.text_app_version));
        Switch notifications = main.findViewById(R.id.switches_notification_setup);
        assertTrue(notifications.isChecked());
        // Turning the switch off must suppress a notification shown through NotificationHelper,
        // and turning it back on must let the next one through.
        notifications.performClick();
        new NotificationHelper.Builder(main).setText("while off").show();
        assertFalse(notified(main, "while off"));
        notifications.performClick();
        new NotificationHelper.Builder(main).setText("while on").show();
        assertTrue(notified(main, "while on"));

        click(main, R.id.button_update_check);
        // The update check answers with a dialog looked up under the name AppUpdate. Its negative
        // button must carry the common_later label, and pressing it leaves the dialog.
        Dialog update = PasscodeTest.dialog(main, "AppUpdate").getDialog();
        assertEquals(main.getString(R.string.common_later), update.getNegativeButton().getText().toString());
        update.getNegativeButton().performClick();
    }

    @Test
    public void passcodeChangeReRegistersFingerprint() throws Exception {
        MainActivity main = configuration(PasscodeTest.setUpWithFingerprint(null));
        // Keeps the value stored under "bali" before the change, to show afterwards that the
        // change stored a new one.
        String registered = StorageManager.getStringStorage().get("bali");
        click(main, R.id.button_passcode_reset);
        AppDriver.waitForPage(main, PasscodeChangeFromConfigFragment.class);
        String again = main.getString(R.string.app_passcode_input_again);
        // The first pass confirms with a different passcode, which must show the mismatch message
        // and start entry over. The second pass confirms with the same passcode, which completes
        // the change.
        for (String second : new String[]{"q7w8e9r1", "k2m4p6q8"}) {
            PasscodeTest.enter(main, "k2m4p6q8");
            StandInServer.waitUntil("second entry", () -> again.equals(text(main, R.id.textView_passcode_result_console)));
            PasscodeTest.enter(main, second);
            if (!second.equals("k2m4p6q8")) {
                StandInServer.waitUntil("mismatch", () -> main.getString(R.string.app_passcode_not_match_register)
                        .equals(text(main, R.id.textView_passcode_result_console)));
            }
        }
        AppDriver.waitForPage(main, ConfigurationPageFragment.class);
        assertEquals(main.getString(R.string.common_save), ShellDriver.toast());
        StorageManager storage = StorageManager.getInstance(main);
        // After the change, the secure key accepts the new passcode, the "bali" entry differs, and
        // the login id can still be read from secure storage.
        assertTrue(storage.verifySecureKey("k2m4p6q8"));
        assertNotEquals(registered, StorageManager.getStringStorage().get("bali"));
        assertEquals("driver1", storage.getSecureStorage().get("loginId"));
    }

    @Test
    public void passwordChange() throws Exception {
        MainActivity main = configuration(AppDriver.loginToMain("driver1", "Driver1pass"));
        click(main, R.id.button_password_reset);
        AppDriver.waitForPage(main, PasswordChangeFromConfigFragment.class);
        // leaving the page while the change is pending cancels it
        type(main, R.id.editText_password_input, "Truck2024go");
        type(main, R.id.editText_password_confirm_input, "Truck2024go");
        click(main, R.id.button_password_change_ok);
        main.onBackPressed();
        AppDriver.waitForPage(main, ConfigurationPageFragment.class);
        // Idles the looper for two seconds of wall time, so a reply to the abandoned request would
        // have arrived before the stored password is checked.
        long answered = System.currentTimeMillis() + 2000;
        StandInServer.waitUntil("pending answers", () -> System.currentTimeMillis() > answered);
        assertEquals("Driver1pass", StorageManager.getInstance(main).getSecureStorage().get("password"));
        click(main, R.id.button_password_reset);
        AppDriver.waitForPage(main, PasswordChangeFromConfigFragment.class);
        type(main, R.id.editText_password_input, "Truck2024go");
        type(main, R.id.editText_password_confirm_input, "Truck2024og");
        assertEquals(main.getString(R.string.app_password_not_match), text(main, R.id.textView_password_result_console));
        // With mismatched entries, the console shows the mismatch text and the OK button cannot be
        // clicked.
        assertFalse(main.findViewById(R.id.button_password_change_ok).isClickable());
        type(main, R.id.editText_password_confirm_input, "Truck2024go");
        click(main, R.id.button_password_change_ok);
        AppDriver.waitForPage(main, ConfigurationPageFragment.class);
        assertEquals(main.getString(R.string.common_success), ShellDriver.toast());
        assertEquals("Truck2024go", StorageManager.getInstance(main).getSecureStorage().get("password"));
        JsonObject state = StandInServer.state();
        for (JsonElement user : state.getAsJsonArray("users")) {
            if ("driver1".equals(user.getAsJsonObject().get("loginId").getAsString())) {
                // startedAt is the server's start time, so this shows the change was made during
                // this server run and was not already in the seed.
                assertTrue(user.getAsJsonObject().get("pwChgDtm").getAsLong() >= state.get("startedAt").getAsLong());
            }
        }
    }

    @Test
    public void licenceTapOpensItsUrl() throws Exception {
        MainActivity main = configuration(AppDriver.loginToMain("driver1", "Driver1pass"));
        click(main, R.id.button_opensource_license);
        AppDriver.waitForPage(main, OpenSourceLicensesPageFragment.class);
        RecyclerView list = main.findViewById(R.id.list_licenses);
        // Rows are bound after layout, so the list is polled until its first child exists.
        StandInServer.waitUntil("licences", () -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals(LicenseInfo.LICENSES.get(0).title, ((TextView) row.findViewById(R.id.text_title)).getText().toString());
        TextView url = row.findViewById(R.id.text_url);
        ((Spanned) url.getText()).getSpans(0, url.length(), URLSpan.class)[0].onClick(url);
        Intent view;
        // Skips other started activities until the first ACTION_VIEW intent, which the link tap
        // starts.
        do {
            view = shadowOf(main).getNextStartedActivity();
        } while (view != null && !Intent.ACTION_VIEW.equals(view.getAction()));
        assertEquals(LicenseInfo.LICENSES.get(0).url, view.getDataString());
    }

    @Test
    public void privacyStatementShowsTheServersText() throws Exception {
        MainActivity main = configuration(AppDriver.loginToMain("driver1", "Driver1pass"));
        click(main, R.id.button_privacy_policy);
        AppDriver.waitForPage(main, PrivacyStatmentPageFragment.class);
        JsonObject terms;
        try (FileReader in = new FileReader("stubs/server/seed.json")) {
            // Reads the first terms entry from the same seed file the server was started on in
            // reset, so the expected texts match what the server returns.
            terms = new Gson().fromJson(in, JsonObject.class).getAsJsonArray("terms").get(0).getAsJsonObject();
        }
        String summary = terms.get("prsInfoConsentSummuryContent").getAsString();
        // The text arrives from the server asynchronously, so the summary view is polled. The
        // terms text is checked only after the summary has appeared.
        StandInServer.waitUntil("privacy text", () -> summary.equals(text(main, R.id.textView_privacy_policy)));
        assertEquals(terms.get("prsInfoConsentContent").getAsString(), text(main, R.id.textView_terms_of_service));
    }
}
