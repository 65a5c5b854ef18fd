package com.zalsavel.ce.mobile.example;

import android.support.v7.widget.Toolbar;

import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.version.AppUpdater;

/**
 * Menu page with one button per example page.
 */
@PageLayout(layoutRes = R.layout.page_example_hell_gate)
public class HellGatePageFragment extends BasePageFragment {

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("쉿 비밀이에요.");
    }

    @OnClick
    public void gotoAppUpdateExample() {
        // Runs the update check in place rather than navigating to another page.
        AppUpdater.getInstance(getActivity(), this).checkForUpdate(false);
    }

    @OnClick
    public void gotoBarcodeExample() {
        navigator.navigateTo(PageRoute.exampleBarcode, null);
    }

    /**
     * Opens exampleGps and is bound to button_gps_example.
     */
    @OnClick
    public void gotoGpsExample() {
        navigator.navigateTo(PageRoute.exampleGps, null);
    }

    /**
     * Opens exampleGpsTracking and is bound to button_gps_tracking.
     */
    @OnClick
    public void gotoGpsTracking() {
        navigator.navigateTo(PageRoute.exampleGpsTracking, null);
    }

    @OnClick
    public void gotoMessageBusExample() {
        navigator.navigateTo(PageRoute.exampleMessage, null);
    }

    @OnClick
    public void gotoNotiExample() {
        navigator.navigateTo(PageRoute.exampleNotification, null);
    }

    @OnClick
    public void gotoNavigationCut() {
        // Goes straight to exampleMessageDetail and is bound to button_navigation_jump.
        navigator.navigateTo(PageRoute.exampleMessageDetail, null);
    }

    @OnClick
    public void gotoNoToolbar() {
        navigator.navigateTo(PageRoute.exampleNoToolbar, null);
    }

    @OnClick
    public void gotoSignaturePadExample() {
        navigator.navigateTo(PageRoute.exampleSignaturePad, null);
    }
}
