/*
 * Runs the password-change screen, where a new password is typed twice and checked on every
 * keystroke. Submit is enabled only when the first field is non-empty, both fields match, and
 * PasswordValidator accepts the length and the strength. Submit makes two service calls in order,
 * changePassword and then changePasswordWithCurrent. Both calls send the request map that
 * buildRequestParams builds from the typed password and the fragment arguments. On success the new
 * password is stored and written back into the arguments, then terms agreement opens. Each failure
 * shows a dialog, hides loading and enables submit again.
 */
package com.zalsavel.ce.mobile.common.login;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.login.vo.PasswordChangeVo;
import com.zalsavel.ce.mobile.common.log.ErrorDialogManager;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.storage.prefs.PreferenceStorage;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Screen : PasswordChangeFragment
 * Lets the user set a new password.
 */
@PageLayout(layoutRes=R.layout.page_common_password_change)
public class PasswordChangeFragment extends BasePageFragment {

    /**
     * Set in initServices and used for both change requests, so onClickOK depends on onCreateView
     * having finished.
     */
    private LoginService changeService = null;
    @BindView(R.id.button_password_change_ok) 								Button button_password_change_ok;
    @BindView(R.id.button_password_clear)								Button button_password_clear;
    @BindView(R.id.button_password_confirm_clear)								Button button_password_confirm_clear;
    @BindView(R.id.editText_password_input)								EditText editText_password_input;
    @BindView(R.id.editText_password_confirm_input)								EditText editText_password_confirm_input;

    /**
     * Shows the message for the first validation rule that fails; setSubmitEnabled keeps it
     * visible only while submit is disabled.
     */
    @BindView(R.id.textView_password_result_console)                   			TextView textView_password_result_console;
    /**
     * Hidden in setupInitialState when the CALL_FROM_CONFIGURATION argument is non-empty.
     */
    @BindView(R.id.textView_password_change_cause_message)                               TextView textView_password_change_cause_message;

    /**
     * Static, so one value is shared by every instance; each buildRequestParams call overwrites it
     * with the text of the first field, and onPasswordChanged saves that value.
     */
    private static String newPassword;

    /**
     * Assigned from securityStore.getSecureStorage() just before each use, in both
     * onPasswordChanged and buildRequestParams.
     */
    private static PreferenceStorage passwordStore;
    private static StorageManager securityStore;
    /**
     * initServices casts the host activity to InitActivity, so the fragment needs that host; the
     * dialog and loading calls go through this field.
     */
    private InitActivity activity;

    @Override
    public boolean isRetainable() {
        return true;
    }

    @OnClick(R.id.button_password_clear)
    public void passwordClearClicked() {
        // Setting empty text fires the watcher, which runs validateInputs again and hides this
        // clear button.
        editText_password_input.setText("");
        editText_password_input.requestFocus();
    }

    @OnClick(R.id.button_password_confirm_clear)
    public void passwordConfirmClearClicked() {
        editText_password_confirm_input.setText("");
        editText_password_confirm_input.requestFocus();
    }

    /**
     * Shows a dialog with the fatal error title and a fixed "OK" action, and re-enables submit.
     * Needs activity, so it can only run after initServices.
     */
    private void showErrorDialog(String message) {
        final SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
        final AlertDialogFragment newFragment = AlertDialogFragment.newInstance(simpleDialogBuilder);
        // Uses activity rather than getActivity(), so initServices must have run before any error
        // path.
        simpleDialogBuilder.title(activity.getString(R.string.app_fatal_err_title));
        simpleDialogBuilder.message(message);
        simpleDialogBuilder.positiveAction("OK");
        newFragment.show(activity.getFragmentManager(), "");
        // Hides the loading message that onClickOK showed.
        activity.hideLoading();
        setSubmitEnabled(true);
    }

