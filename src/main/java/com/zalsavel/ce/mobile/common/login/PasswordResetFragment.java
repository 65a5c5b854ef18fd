/*
 * Runs the password-reset screen: the user enters an id and an email, and submit is enabled only
 * while both fields hold text. Submit starts three asynchronous service calls in a chain, and each
 * call is made only from the success callback of the one before it. submitPasswordReset checks the
 * account status, submitPasswordResetConfirm checks that the id and email match, and
 * submitPasswordResetCode triggers the temporary-password email. The same PasswordResetRequestVo
 * is passed through all three calls. Every branch that ends the flow calls hideProgress, and most
 * of them also clear the inputs.
 */
package com.zalsavel.ce.mobile.common.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.zalsavel.ce.mobile.common.login.vo.PasswordResetRequestVo;
import com.zalsavel.ce.mobile.common.login.vo.PasswordResetResponseVo;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.network.CelloCallWrapper;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

/**
 * Screen : PasswordResetFragment
 * The PasswordResetFragment is to provide for the user the way to reset the current password.
 */
public class PasswordResetFragment extends BasePageFragment {

	@BindView(R.id.editText_password_reset_id_input) EditText editText_password_reset_id_input;
	@BindView(R.id.button_password_reset_id_clear) Button button_password_reset_id_clear;

	@BindView(R.id.editText_password_reset_email_input) EditText editText_password_reset_email_input;
	@BindView(R.id.button_password_reset_email_clear) Button button_password_reset_email_clear;

	@BindView(R.id.button_password_reset) Button button_password_reset;

	@BindView(R.id.textView_password_reset_result_console) TextView textView_password_reset_result_console;

	@OnClick(R.id.button_password_reset_id_clear)
	public void idClearClicked() {
		editText_password_reset_id_input.setText("");
		editText_password_reset_id_input.requestFocus();
	}

