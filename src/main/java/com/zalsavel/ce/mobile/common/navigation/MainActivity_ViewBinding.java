/*
 * Wires MainActivity's annotated fields and click handlers to the inflated layout. The constructor
 * looks up each required view, casts it to its field type and assigns it, then installs debouncing
 * click listeners on three menu buttons. Each listener forwards the clicked view, cast to Button,
 * to the matching activity method. unbind reverses all of this and may run only once.
 */
package com.zalsavel.ce.mobile.common.navigation;

import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.widget.LoadingLayout;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * The button views are kept so that unbind can remove their listeners.
     */
    private View homeButtonView;

    private View configurationButtonView;

    private View logoutButtonView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Fails with an exception naming the field when the view is missing or has the wrong type,
        // so a layout mismatch surfaces at bind time rather than as a later null.
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", DrawerLayout.class);
        target.navigation_left_menu = Utils.findRequiredViewAsType(source, R.id.navigation_left_menu, "field 'navigation_left_menu'", NavigationView.class);
        target.menu_view = Utils.findRequiredViewAsType(source, R.id.layout_menu_root, "field 'menu_view'", LinearLayout.class);
        target.menu_userName = Utils.findRequiredViewAsType(source, R.id.text_userName, "field 'menu_userName'", TextView.class);
        target.main_toolbar = Utils.findRequiredViewAsType(source, R.id.main_toolbar, "field 'main_toolbar'", Toolbar.class);
        target.loading_layout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'loading_layout'", LoadingLayout.class);
        view = Utils.findRequiredView(source, R.id.button_menu_home, "method 'onGoHomePressed'");
        homeButtonView = view;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a double tap cannot navigate twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                // Casts the clicked view to Button; the indices and names only feed the error
                // message if the cast fails.
                target.onGoHomePressed(Utils.castParam(clickedView, "doClick", 0, "onGoHomePressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.button_menu_configuration, "method 'onConfigurationPressed'");
        configurationButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onConfigurationPressed(Utils.castParam(clickedView, "doClick", 0, "onConfigurationPressed", 0, Button.class));
            }
        });
        view = Utils.findRequiredView(source, R.id.button_menu_logout, "method 'onLogoutPressed'");
        logoutButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View clickedView
            ) {
                target.onLogoutPressed(Utils.castParam(clickedView, "doClick", 0, "onLogoutPressed", 0, Button.class));
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second call throws, because the target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main = null;
        target.navigation_left_menu = null;
        target.menu_view = null;
        target.menu_userName = null;
        target.main_toolbar = null;
        target.loading_layout = null;

        // Removing the listeners stops the anonymous classes from keeping a reference to the
        // activity.
        homeButtonView.setOnClickListener(null);
        homeButtonView = null;
        configurationButtonView.setOnClickListener(null);
        configurationButtonView = null;
        logoutButtonView.setOnClickListener(null);
        logoutButtonView = null;
    }
}
