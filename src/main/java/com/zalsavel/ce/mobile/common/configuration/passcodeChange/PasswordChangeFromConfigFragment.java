/*
 * Changes the current user's password, which the user enters twice. Each keystroke in either field
 * reruns validateInput, which shows at most one problem and enables submit only when every check
 * passes. Submit sends two requests in sequence through LoginService. changePassword goes first,
 * and changePasswordWithCurrent follows only if the first response marks the password valid. Both
 * take parameters from buildRequestParams, which also records the new password in a static field
 * that onPasswordChanged stores when the second call returns code "0".
 */
package com.zalsavel.ce.mobile.common.configuration.passcodeChange;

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
import com.zalsavel.ce.mobile.common.storage.prefs.PreferenceStorage;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.util.StringUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.common.login.LoginService;
import com.zalsavel.ce.mobile.common.login.PasswordValidator;
import com.zalsavel.ce.mobile.common.login.SessionStore;
import com.zalsavel.ce.mobile.common.login.vo.PasswordChangeVo;
import com.zalsavel.ce.mobile.common.log.ErrorDialogManager;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import java.util.HashMap;
import java.util.Map;

public class PasswordChangeFromConfigFragment extends BasePageFragment {

	/**
	 * The views below are bound in onCreateView before resetViews and the text watchers use them.
	 */
	@BindView(R.id.button_password_change_ok)
	Button button_password_change_ok;
	@BindView(R.id.button_password_clear)
	Button button_password_clear;
	@BindView(R.id.button_password_confirm_clear)
	Button button_password_confirm_clear;
	@BindView(R.id.editText_password_input)
	EditText editText_password_input;
    @BindView(R.id.editText_password_confirm_input)
    EditText editText_password_confirm_input;
	@BindView(R.id.textView_password_result_console)
	TextView textView_password_result_console;
    @BindView(R.id.textView_password_change_cause_message)
    TextView textView_password_change_cause_message;

	private final String tag = getClass().getName();

	//Services

