/*
 * Runs the app update flow against the test server, with each test editing the "app" entry of the
 * server's seed. Raising the minimum version forces an update at the start screen: the dialog has
 * no way out, the download runs under a progress dialog, and the installer opens on the fetched
 * package. Raising only the deployed version makes a manual check from the configuration page
 * toast the up-to-date message. Each test starts and ends with a fresh process state, and the
 * server is stopped once after the class.
 */
package com.zalsavel.ce.mobile.common.version;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.sds.opus.app.Dialog;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.ShellDriver;
import com.zalsavel.ce.mobile.StandInServer;
import com.zalsavel.ce.mobile.common.configuration.ConfigurationPageFragment;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.login.LoginFragment;
import com.zalsavel.ce.mobile.common.login.PasscodeTest;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.function.Consumer;
import java.util.zip.ZipFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: app update from ADM_VER_01_004 at the start, and "latest version" when asked and up to date. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdaterTest {
    /**
     * This runs both before and after each test, so the next test, in this class or in another,
     * starts from a new process's state.
     */
    @Before
    @After
    public void reset() throws Exception {
        AppDriver.freshProcess();
    }

    @AfterClass
    public static void stop() throws Exception {
        StandInServer.stop();
    }

    /** Starts the server on a copy of the seed whose "app" entry is changed. */
    static void serverWithApp(String name, Consumer<JsonObject> change) throws Exception {
        // The change gets only the seed's "app" object, so each test sets just the version fields
        // it needs.
        StandInServer.start(name, seed -> change.accept(seed.getAsJsonObject("app")));
    }

    @Test
    public void forcedUpdateDownloadsTheFileAndOpensTheInstaller() throws Exception {
        serverWithApp("forced", app -> app.addProperty("minimumAppVersion", 2));
        InitActivity init = AppDriver.start(LoginFragment.class);
        Dialog dialog = PasscodeTest.dialog(init, "AppUpdate").getDialog();
        // A forced update hides the negative button, so the user cannot dismiss the dialog and go
        // on with the old version.
        assertEquals(View.GONE, dialog.getNegativeButton().getVisibility());
        dialog.getPositiveButton().performClick();

        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // The started intent is kept in a one-element array because a lambda can only capture
        // effectively final locals.
        final Intent[] next = new Intent[1];
        StandInServer.waitUntil("installer", () -> (next[0] = shadowOf(init).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, next[0].getAction());
        assertEquals("application/vnd.android.package-archive", next[0].getType());
        // Progress above zero with the dialog already closed shows that the download ran and
        // finished before the installer was opened.
        assertTrue(progress.getProgress() > 0 && !progress.isShowing());
        // The intent's data points at the downloaded file, and its VERSION.txt entry must show
        // versionCode 2, the minimum set above.
        try (ZipFile apk = new ZipFile(new File(next[0].getData().getPath()))) {
            assertTrue(new String(apk.getInputStream(apk.getEntry("META-INF/VERSION.txt")).readAllBytes()).contains("versionCode=2"));
        }
    }

    @Test
    public void updateCheckWhenUpToDateSaysLatestVersion() throws Exception {
        serverWithApp("current", app -> {
            app.addProperty("deployAppVersion", 1);
            app.addProperty("versionName", "1.19.0");
        });
        MainActivity main = AppDriver.loginToMain("driver1", "Driver1pass");
        AppDriver.click(main, R.id.button_menu_configuration);
        AppDriver.waitForPage(main, ConfigurationPageFragment.class);
        AppDriver.click(main, R.id.button_update_check);
        StandInServer.waitUntil("latest version", () -> main.getString(R.string.app_update_recent).equals(ShellDriver.toast()));
    }
}
