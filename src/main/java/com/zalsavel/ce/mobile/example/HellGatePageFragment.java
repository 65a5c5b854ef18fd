/*
 * A menu page whose buttons each open one example page through the inherited navigator, passing
 * null as the second argument. The one exception is the app update button, which asks the app
 * updater to check for an update instead.
 */
package com.zalsavel.ce.mobile.example;

import android.support.v7.widget.Toolbar;

import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.version.AppUpdater;

@PageLayout(layoutRes = R.layout.page_example_hell_gate)
public class HellGatePageFragment extends BasePageFragment {

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("쉿 비밀이에요.");
    }

    @OnClick(R.id.button_app_update_example)
    public void gotoAppUpdateExample() {
        // Does not navigate; it hands the activity and this page to the updater and calls
        // checkForUpdate(false).
        AppUpdater.getInstance(getActivity(), this).checkForUpdate(false);
    }

    @OnClick(R.id.button_barcode_example)
    public void gotoBarcodeExample() {
        navigator.navigateTo(PageRoute.exampleBarcode, null);
    }

    /**
     * Opens exampleGps and is bound to button_gps_example.
     */
    @OnClick(R.id.button_gps_example)
    public void gotoGpsExample() {
        navigator.navigateTo(PageRoute.exampleGps, null);
    }

    @OnClick(R.id.button_gps_tracking)
    public void gotoGpsTracking() {
        navigator.navigateTo(PageRoute.exampleGpsTracking, null);
    }

    @OnClick(R.id.button_messagebus_example)
    public void gotoMessageBusExample() {
        navigator.navigateTo(PageRoute.exampleMessage, null);
    }

    @OnClick(R.id.button_noti_example)
    public void gotoNotiExample() {
        navigator.navigateTo(PageRoute.exampleNotification, null);
    }

    @OnClick(R.id.button_navigation_jump)
    public void gotoNavigationCut() {
        // The navigation-jump button goes straight to the message detail route rather than to a
        // page of its own.
        navigator.navigateTo(PageRoute.exampleMessageDetail, null);
    }

    @OnClick(R.id.button_no_toolbar)
    public void gotoNoToolbar() {
        navigator.navigateTo(PageRoute.exampleNoToolbar, null);
    }

    @OnClick(R.id.button_signature_pad_example)
    public void gotoSignaturePadExample() {
        navigator.navigateTo(PageRoute.exampleSignaturePad, null);
    }
}