    /**
     * Ties the console to the button: the console is visible exactly while submit is disabled and
     * dimmed to alpha 0.2.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            button_password_change_ok.setClickable(true);
            button_password_change_ok.setAlpha(1.f);
            textView_password_result_console.setVisibility(View.INVISIBLE);
        } else {
            button_password_change_ok.setClickable(false);
            button_password_change_ok.setAlpha(0.2f);
            textView_password_result_console.setVisibility(View.VISIBLE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.page_common_password_change, container, false);
        // Binding must come before setupInitialState, because that method uses the bound views.
        ButterKnife.bind(this, view);
        setupInitialState();
        initServices();
        return view;

    }

    private void initServices() {
        // Passes this fragment along with the activity to the shared LoginService instance.
        changeService = LoginService.getInstance(getActivity(), this);
        activity = (InitActivity)getActivity();
        securityStore = StorageManager.getInstance(getActivity());
    }

    private void setupInitialState() {
        // A non-empty CALL_FROM_CONFIGURATION argument hides the cause message here;
        // buildRequestParams uses the same test to choose where the credentials come from.
        if(getArguments() != null) {
            String callFrom = getArguments().getString("CALL_FROM_CONFIGURATION");
            if(callFrom != null && !callFrom.isEmpty()) {
                textView_password_change_cause_message.setVisibility(View.GONE);
            }
        }

        // Starts disabled but leaves the console INVISIBLE, unlike setSubmitEnabled(false), so no
        // error shows before the user types.
        button_password_change_ok.setClickable(false);
        button_password_change_ok.setAlpha(0.2f);
        textView_password_result_console.setVisibility(View.INVISIBLE);
        button_password_clear.setVisibility(View.GONE);
        button_password_confirm_clear.setVisibility(View.GONE);

        bindTextWatchers();
    }

    private void bindTextWatchers() {
        editText_password_input.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Both fields are checked again whenever either field changes, so editing
                        // the first field after the confirm field still updates the match result.
                        validateInputs();

                        // The clear button is visible only while this field holds text.
                        if (editText_password_input.length() > 0) {
                            button_password_clear.setVisibility(View.VISIBLE);
                        } else {
                            button_password_clear.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void afterTextChanged(Editable editable) { }
                });

        editText_password_confirm_input.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Same check as the first watcher, so edits to the confirm field also
                        // decide whether submit is enabled.
                        validateInputs();

                        if (editText_password_confirm_input.length() > 0) {
                            button_password_confirm_clear.setVisibility(View.VISIBLE);
                        } else {
                            button_password_confirm_clear.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) { }
                });
    }

    /**
     * The checks run in a fixed order, and only the first failure is shown. For example, "abc" and
     * "abd" show the not-match message, even if "abc" would also fail the length check.
     */
    private void validateInputs() {
        String password1 = editText_password_input.getText().toString();
        String password2 = editText_password_confirm_input.getText().toString();

        if(StringUtil.isEmpty(password1)) {
            textView_password_result_console.setText(getString(R.string.app_password_empty));
            setSubmitEnabled(false);
        } else if(!PasswordValidator.isSameValue(password1, password2)) {
            textView_password_result_console.setText(getString(R.string.app_password_not_match));
            setSubmitEnabled(false);
        } else if(!PasswordValidator.isValidPasswordLength(password1)) {
            textView_password_result_console.setText(getString(R.string.app_password_message));
            setSubmitEnabled(false);
        } else if(!PasswordValidator.isValidStrongPassword(password1)) {
            textView_password_result_console.setText(getString(R.string.app_passcode_message2));
            setSubmitEnabled(false);
        } else {
            // Submit is enabled only when every check passes; setSubmitEnabled(true) also hides
            // the console.
            setSubmitEnabled(true);
        }
    }

    @OnClick(R.id.button_password_change_ok)
    public void onClickOK() {
        // Each path that ends the flow (error dialog, exception or success) hides this loading
        // message.
        activity.showLoadingMessage("");
        textView_password_result_console.setText("");
        // Disabled so that further taps cannot send another request while the current one is
        // pending.
        setSubmitEnabled(false);
        requestPasswordChange();
    }

