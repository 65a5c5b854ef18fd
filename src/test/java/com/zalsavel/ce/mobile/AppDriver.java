package com.zalsavel.ce.mobile;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.gps.GPSTrackingService;
import com.zalsavel.ce.mobile.common.login.InitActivity;
import com.zalsavel.ce.mobile.common.login.LoginService;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.permission.PermissionGroup;
import com.zalsavel.ce.mobile.common.storage.StorageManager;

import java.lang.reflect.Field;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: drives the app the way a user does, from the launcher intent through the login
 * page and the passcode set-up into MainActivity, against the stand-in server.
 */
public final class AppDriver {
    public static final String PASSCODE = "a1b2c3d4";

    private AppDriver() {
    }

    /**
     * Retrofit delivers its callbacks on Android's main thread when it sees the Android VM; on the
     * JVM that hosts Robolectric it would use OkHttp's threads. OkHttp keeps its JVM platform.
     */
    public static void callbacksOnMainThread() {
        okhttp3.internal.platform.Platform.get();
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        new retrofit2.Retrofit.Builder();
        System.setProperty("java.vm.name", vm);
    }

    /**
     * The app's process-wide singletons as a new app process has them (every test in a class shares
     * one JVM): stored flags and secure store, login service, session values, GPS service.
     */
    public static void freshProcess() throws Exception {
        reset(StorageManager.class, "instance", null);
        reset(LoginService.class, "instance", null);
        for (String name : new String[]{"context", "listener", "lastLocation", "locationManager"}) {
            reset(GPSTrackingService.class, name, null);
        }
        reset(GPSTrackingService.class, "tracking", false);
        Field session = SessionStore.class.getDeclaredField("cache");
        session.setAccessible(true);
        ((Map<?, ?>) session.get(null)).clear();
    }

    private static void reset(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Grants every permission group the app asks for, as a user who accepted them. */
    public static void grantPermissions() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        for (PermissionGroup group : PermissionGroup.GROUPS) {
            app.grantPermissions(group.permissions);
        }
    }

    /** Starts the app from its launcher intent and waits for the given page of the login flow. */
    public static InitActivity start(Class<? extends Fragment> page) throws Exception {
        callbacksOnMainThread();
        grantPermissions();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        final InitActivity activity = Robolectric.buildActivity(InitActivity.class, launch).setup().get();
        waitForPage(activity, page);
        return activity;
    }

    public static Fragment waitForPage(final Activity activity, final Class<? extends Fragment> page) throws Exception {
        StandInServer.waitUntil(page.getSimpleName(), () -> page.isInstance(
                activity.getFragmentManager().findFragmentById(R.id.page_container)));
        return activity.getFragmentManager().findFragmentById(R.id.page_container);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the id and password on the login page and taps login (the login button is enabled once the server answered). */
    public static void submitLogin(final InitActivity activity, String loginId, String password) throws Exception {
        StandInServer.waitUntil("login enabled", () -> activity.findViewById(R.id.button_login).isEnabled());
        type(activity, R.id.textfield_id, loginId);
        type(activity, R.id.textfield_password, password);
        click(activity, R.id.button_login);
    }

    /** Enters the passcode twice on the set-up page and returns the activity the app then starts. */
    public static Intent setUpPasscode(final InitActivity activity) throws Exception {
        type(activity, R.id.editText_passcode_text, PASSCODE);
        click(activity, R.id.button_keypad_text_ok);
        StandInServer.waitUntil("second entry", () -> activity.findViewById(R.id.button_keypad_text_ok).isEnabled());
        type(activity, R.id.editText_passcode_text, PASSCODE);
        click(activity, R.id.button_keypad_text_ok);
        final Intent[] next = new Intent[1];
        StandInServer.waitUntil("next activity", () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Logs in with a seeded user from the app's start, sets up the passcode, and opens MainActivity. */
    public static MainActivity loginToMain(String loginId, String password) throws Exception {
        InitActivity init = start(com.zalsavel.ce.mobile.common.login.LoginFragment.class);
        submitLogin(init, loginId, password);
        waitForPage(init, com.zalsavel.ce.mobile.common.login.PasscodeTextFragment.class);
        Intent main = setUpPasscode(init);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }
}
