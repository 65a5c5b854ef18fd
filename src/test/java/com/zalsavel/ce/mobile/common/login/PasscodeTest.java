/*
 * Drives the login flow through passcode set-up and then restarts the app to check unlocking, all
 * against StandInServer with Robolectric. The static helpers wait, poll and then act: `dialog`
 * waits for a tagged dialog, `main` waits for the launched MainActivity, `enter` types a passcode
 * once the keypad is ready, and `sessions` counts server-side sessions. `setUpWithFingerprint`
 * chains these helpers in the order the app asks for them, and other tests can reuse it. Both
 * tests read the driver1 session count first and expect it to grow by exactly two.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.JsonElement;
import com.sds.opus.app.AlertDialogFragment;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.AppTestBase;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.storage.StorageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.zalsavel.ce.mobile.AppDriver.PASSCODE;
import static com.zalsavel.ce.mobile.AppDriver.click;
import static com.zalsavel.ce.mobile.AppDriver.text;
import static com.zalsavel.ce.mobile.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 5 and 6: passcode set-up after login, and passcode/fingerprint unlock at the next start. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeTest extends AppTestBase {
    /**
     * Waits until the fragment with this tag exists and its dialog has been created. `getDialog`
     * is checked as well because callers click its buttons straight away, and an added fragment
     * alone would not be enough.
     */
    public static AlertDialogFragment dialog(Activity activity, String tag) throws Exception {
        StandInServer.waitUntil(tag, () -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && ((AlertDialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return (AlertDialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * Polls the shadow activity's started intents, then builds and fully sets up the MainActivity
     * that intent names. Each `getNextStartedActivity` call takes an intent off the queue, so the
     * one found is kept in the one-element array; the array exists because the lambda can only
     * capture effectively final locals.
     */
    static MainActivity main(Activity activity) throws Exception {
        final Intent[] next = new Intent[1];
        StandInServer.waitUntil("MainActivity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
    }

    /**
     * The keypad's OK button being enabled serves as the signal that the passcode page is ready
     * for input. Typing and clicking before that could be lost.
     */
    public static void enter(Activity activity, String passcode) throws Exception {
        StandInServer.waitUntil("passcode input", () -> activity.findViewById(R.id.button_keypad_text_ok).isEnabled());
        type(activity, R.id.editText_passcode_text, passcode);
        click(activity, R.id.button_keypad_text_ok);
    }

    /** Logs in as driver1 on a device with a fingerprint sensor, sets up the passcode and registers the fingerprint. */
    public static MainActivity setUpWithFingerprint(String tooShort) throws Exception {
        // The package manager must report a fingerprint sensor before the app starts. This is what
        // makes the "PasscodeFingerPrint" offer dialog appear after the passcode is confirmed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        InitActivity init = AppDriver.start(LoginFragment.class);
        AppDriver.submitLogin(init, "driver1", "Driver1pass");
        AppDriver.waitForPage(init, PasscodeTextFragment.class);
        // A non-null `tooShort` is entered first and must be rejected with the passcode-rule
        // message before the real passcode goes in. Passing null skips this check.
        if (tooShort != null) {
            enter(init, tooShort);
            assertEquals(init.getString(R.string.app_passcode_message), text(init, R.id.textView_passcode_result_console));
        }
        // The same passcode is entered twice, once to set it and once to confirm it. Accepting the
        // fingerprint dialog then leads on to MainActivity.
        enter(init, PASSCODE);
        enter(init, PASSCODE);
        dialog(init, "PasscodeFingerPrint").getDialog().getPositiveButton().performClick();
        return main(init);
    }

    /**
     * Counts the entries in the server's "sessions" array whose loginId matches. The result is 0
     * when there are none.
     */
    static int sessions(String loginId) throws Exception {
        int n = 0;
        for (JsonElement s : StandInServer.state().getAsJsonArray("sessions")) {
            if (loginId.equals(s.getAsJsonObject().get("loginId").getAsString())) n++;
        }
        return n;
    }

    @Test
    public void setUpStoresCredentialsEncryptedAndFingerprintUnlocksNextStart() throws Exception {
        int before = sessions("driver1");
        setUpWithFingerprint("a1b2c");
        Application app = RuntimeEnvironment.getApplication();
        StorageManager storage = StorageManager.getInstance(app);
        // Both storage flags must be set after set-up: the passcode flag and the one named
        // "layte".
        assertTrue(storage.isFlagEnabled("IS_EXIST_PASSCODE") && storage.isFlagEnabled("layte"));
        String stored = app.getSharedPreferences("CELLO_STORAGE_SECURE_STRING", 0).getString("password", "");
        // The raw preference value must be non-empty and must not contain the plain password. Read
        // back through the secure storage, it must decrypt to exactly that password.
        assertFalse(stored.isEmpty() || stored.contains("Driver1pass"));
        assertEquals("Driver1pass", storage.getSecureStorage().get("password"));

        // Resets to a new process so the next start reads only the persisted flags and encrypted
        // credentials.
        AppDriver.freshProcess();
        // the fingerprint unlock passes the passcode page without a tap: wait from the splash page for MainActivity
        InitActivity next = AppDriver.start(WelcomeFragment.class);
        assertEquals("Kim Driver", text(main(next), R.id.text_userName));
        // Both the first login and the fingerprint-unlocked restart must each add one driver1
        // session, and no other sessions may be added.
        assertEquals(before + 2, sessions("driver1"));
    }

    @Test
    public void wrongPasscodeCountsDownAndLastTryResets() throws Exception {
        // The first start logs in normally. The restart then opens on the passcode page because a
        // passcode now exists.
        int before = sessions("driver1");
        AppDriver.loginToMain("driver1", "Driver1pass");
        AppDriver.freshProcess();
        InitActivity init = AppDriver.start(PasscodeTextFragment.class);
        // The mismatch message is followed directly by the number of tries left. The first wrong
        // entry of a run gives this message with 2 appended.
        String mismatch = init.getString(R.string.app_passcode_not_match_login);
        enter(init, "x9y8z7w6");
        StandInServer.waitUntil("2 tries left", () -> (mismatch + 2).equals(text(init, R.id.textView_passcode_result_console)));
        // A correct passcode after one miss still unlocks the app.
        enter(init, PASSCODE);
        assertEquals("Kim Driver", text(main(init), R.id.text_userName));

        AppDriver.freshProcess();
        // After a successful unlock the count starts again: the first wrong entry here again shows
        // 2 tries left, not 1.
        InitActivity again = AppDriver.start(PasscodeTextFragment.class);
        for (int left = 2; left > 0; left--) {
            final int n = left;
            enter(again, "x9y8z7w" + n);
            StandInServer.waitUntil(n + " tries left", () -> (mismatch + n).equals(text(again, R.id.textView_passcode_result_console)));
        }
        // The third wrong entry in a row sends the user back to the login page, shows the reset
        // toast and clears the passcode flag.
        enter(again, "x9y8z7w0");
        AppDriver.waitForPage(again, LoginFragment.class);
        assertEquals(again.getString(R.string.app_passcode_reset), ShellDriver.toast());
        assertFalse(StorageManager.getInstance(again).isFlagEnabled("IS_EXIST_PASSCODE"));
        // Only the two real logins add sessions; the failed passcode tries add none.
        assertEquals(before + 2, sessions("driver1"));
    }
}