    /**
     * Two-step change: changePassword checks the new password first (isPswdValid), and only a
     * valid result goes on to confirmPasswordChange. Submit stays disabled while that request is
     * pending; an error dialog re-enables it.
     */
    private void requestPasswordChange() {
        try {
            // buildRequestParams also refreshes the static newPassword from the first field.
            changeService.changePassword(buildRequestParams(), new CelloCallWrapper.SuccessListener<PasswordChangeVo>() {
                        @Override
                        public void onSuccess(PasswordChangeVo passwordChangeVo) {
                            if(passwordChangeVo.isPswdValid()) {
                                confirmPasswordChange();
                            } else {
                                showErrorDialog(passwordChangeVo.getPswdMsg());
                            }
                            // Stays disabled when the password passed and confirmPasswordChange is
                            // under way; otherwise it is enabled again.
                            setSubmitEnabled(!passwordChangeVo.isPswdValid());
                        }
                    }
                );
        } catch(Exception e) {
            Log.e("ERROR", e.getMessage());
            // Shows the exception message through ErrorDialogManager, then enables submit and
            // hides loading so the screen is not left locked.
            ErrorDialogManager.getInstance().showErrorAndRestart(e.getMessage(), false);
            setSubmitEnabled(true);
            activity.hideLoading();
        }
    }

    private void confirmPasswordChange() {
        try {
            changeService.changePasswordWithCurrent(buildRequestParams(), new CelloCallWrapper.SuccessListener<PasswordChangeVo>() {
                        @Override
                        public void onSuccess(PasswordChangeVo passwordChangeVo) {
                            // Result codes: "0" means success, "1" means the current password is
                            // wrong, "2" means no permission, and anything else, including null,
                            // shows the ask-admin message.
                            if("0".equals(passwordChangeVo.getResultCd())) {
                                onPasswordChanged();
                            } else if("1".equals(passwordChangeVo.getResultCd())) {
                                showErrorDialog(activity.getString(R.string.app_password_current_pw_not_right));
                            } else if("2".equals(passwordChangeVo.getResultCd())) {
                                showErrorDialog(activity.getString(R.string.app_password_no_permission));
                            } else {
                                showErrorDialog(activity.getString(R.string.app_ask_admin));
                            }
                        }
                    }
                );
        } catch(Exception e) {
            Log.e("ERROR", e.getMessage());
            ErrorDialogManager.getInstance().showErrorAndRestart(e.getMessage(), false);
            setSubmitEnabled(true);
            activity.hideLoading();
        }

    }

    private void onPasswordChanged() {

        Log.i("INFO", "Password Changed successfully.");

        StorageManager storageManager = StorageManager.getInstance(activity);
        // The new password goes into secure storage under "password" only when the
        // IS_EXIST_PASSCODE flag is set. In the configuration path, buildRequestParams reads that
        // same key as the current password.
        if(storageManager.isFlagEnabled("IS_EXIST_PASSCODE")){
            passwordStore = securityStore.getSecureStorage();
            passwordStore.save("password", newPassword);
        }

        // Writes the new password under the argument key "password", which the non-configuration
        // path of buildRequestParams sends as the current password. getArguments() must be
        // non-null here.
        getArguments().putString("password", newPassword);

        activity.hideLoading();
        LoginNavigator controller = new LoginNavigator(activity);
        // Builds a fresh map, which reads the first field again.
        controller.openTermsAgreement(buildRequestParams());
    }

    /**
     * Returns the keys loginId, password (the current password), newPassword and langCd. For
     * example, with arguments loginId=u1, password=old and langCd=en, and "New#Pass9" typed, the
     * map is {loginId=u1, password=old, newPassword=New#Pass9, langCd=en}.
     */
    private Map<String, String> buildRequestParams() {
        Map<String, String> params = new HashMap<>();

        newPassword = editText_password_input.getText().toString();

        // In the configuration path, the login id comes from SessionStore and the current password
        // comes from secure storage.
        if((getArguments() != null) && (getArguments().getString("CALL_FROM_CONFIGURATION") != null)
                && !(getArguments().getString("CALL_FROM_CONFIGURATION")).isEmpty()) {
            params.put("loginId", SessionStore.getUserInfo().getLoginId());

            passwordStore = securityStore.getSecureStorage();
            params.put("password", passwordStore.get("password"));

        } else {
            // Otherwise both values come from the fragment arguments.
            params.put("loginId", getArguments().getString("loginId"));
            params.put("password", getArguments().getString("password"));
        }
        params.put("newPassword", newPassword);
        // langCd comes from the arguments in both paths.
        params.put("langCd", getArguments().getString("langCd"));

        return params;
    }
}
