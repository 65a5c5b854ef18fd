/*
 * Hosts the app's single screen: a drawer menu, a toolbar, a loading overlay and the page
 * container that NavigationController fills with page fragments. onCreate binds the views, builds
 * the navigator and the LoginNavigator, shows the signed-in user's name, and then opens either the
 * configuration page or the home page, depending on an intent extra. The menu buttons, the back
 * key and the toolbar's navigation icon all route into the navigator, which calls back into
 * openDrawer, closeDrawer and getToolbar. The activity registers itself with
 * CelloMobileApplication in onCreate and onStart, and clears that registration in
 * onSaveInstanceState and onDestroy.
 */
package com.zalsavel.ce.mobile.common.navigation;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.login.LoginNavigator;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.widget.LoadingLayout;
import com.crashlytics.android.Crashlytics;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    @BindView(R.id.main)
    DrawerLayout main;
    @BindView(R.id.navigation_left_menu)
    NavigationView navigation_left_menu;
    @BindView(R.id.layout_menu_root)
    LinearLayout menu_view;
    @BindView(R.id.text_userName)
    TextView menu_userName;
    @BindView(R.id.main_toolbar)
    Toolbar main_toolbar;
    @BindView(R.id.loading_layout)
    LoadingLayout loading_layout;

    NavigationController navigator;
    LoginNavigator authService;

    /**
     * Route opened at start-up when the intent does not ask for the configuration page.
     */
    PageRoute homePage = PageRoute.shipmentList;

    /**
     * Returns the localized label when the application has a label resource id, and otherwise the
     * literal label string; for example, labelRes 0 falls back to nonLocalizedLabel.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Runs only on API 21 and later: sets a black status bar and a recents-screen task description
     * built from the app name, an icon and the login blue colour. Older versions keep the default
     * window style.
     */
    private void applyWindowStyle() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();

            // draw system bar backgrounds and clear FLAG_TRANSLUCENT_STATUS flag:
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(Color.BLACK);

            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.icon_multitask_default);
            ActivityManager.TaskDescription description = new ActivityManager.TaskDescription(getAppName(this), icon, getResources().getColor(R.color.color_cello_login_blue));

            setTaskDescription(description);
        }
    }

    /**
     * With no user info in the session, the name is blanked and a non-fatal exception is logged to
     * Crashlytics instead of failing.
     */
    public void showUserName() {
        if (SessionStore.getUserInfo() == null) {
            menu_userName.setText("");
            Crashlytics.logException(new Exception("UsrInfo is null"));
        } else menu_userName.setText(SessionStore.getUserInfo().getUserNm());
    }

    public void showLoading(String message) {
        loading_layout.showLoading(message);
    }

    /**
     * Does nothing until the navigation view has been bound.
     */
    protected void openDrawer() {
        if(navigation_left_menu!=null)main.openDrawer(Gravity.START);
    }

    protected void closeDrawer() {
        if (navigation_left_menu != null) main.closeDrawer(Gravity.START);

    }

    protected Toolbar getToolbar() {
        return main_toolbar;
    }

    public void hideLoading() {
        loading_layout.hideLoading();
    }

    @Override
    public void onBackPressed() {
        // Back first closes the drawer when it is showing; otherwise the navigator decides, which
        // on the shipment list means an exit toast or finishing the activity.
        if (navigation_left_menu != null && navigation_left_menu.isShown()) {
            closeDrawer();
        } else {
            navigator.goBack();
        }
    }

    @OnClick(R.id.button_menu_configuration)
    public void onConfigurationPressed(Button b) {
        navigator.navigateTo(PageRoute.configuration, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the layout is inflated, so the application can reach this activity
        // during page creation.
        CelloMobileApplication.setActivity(this);
        setContentView(R.layout.activity_cellomain);
        // Binding must precede every use of the annotated fields, starting with the toolbar on the
        // next line.
        ButterKnife.bind(this);
        // Left blank because each page sets its own title through initToolbar.
        main_toolbar.setTitle("");

        setSupportActionBar(main_toolbar);
        // Created after setSupportActionBar, so the navigation-icon listener that the navigator
        // installs on the toolbar is the last one set.
        navigator = new NavigationController(this);
        authService = new LoginNavigator(this);

        showUserName();

        // Stores the application label as the server URL in the session store.
        SessionStore.setServerUrl(getAppName(getApplicationContext()));


        // An extra "configurationFragment" set to true opens the configuration page reached from
        // the main screen instead of the home list.
        if(getIntent().getBooleanExtra("configurationFragment", false))
        {
            navigator.navigateTo(PageRoute.configurationFromMain, null);

        } else
        {
            navigator.navigateTo(homePage, null);
        }

        applyWindowStyle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CelloMobileApplication.clearActivity(this);
    }

    @OnClick(R.id.button_menu_home)
    public void onGoHomePressed(Button b) {
        navigator.navigateTo(PageRoute.shipmentList, null);
    }

    @OnClick(R.id.button_menu_logout)
    public void onLogoutPressed(Button b) {
        authService.showLogoutDialog();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning false leaves no item marked as selected; the drawer's buttons are handled by
        // the @OnClick methods instead.
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Registration is dropped when state is saved and restored in onStart when the activity
        // becomes visible again.
        CelloMobileApplication.clearActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        CelloMobileApplication.setActivity(this);
    }
}
