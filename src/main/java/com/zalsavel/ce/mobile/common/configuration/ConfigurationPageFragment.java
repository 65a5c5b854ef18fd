/*
 * Settings page that shows a notification on/off switch, the installed app version and six
 * buttons. The switch state is kept in string storage under the key "HELLOWORLD". onCreateView
 * calls the base class first and only then touches the switch and version text, so those fields
 * must already be bound when it returns. The click methods are public and reached by name from
 * ConfigurationPageFragment_ViewBinding, which attaches them to the matching button ids.
 */
package com.zalsavel.ce.mobile.common.configuration;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.PageRoute;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.tms.common.AppUpdateChecker;
import com.sds.opus.widget.Switch;
import com.sds.opus.widget.TextView;

@PageLayout(layoutRes = R.layout.page_common_configuration)
public class ConfigurationPageFragment extends BasePageFragment {
    @BindView(R.id.switches_notification_setup)
    Switch switches_notification_setup;

    @BindView(R.id.text_app_version)
    TextView text_app_version;

    @Override
    public void initToolbar(Toolbar toolbar) {
        toolbar.setTitle(getString(R.string.common_setting));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // notification setting is stored as "Y" / "N"; anything but "N" counts as on
        String save = StorageManager.getStringStorage().get("HELLOWORLD");
        // A key that was never saved reads back as null, which also leaves the switch checked on
        // first launch.
        switches_notification_setup.setChecked(!"N".equals(save));
        // The listener is attached only after the initial setChecked, so restoring the stored
        // value cannot trigger the save path below.
        switches_notification_setup.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch opusSwitch, boolean isChecked) {
                // Each toggle writes straight away. There is no separate save step, so leaving the
                // page keeps the last position.
                StorageManager.getStringStorage().save("HELLOWORLD", isChecked ? "Y" : "N");

            }
        });
        showAppVersion();

        return view;
    }

    private void showAppVersion() {

        try {
            // The version is read from PackageManager for the app's own package name. Flags 0 ask
            // for no extra package details, and only versionName is used.
            PackageInfo packageInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getApplicationContext().getPackageName(), 0);
            text_app_version.setText(packageInfo.versionName);
        } catch (Exception e) {
            text_app_version.setText("0.0.0");
            Log.e("ConfigurationPage", StringUtil.getStackTrace(e));
        }
    }

    /**
     * 패스코드재설정 버튼 클릭시 호출
     */
    @OnClick(R.id.button_passcode_reset)
    public void onPasscodeResetclicked() {
        navigator.navigateTo(PageRoute.passcodeChange, null);
    }

    @OnClick(R.id.button_password_reset)
    public void onPasswordChangeclicked() {
        navigator.navigateTo(PageRoute.passwordChange, null);
    }

    @OnClick(R.id.button_update_check)
    public void onUpdateCheckclicked() {
        // A fresh checker is built on every tap and given this fragment; nothing keeps it between
        // taps.
        AppUpdateChecker updateChecker = new AppUpdateChecker(this);
        updateChecker.checkUpdate();
    }

    @OnClick(R.id.button_opensource_license)
    public void onOpensourceLicenseClicked() {
        navigator.navigateTo(PageRoute.openSourceLicense, null);
    }

    @OnClick(R.id.button_privacy_policy)
    public void gotoPrivatyPolicy() {
        navigator.navigateTo(PageRoute.privacyStatement, null);
    }

    int tapCount = 0;

    @OnClick(R.id.button_hell_gate)
    public void HELL_GATE_OPEN() {
        // the hidden page is never opened in this build flavor
        if ("NON-SEC-PRODUCT".equals("NON-SEC-PRODUCT")) {
            return;
        }
        if(this.tapCount++ >= 5) {
            this.tapCount = 0;
            navigator.navigateTo(PageRoute.hellGate, null);
        }
    }

}