	@OnClick(R.id.button_password_reset_email_clear)
	public void emailClearClicked() {
		editText_password_reset_email_input.setText("");
		editText_password_reset_email_input.requestFocus();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.page_common_password_reset, container, false);
		ButterKnife.bind(this, view);
		initState();
		return view;
	}

	/**
	 * Second step: a getPw() value of "0" means the id and email did not match. Only the email
	 * field is cleared, so the id stays filled in. Any other value moves on to
	 * confirmResetRequest.
	 */
	private void sendResetRequest(PasswordResetRequestVo requestVo) {
		PasswordResetService resetService = new PasswordResetService();
		resetService.submitPasswordResetConfirm(requestVo, new CelloCallWrapper.SuccessListener<PasswordResetResponseVo>() {
			@Override
			public void onSuccess(PasswordResetResponseVo responseVo) {
				String password = responseVo.getPw();
				if(password.equals("0")) {
					textView_password_reset_result_console.setText(getActivity().getString(R.string.app_information_not_match));
					editText_password_reset_email_input.setText("");
					hideProgress();
				} else {
					confirmResetRequest(requestVo);
				}
			}
		});
	}

	/**
	 * Clearing both fields fires the watchers, which disable submit and hide both clear buttons.
	 */
	private void showResetError(String message) {
		final SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
		final AlertDialogFragment newFragment = AlertDialogFragment.newInstance(simpleDialogBuilder);
		simpleDialogBuilder.title(getActivity().getString(R.string.app_fatal_err_title));
		simpleDialogBuilder.message(message);
		simpleDialogBuilder.positiveAction(getActivity().getString(R.string.common_ok));
		newFragment.show(getActivity().getFragmentManager(), "");
		editText_password_reset_id_input.setText("");
		editText_password_reset_email_input.setText("");
		hideProgress();
	}

	/**
	 * As on the change screen, the console is visible exactly while submit is disabled.
	 */
	private void setSubmitEnabled(boolean enabled) {
		if (enabled) {
			button_password_reset.setClickable(true);
			button_password_reset.setAlpha(1.f);
			textView_password_reset_result_console.setVisibility(View.INVISIBLE);
		} else {
			button_password_reset.setClickable(false);
			button_password_reset.setAlpha(0.2f);
			textView_password_reset_result_console.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Submit starts disabled, but the console visibility is left as the layout defines it.
	 */
	private void initState() {
		button_password_reset.setClickable(false);
		button_password_reset.setAlpha(0.2f);
		button_password_reset_id_clear.setVisibility(View.GONE);
		button_password_reset_email_clear.setVisibility(View.GONE);

		bindTextWatchers();
	}

	/**
	 * Final step, using result codes: 0 shows the email-sent dialog, 2 reports mismatched
	 * information, and any other code, for example 1, asks the user to contact an admin.
	 */
	private void confirmResetRequest(PasswordResetRequestVo requestVo) {
		final PasswordResetService resetService = new PasswordResetService();
		resetService.submitPasswordResetCode(requestVo, new CelloCallWrapper.SuccessListener<PasswordResetResponseVo>() {
			@Override
			public void onSuccess(PasswordResetResponseVo responseVo) {
				int code = responseVo.getResultCd();
				if(code == 2) {
					showResetError(getActivity().getString(R.string.app_information_not_match));
				} else if(code == 0) {
					showEmailSentDialog();
					hideProgress();
				} else {
					showResetError(getActivity().getString(R.string.app_ask_admin));
				}
			}
		});
	}

	private void bindTextWatchers() {
		editText_password_reset_id_input.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						// Each watcher checks both fields, so submit is enabled only when both are
						// non-empty, whichever was typed last. For example, id "a" with an empty
						// email keeps submit disabled.
						if (editText_password_reset_id_input.length() > 0) {
							button_password_reset_id_clear.setVisibility(View.VISIBLE);
							if(editText_password_reset_email_input.length() > 0) {
								setSubmitEnabled(true);
							} else {
								setSubmitEnabled(false);
							}
						} else {
							button_password_reset_id_clear.setVisibility(View.GONE);
							setSubmitEnabled(false);
						}
					}

					@Override
					public void afterTextChanged(Editable editable) { }
				});

		editText_password_reset_email_input.addTextChangedListener(
				new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) { }

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
						// Mirrors the id watcher, with the roles of the two fields swapped.
						if (editText_password_reset_email_input.length() > 0) {
							button_password_reset_email_clear.setVisibility(View.VISIBLE);
							if(editText_password_reset_id_input.length() > 0) {
								setSubmitEnabled(true);
							} else {
								setSubmitEnabled(false);
							}
						} else {
							button_password_reset_email_clear.setVisibility(View.GONE);
							setSubmitEnabled(false);
						}
					}

					@Override
					public void afterTextChanged(Editable editable) { }
				});
	}

	/**
	 * First step: reads both fields into the request object that the later steps reuse.
	 */
	private void lookupAccount() {
		String userID = editText_password_reset_id_input.getText().toString();
		String email = editText_password_reset_email_input.getText().toString();

		final PasswordResetRequestVo requestVo = new PasswordResetRequestVo();
		requestVo.setLoginId(userID);
		requestVo.setEmailAddr(email);

		PasswordResetService resetService = new PasswordResetService();
		resetService.submitPasswordReset(requestVo, new CelloCallWrapper.SuccessListener<PasswordResetResponseVo>() {
					@Override
					public void onSuccess(PasswordResetResponseVo passwordReset) {
						// A null status becomes "" and falls to the default branch, which shows
						// the information-not-match message.
						String status = passwordReset.getAcitmScd() == null ? "" : passwordReset.getAcitmScd();
						String message;

						// Only an "APPR" account status leaves the message empty and goes on with the reset
						switch(status) {
							case "LOCK":
								message = getActivity().getString(R.string.app_account_lock_call_admin);
								break;
							case "APPR":
								message = "";
								break;
							case "REJT":
							case "RQST":
								message = getActivity().getString(R.string.app_account_not_approve_call_admin);
								break;
							default:
								message = getActivity().getString(R.string.app_information_not_match);
						}

						// The console gets the message text, which is empty for "APPR", before the
						// next step starts.
						textView_password_reset_result_console.setText(message);
						if(message.isEmpty()) {
							sendResetRequest(requestVo);
						} else {
							// Clearing the fields fires the watchers, which disable submit again.
							editText_password_reset_id_input.setText("");
							editText_password_reset_email_input.setText("");
							hideProgress();
						}

					}
				}
		);
	}

	/**
	 * Unlike showResetError, this dialog has no title.
	 */
	private void showEmailSentDialog() {
		final SimpleDialog.Builder simpleDialogBuilder = new SimpleDialog.Builder(R.style.SimpleDialogLight);
		final AlertDialogFragment newFragment = AlertDialogFragment.newInstance(simpleDialogBuilder);
		// The message says a temporary password was emailed; confirmResetRequest shows it only for
		// result code 0.
		simpleDialogBuilder.message(getActivity().getString(R.string.app_send_temp_password_email));
		simpleDialogBuilder.positiveAction(getActivity().getString(R.string.common_ok));

		newFragment.show(getActivity().getFragmentManager(), "");

		editText_password_reset_id_input.setText("");
		editText_password_reset_email_input.setText("");
		hideProgress();
	}

	@OnClick(R.id.button_password_reset)
	public void onClickOK() {
		// Every path that ends the chain started here calls hideProgress.
		showMessage("");
		textView_password_reset_result_console.setText("");
		// Disabling submit also makes the console visible, and it stays so until both fields are
		// filled again.
		setSubmitEnabled(false);
		lookupAccount();
	}

}