	private LoginService loginService = null;
	/*Storage*/
	static private PreferenceStorage preferenceStorage;
	/**
	 * Static, so it is shared across instances; initServices sets it again on each view creation.
	 */
	static private StorageManager storageManager;
	private MainActivity mainActivity;
	/**
	 * Set by buildRequestParams on each request and read by onPasswordChanged, so it holds what
	 * the first field contained when the second request was built.
	 */
	private static String newPassword;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_common_password_change, container, false);
		ButterKnife.bind(this, view);
		// resetViews needs the bound views. initServices sets mainActivity and loginService, which
		// onClickOK and the request methods use later.
		resetViews();
		initServices();


		return view;
	}

	@Override
	public boolean isRetainable() {
		return true;
	}

    /**
     * Also hides the loading indicator and re-enables submit, so every failure shown here ends the
     * loading state.
     */
    private void showFatalError(String errMsg) {
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        builder.title(mainActivity.getString(R.string.app_fatal_err_title));
        builder.message(errMsg);
        builder.positiveAction("OK");
        dialog.show(mainActivity.getFragmentManager(), "");
        mainActivity.hideLoading();
        setSubmitEnabled(true);
    }

    /**
     * Uses clickability and a 0.2 alpha to block submit, and gives the console the opposite
     * visibility, so validation messages show only while submit is blocked.
     */
    private void setSubmitEnabled (boolean enabled) {
        if (enabled) {
            button_password_change_ok.setClickable(true);
            button_password_change_ok.setAlpha(1.0f);
            textView_password_result_console.setVisibility(View.INVISIBLE);
        } else {
            button_password_change_ok.setClickable(false);
            button_password_change_ok.setAlpha(0.2f);
            textView_password_result_console.setVisibility(View.VISIBLE);
        }
    }

	private void initServices() {
		loginService = LoginService.getInstance(getActivity(), this);
		mainActivity = (MainActivity) getActivity();
		storageManager = StorageManager.getInstance(getActivity());
	}


	/**
	 * Submit starts blocked but the console starts hidden, so no message shows until the first
	 * keystroke runs validateInput.
	 */
	private void resetViews() {
        button_password_change_ok.setClickable(false);
        button_password_change_ok.setAlpha(0.2f);
		textView_password_result_console.setVisibility(View.INVISIBLE);

		button_password_clear.setVisibility(View.GONE);
        button_password_confirm_clear.setVisibility(View.GONE);

		addTextWatchers();
	}

	private void addTextWatchers() {
		editText_password_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Validation reruns on every change to either field, so editing the first field
                // after the two match can block submit again.
                validateInput();
                if (editText_password_input.length() > 0)
                    button_password_clear.setVisibility(View.VISIBLE);
                else
                    button_password_clear.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});

        editText_password_confirm_input.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                validateInput();

                if (editText_password_confirm_input.length() > 0)
                    button_password_confirm_clear.setVisibility(View.VISIBLE);
                else
                    button_password_confirm_clear.setVisibility(View.GONE);

			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
    }

    /**
     * The checks run in order and stop at the first failure: empty, mismatch, length, strength.
     * Example: password abc12 with confirm abc13 shows only the not-match message, even if abc12
     * would also fail the length check; submit turns on only when all four pass.
     */
    private boolean validateInput () {
        boolean validated = false;
        String password = editText_password_input.getText().toString();
        String passwordConfirm = editText_password_confirm_input.getText().toString();

        if (StringUtil.isEmpty(password)) {
            textView_password_result_console.setText(getString(R.string.app_password_empty));
            setSubmitEnabled(false);
        } else {
            if (!PasswordValidator.isSameValue(password, passwordConfirm)) {
                textView_password_result_console.setText(getString(R.string.app_password_not_match));
                setSubmitEnabled(false);
            } else {
                if (!PasswordValidator.isValidPasswordLength(password)) {
                    textView_password_result_console.setText(getString(R.string.app_password_message));
                    setSubmitEnabled(false);
                } else {
                    if (!PasswordValidator.isValidStrongPassword(password)) {
                        textView_password_result_console.setText(getString(R.string.app_passcode_message2));
                        setSubmitEnabled(false);
                    } else {
                        setSubmitEnabled(true);
                        validated = true;
                    }
                }
            }
        }

        return validated;
    }

    /**
     * Only exceptions thrown while issuing the call reach the catch, which restores submit and
     * hides loading itself because no dialog from showFatalError is shown there.
     */
    private void requestPasswordChange () {
        try {
            loginService.changePassword(buildRequestParams(), new CelloCallWrapper.SuccessListener<PasswordChangeVo>() {
                @Override
                public void onSuccess(PasswordChangeVo response) {
                    if (response.isPswdValid()) {
                        submitPasswordChange();
                    } else {
                        showFatalError(response.getPswdMsg());
                    }
                    // Submit stays disabled while the second request is pending.
                    setSubmitEnabled(!response.isPswdValid());
                }
            });
        } catch (Exception ex) {
            Log.e("ERROR", ex.getMessage());
            ErrorDialogManager.getInstance().showErrorAndRestart(ex.getMessage(), false);
            setSubmitEnabled(true);
            mainActivity.hideLoading();
        }
    }

    private void submitPasswordChange() {
        try {
            loginService.changePasswordWithCurrent(buildRequestParams(), new CelloCallWrapper.SuccessListener<PasswordChangeVo>() {
                @Override
                public void onSuccess(PasswordChangeVo response) {
                    // Result codes are compared as strings. "0" completes the change, while "1",
                    // "2" and any other code each open a different fatal error dialog, which also
                    // ends loading.
                    if ("0".equals(response.getResultCd())) { // update on preference
                        onPasswordChanged();
                    } else if ("1".equals(response.getResultCd())) {
                        showFatalError(mainActivity.getString(R.string.app_password_current_pw_not_right));
                    } else if ("2".equals(response.getResultCd())) {
                        showFatalError(mainActivity.getString(R.string.app_password_no_permission));
                    } else {
                        showFatalError(mainActivity.getString(R.string.app_ask_admin));
                    }
                }
            });
        } catch (Exception ex) {
            Log.e("ERROR", ex.getMessage());
            ErrorDialogManager.getInstance().showErrorAndRestart(ex.getMessage(), false);
            setSubmitEnabled(true);
            mainActivity.hideLoading();
        }
    }

    /**
     * Overwrites the stored current password with newPassword, so the next change request sends it
     * as the current one.
     */
    private void onPasswordChanged () {
        Log.i("INFO", "Password Changed successfully.");
        preferenceStorage = storageManager.getSecureStorage();
        preferenceStorage.save("password", newPassword);
        mainActivity.hideLoading();

        ToastUtil.showToast(getActivity(),getString(R.string.common_success));
        navigator.goBack();

    }

    /**
     * Builds a new map on each call from four sources: the login id and language from
     * SessionStore, the current password from secure storage, and the new password from the first
     * field. The confirm field is not sent, because validateInput required it to match before
     * submit was enabled.
     */
    private Map<String, String> buildRequestParams () {
        Map<String, String> params = new HashMap<>();

        newPassword = editText_password_input.getText().toString();
        params.put("loginId", SessionStore.getUserInfo().getLoginId());
        preferenceStorage = storageManager.getSecureStorage();
        params.put("password", preferenceStorage.get("password"));
        params.put("newPassword", newPassword);
        params.put("langCd", SessionStore.getUserInfo().getLangCd());

        return params;
    }



    @OnClick(R.id.button_password_change_ok)
    public void onClickOK() {
        // Blocking submit here stops repeat presses until a dialog or the catch path enables it
        // again; the cleared console becomes visible but empty.
        mainActivity.showLoading("");
        textView_password_result_console.setText("");
        setSubmitEnabled(false);
        requestPasswordChange();
    }

	@OnClick(R.id.button_password_clear)
	public void passwordClearClicked() {
		// Clearing fires the text watcher, which hides this clear button and blocks submit again
		// because the password is now empty.
		editText_password_input.setText("");
		editText_password_input.requestFocus();
	}

    @OnClick(R.id.button_password_confirm_clear)
    public void passwordConfirmClearClicked() {
        // Clearing fires the watcher, which hides this clear button and blocks submit, since an
        // empty confirm field fails either the empty or the match check.
        editText_password_confirm_input.setText("");
        editText_password_confirm_input.requestFocus();
    }


}
