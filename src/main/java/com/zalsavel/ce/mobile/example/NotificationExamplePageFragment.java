/*
 * A page whose two buttons each post a notification through the notification helper builder. One
 * counter, shared by both buttons, numbers the titles.
 */
package com.zalsavel.ce.mobile.example;

import android.support.v7.widget.Toolbar;

import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.notification.NotificationHelper;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;

@PageLayout(layoutRes = R.layout.page_example_notification)
public class NotificationExamplePageFragment extends BasePageFragment {

    /**
     * Starts at zero per page instance and rises by one on each tap of either button. For example,
     * newNoti, newNoti, then newNotiOverwrite give "New Notification (1)", "New Notification (2)"
     * and "New Notification !! (3)".
     */
    int notificationCount = 0;

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle("알림 ~~");
    }

    @OnClick(R.id.button_noti)
    public void newNoti() {
        notificationCount += 1;

        // Only this builder calls setUseDefaultId(false); the overwrite builder leaves that
        // setting at the helper's default.
        new NotificationHelper.Builder(getActivity())
                .setTitle("New Notification (" + notificationCount + ")")
                .setText("Hello~~")
                .setTicker("you got a new message~~")
                .setUseDefaultId(false)
                .show();
    }

    @OnClick(R.id.button_noti_overwrite)
    public void newNotiOverwrite() {
        notificationCount += 1;

        new NotificationHelper.Builder(getActivity())
                .setTitle("New Notification !! (" + notificationCount + ")")
                .setText("World~~")
                .setIcon(R.drawable.welcome)
                .show();
    }
}
