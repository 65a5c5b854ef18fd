/*
 * Runs the text passcode screen in two modes, chosen by whether the fragment has arguments. In
 * registration mode the passcode is entered twice and the second entry is checked against a salted
 * hash of the first. In unlock mode the entry is checked against StorageManager in a background
 * task, with a reset after repeated failures. When the device reports a fingerprint sensor and the
 * stored flags allow it, a new passcode can be encrypted with the fingerprint, and a stored one
 * decrypted to log in. Static fields hold the mode, the try count and the fingerprint state, and
 * onCreateView must set them before setUpLayout runs. Results reach PasscodeManager through
 * onPasscodeCreated, onPasscodeVerified or onPasscodeReset.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mtramin.rxfingerprint.RxFingerprint;
import com.mtramin.rxfingerprint.data.FingerprintDecryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintEncryptionResult;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.crypto.CipherUtil;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.util.KeyboardUtil;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

@PageLayout(layoutRes = R.layout.page_common_passcode_text)
public class PasscodeTextFragment extends BasePageFragment {
	/**
	 * Hash of the first entry during registration, written by the hashing task and read by
	 * compareHashTask on the second entry. It is static, so it outlives the task callbacks and is
	 * shared by every instance. It is empty until a first entry has been hashed.
	 */
	private static String passcodeHash = "";

	/**
	 * Failed unlock checks. PasscodeCheckTask raises it, setUpLayout sets it to 0 in unlock mode,
	 * and verifyPasscode reads it to decide on a reset.
	 */
	private static int passcodeAttempts = 0;
	/**
	 * True while the next OK press is the first entry of a new passcode. setUpLayout sets it when
	 * arguments exist, hashing clears it, and a mismatched second entry sets it again.
	 */
	private static boolean isNewPasscode = false;

	/**
	 * The three fingerprint flags come from the "tubbatahareef" and "layte" storage flags and from
	 * RxFingerprint.isAvailable in onCreateView. Because they are static, every instance sees the
	 * values set by the latest onCreateView.
	 */
	private static boolean isFingerPrintRegistered = false;
	private static boolean isFingerPrintEnabled = false;
	private static boolean isFingerPrintAvailable = false;

	@BindView(R.id.button_keypad_text_ok)
	Button button_keypad_text_ok;

	@BindView(R.id.button_passcode_clear)
	Button button_passcode_clear;

	@BindView(R.id.button_keypad_text_init_passcode)
	Button button_keypad_text_init_passcode;

	@BindView(R.id.editText_passcode_text)
	EditText editText_passcode_text;

	@BindView(R.id.layout_finger_print)
	LinearLayout layout_finger_print;

	@BindView(R.id.imageView_fingerprint)
	ImageView imageview_fingerprint;

	@BindView(R.id.textView_passcode_result_console)
	TextView textView_passcode_result_console;

	@BindView(R.id.textView_passcode_text_title)
	TextView textView_passcode_text_title;

	@BindView(R.id.textView_passcode_text_notice)
	TextView textView_passcode_text_notice;

	@BindView(R.id.textView_passcode_text_hint)
	TextView textView_passcode_text_hint;

	/**
	 * Cast in onCreateView, so a host activity of any other type fails there with
	 * ClassCastException.
	 */
	private InitActivity initActivity;
	private PasscodeManager passcodeFlow;
	private StorageManager preferences;
	/**
	 * True when the arguments hold a "passcodeChange" entry; it only picks the registration title.
	 */
	private boolean isPasscodeChange = false;

	/**
	 * Milliseconds for each half of the icon fade in animateTitle.
	 */
	private final int animationDuration = 100;
	/**
	 * Milliseconds that showDelayedFeedback waits, and the wait before finishPasscodeSetup after
	 * fingerprint registration.
	 */
	private final int feedbackDelay = 1100;

	/**
	 * Starts as an empty disposable, so onStop and the dialog can call dispose before any
	 * fingerprint request exists.
	 */
	private Disposable fingerPrintSubscription = Disposables.empty();

	/**
	 * Checks an entered passcode against the stored secure key off the main thread. It holds the
	 * activity and the fragment weakly, so a pending task does not keep them alive, and
	 * onPostExecute does nothing once the fragment is gone. A match hides the keyboard and reports
	 * the passcode; a mismatch clears the input and shows the message for the new failure count.
	 */
	private static class PasscodeCheckTask extends AsyncTask<String, Void, Boolean> {
		private WeakReference<Activity> activityRef;
		private WeakReference<PasscodeTextFragment> fragmentRef;

		PasscodeCheckTask(Activity activity, PasscodeTextFragment fragment) {
			this.activityRef = new WeakReference<>(activity);
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		protected Boolean doInBackground(String... passcode) {
			StorageManager storageManager = StorageManager.getInstance(activityRef.get());
			// Only the first argument is used.
			return storageManager.verifySecureKey(passcode[0]);
		}

		@Override
		protected void onPostExecute(Boolean match) {
			PasscodeTextFragment passcodeFragment = fragmentRef.get();
			if (passcodeFragment != null) {
				if (match) {
					if (activityRef.get() != null) {
						KeyboardUtil.hideKeyboardDefault(activityRef.get(), passcodeFragment.editText_passcode_text);
					}
					// The passcode is read back from the field, not taken from the task's
					// argument.
					passcodeFragment.passcodeFlow.onPasscodeCreated(passcodeFragment.editText_passcode_text.getText().toString());
				} else {
					passcodeFragment.resetPasscodeInput();
					// The count is raised before the message is built, so the first failure asks
					// for getPasscodeMismatchMessage(1).
					passcodeAttempts++;
					passcodeFragment.textView_passcode_result_console.setText(passcodeFragment.passcodeFlow.getPasscodeMismatchMessage(passcodeAttempts));
				}
			}
		}
	}

	/**
	 * Fingerprint available and enabled: the fingerprint panel replaces the title and the keyboard
	 * is hidden; otherwise the keyboard opens on the field. Arguments that are non-empty select
	 * registration; null or empty arguments select unlock.
	 */
	private void setUpLayout() {
		if (isFingerPrintAvailable && isFingerPrintEnabled) {
			layout_finger_print.setVisibility(View.VISIBLE);
			textView_passcode_text_title.setVisibility(View.GONE);
			KeyboardUtil.hideKeyboardDefault(getActivity(), editText_passcode_text);
		} else {
			layout_finger_print.setVisibility(View.GONE);
			textView_passcode_text_title.setVisibility(View.VISIBLE);
			KeyboardUtil.showKeyboard(getActivity(), editText_passcode_text);
		}

		final Bundle extra = getArguments();
		// Any argument at all selects registration, not only "passcodeChange".
		if (extra != null && extra.size() != 0) {
			isNewPasscode = true;
			String title = (isPasscodeChange) ? getString(R.string.app_passcode_change_title) : getString(R.string.app_passcode_register);
			textView_passcode_text_title.setText(title);
			if (isFingerPrintAvailable && isFingerPrintEnabled) {
				textView_passcode_text_notice.setText(getString(R.string.app_passcode_finger_print_change_title));
			} else {
				textView_passcode_text_notice.setText(getString(R.string.app_passcode_make_notice));
			}
			// The reset button is hidden while a passcode is being created.
			button_keypad_text_init_passcode.setVisibility(View.GONE);
		} else {
			// Converts 180 dp to pixels for the title height in unlock mode; at a display density
			// of 2.0 this gives 360 px.
			int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 180, getResources().getDisplayMetrics());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
			textView_passcode_text_title.setLayoutParams(params);
			textView_passcode_text_title.setText(getString(R.string.app_passcode_authorization));
			if(isFingerPrintAvailable && isFingerPrintEnabled) {
				textView_passcode_text_notice.setText(getString(R.string.app_passcode_finger_print_validation));
			} else {
				textView_passcode_text_notice.setText("");
				textView_passcode_text_notice.setVisibility(View.GONE);
			}
			// The try count starts over each time the unlock screen is laid out.
			passcodeAttempts = 0;
		}
		// The hint shows only while the field is empty, for example right after resetPasscodeInput
		// clears it.
		editText_passcode_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(editText_passcode_text.length() == 0) {
					textView_passcode_text_hint.setText(R.string.app_passcode_input_hint);
				} else {
					textView_passcode_text_hint.setText("");
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Both tasks show the loading view until they finish. The first entry is hashed with a fresh
	 * salt and stored, then the user is asked to type it again. The second entry is checked
	 * against that hash. A match leads to the fingerprint offer when a sensor is available, or to
	 * finishPasscodeSetup otherwise. A mismatch returns to first-entry mode, so the user starts
	 * over.
	 */
	private void submitPasscode() {
		// An AsyncTask can execute only once, so both tasks are built anew on each call and only
		// one of them is started.
		final AsyncTask<String, Void, String> passcodeTokenGeneration = new AsyncTask<String, Void, String>() {
			@Override
			protected String doInBackground(String... params) {
				return CipherUtil.hashPassword(params[0], CipherUtil.generateSalt(12));
			}
			@Override
			protected void onPostExecute(String result) {
				passcodeHash = result;
				initActivity.hideLoading();
				// Switch to second-entry mode only after the hash is stored, so the next OK press
				// compares against it.
				isNewPasscode = false;
				textView_passcode_result_console.setText(R.string.app_passcode_input_again);
				KeyboardUtil.showKeyboard(getActivity(), editText_passcode_text);
				resetPasscodeInput();
			}
		};

		final AsyncTask<String, Void, Boolean> compareHashTask = new AsyncTask<String, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				return CipherUtil.checkPassword(params[0], passcodeHash);
			}
			@Override
			protected void onPostExecute(Boolean resultCorrect) {
				initActivity.hideLoading();
				if (resultCorrect) {
					if (isFingerPrintAvailable) {
						showFingerPrintRegisterDialog();
					} else {
						finishPasscodeSetup();
					}
				} else {

					resetPasscodeInput();
					// Back in first-entry mode, the next submit replaces the stored hash.
					isNewPasscode = true;
					textView_passcode_text_hint.setText(R.string.app_passcode_input_hint);
					textView_passcode_result_console.setText(getString(R.string.app_passcode_not_match_register));
				}
			}
		};

		if (isNewPasscode) {
			initActivity.showLoadingMessage("");
			passcodeTokenGeneration.execute(editText_passcode_text.getText().toString());
		} else {
			initActivity.showLoadingMessage("");
			compareHashTask.execute(editText_passcode_text.getText().toString());
		}
	}

	/**
	 * Asks the user whether to register a fingerprint.
	 */
	private void showFingerPrintRegisterDialog() {
		// Yes locks all input and starts registerFingerPrint; No goes on to
		// promptFingerPrintRegister.
		SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
			@Override
			public void onPositiveActionClicked(AlertDialogFragment dialog) {
				super.onPositiveActionClicked(dialog);
				// The input stays locked while the fingerprint read runs; resetPasscodeInput
				// unlocks it if encryption reports an error.
				editText_passcode_text.setEnabled(false);
				button_keypad_text_ok.setEnabled(false);
				button_passcode_clear.setEnabled(false);
				button_keypad_text_init_passcode.setEnabled(false);
				registerFingerPrint();
				dialog.dismiss();
			}
			@Override
			public void onNegativeActionClicked(AlertDialogFragment dialog) {
				super.onNegativeActionClicked(dialog);
				promptFingerPrintRegister();
			}
		};

		String dialogMessage = getActivity().getString(R.string.app_finger_print_register);
		// With a fingerprint already registered, only a confirm button is offered, so the user can
		// only re-register. Any current fingerprint subscription is disposed before the new read
		// starts.
		if (isFingerPrintRegistered) {
			dialogMessage = getActivity().getString(R.string.app_re_register_finger_print);
			fingerPrintSubscription.dispose();
			builder.positiveAction(getActivity().getString(R.string.common_confirm));
		} else {
			builder.positiveAction(getActivity().getString(R.string.common_yes));
			builder.negativeAction(getActivity().getString(R.string.common_no));
		}
		builder.message(dialogMessage)
				.title(getActivity().getString(R.string.app_finger_print_title));
		AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
		// The dialog can't be cancelled, so the user has to press a button to go on.
		dialog.setCancelable(false);
		// commitAllowingStateLoss lets the dialog be added even after the activity has saved its
		// state, where commit would throw.
		getFragmentManager().beginTransaction().add(dialog, "PasscodeFingerPrint").commitAllowingStateLoss();
	}

	/**
	 * Example: with passcodeAttempts at 2 the test 3 <= 3 holds and the passcode is reset. At 1,
	 * the test 3 <= 2 fails and the entry is checked.
	 */
	private void verifyPasscode() {
		// After two failed attempts the passcode is reset instead of checked again
		if(3 <= passcodeAttempts + 1) {
			onInitPasscode();
		} else {
			new PasscodeCheckTask(getActivity(), this).execute(editText_passcode_text.getText().toString());
		}
	}

	/**
	 * Shows fingerprint registration info after the user declined registration,
	 * then turns fingerprint login off.
	 */
	private void promptFingerPrintRegister() {
		// With fingerprint login already off there is nothing to explain, so setup finishes at
		// once.
		if (isFingerPrintEnabled) {
			SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight) {
				@Override
				public void onPositiveActionClicked(AlertDialogFragment dialog) {
					super.onPositiveActionClicked(dialog);
					// Clears the flag that onCreateView reads into isFingerPrintEnabled, before
					// setup is finished.
					preferences.setFlag("layte", false);
					finishPasscodeSetup();
					dialog.dismiss();
				}
			};

			builder.message(getActivity().getString(R.string.app_finger_print_register_info))
					.title(getActivity().getString(R.string.app_finger_print_title))
					.positiveAction(getActivity().getString(R.string.common_confirm));

			AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
			dialog.setCancelable(false);
			getFragmentManager().beginTransaction().add(dialog, "FingerPrint").commitAllowingStateLoss();
		} else {
			finishPasscodeSetup();
		}
	}

	/**
	 * Clears the text and enables the field, OK and the clear and init buttons again.
	 */
	private void resetPasscodeInput() {
		// Emptying the field also brings back the hint through the watcher added in setUpLayout.
		editText_passcode_text.setText("");
		editText_passcode_text.setEnabled(true);
		button_keypad_text_ok.setEnabled(true);
		button_passcode_clear.setEnabled(true);
		button_keypad_text_init_passcode.setEnabled(true);
	}

	/**
	 * Encrypts the entered passcode with the fingerprint through RxFingerprint and handles each
	 * result it emits. FAILED and HELP show an error that later gives way to the prompt again, and
	 * the request stays open for another touch. AUTHENTICATED stores the ciphertext, sets both
	 * fingerprint flags, ends the request and calls finishPasscodeSetup after feedbackDelay.
	 */
	private void registerFingerPrint() {
		textView_passcode_result_console.setText(R.string.app_read_finger_print);
		fingerPrintSubscription = RxFingerprint.encrypt(getActivity().getApplicationContext(), editText_passcode_text.getText().toString())
				.subscribe(new Consumer<FingerprintEncryptionResult>() {
					@Override
					public void accept(FingerprintEncryptionResult authenticationResult) throws Exception {
						switch (authenticationResult.getResult()) {
							case FAILED:
								String errorMessage = getActivity().getString(R.string.app_error_finger_print);
								showError(errorMessage, true);
								break;
							case HELP:
								showError(authenticationResult.getMessage(), true);
								break;
							case AUTHENTICATED:
								textView_passcode_result_console
										.setText("");
								animateTitle(R.string.app_register_finger_print_success);

								// This ciphertext under "bali" is what loginWithFingerPrint
								// decrypts on later unlocks.
								StorageManager.getStringStorage().save("bali", authenticationResult.getEncrypted());
								preferences.setFlag("layte", true);
								preferences.setFlag("tubbatahareef", true);

								fingerPrintSubscription.dispose();

								// The Handler binds to the looper of the thread running this
								// callback. The Timer fires on its own thread, and the post moves
								// finishPasscodeSetup back onto the Handler's thread.
								Handler handler = new Handler();
								Timer timer = new Timer();
								timer.schedule(new TimerTask() {
									public void run() {
										handler.post(new Runnable() {
											public void run() {
												finishPasscodeSetup();
											}
										});
									}
								}, feedbackDelay);
								break;
							default:
						}
					}
				}
						, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Any error ends the request and gives the input back for another try.
						// Only a FingerprintAuthenticationException, matched by its text, shows a
						// message, and that message is kept.
						fingerPrintSubscription.dispose();
						resetPasscodeInput();
						if (throwable != null) {
							if (throwable.toString().contains("FingerprintAuthenticationException")) {
								String errorMessage = getActivity().getString(R.string.app_error_finger_print_count_back);
								showError(errorMessage, false);
							}
							// String.valueOf turns a null cause message into the text "null" for
							// the log.
							Log.e("registerFingerPrint", throwable.toString());
							if (throwable.getCause() != null) {
								Log.e("registerFingerPrint", String.valueOf(throwable.getCause().getMessage()));
							}
						}
					}
				});
	}

	/**
	 * Shows the success title and animates the fingerprint icon to its valid state.
	 */
	public void animateTitle(int title) {
		textView_passcode_text_title.setText(title);
		Animation fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_short);
		fadeOut.setDuration(animationDuration);
		// The fade-in and the icon swap start only when the fade-out ends, so the icon changes
		// while it is hidden. Each half lasts 100 ms, about 200 ms in all.
		fadeOut.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_short);
				fadeIn.setDuration(animationDuration);
				imageview_fingerprint.startAnimation(fadeIn);
				imageview_fingerprint.setImageResource(R.drawable.fingerprint_valid);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		imageview_fingerprint.startAnimation(fadeOut);
	}

	/**
	 * Display error message
	 */
	public void showError(CharSequence errorMessage, boolean resetErrorTextViewAfterTimeout) {
		textView_passcode_text_title.setText(errorMessage);
		imageview_fingerprint.setImageResource(R.drawable.fingerprint_invalid);
		Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
		imageview_fingerprint.startAnimation(shakeAnimation);
		// With true, the fingerprint prompt and the normal icon return after feedbackDelay. With
		// false, the same error and the invalid icon stay.
		if (resetErrorTextViewAfterTimeout) {
			showDelayedFeedback(getActivity().getString(R.string.app_passcode_finger_print_validation), true);
		} else {
			showDelayedFeedback(errorMessage, false);
		}
	}

	/**
	 * Reached from a matching second entry, the fingerprint dialogs or a successful fingerprint
	 * registration. It passes the field text and the original arguments on to PasscodeManager.
	 */
	void finishPasscodeSetup() {
		StorageManager.getInstance(getActivity()).setFlag("KEY_IS_USE_NUMBER_PASSCODE", false);
		KeyboardUtil.hideKeyboardDefault(getActivity(), editText_passcode_text);
		passcodeFlow.onPasscodeVerified(editText_passcode_text.getText().toString(), getArguments());
	}

	/**
	 * Display message after subsequent delay
	 */
	public void showDelayedFeedback(final CharSequence errorMessage, final boolean resetIcon) {
		// Bound to the calling thread's looper; the title and icon change runs there after 1100
		// ms.
		Handler handler = new Handler();
		Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				// Ends the timer's thread once the feedback is posted.
				timer.cancel();
				handler.post(new Runnable() {
					public void run() {
						textView_passcode_text_title.setText(errorMessage);
						if (resetIcon) {
							imageview_fingerprint.setImageResource(R.drawable.fingerprint);
						} else {
							imageview_fingerprint.setImageResource(R.drawable.fingerprint_invalid);
						}
					}
				});
			}
		}, feedbackDelay);
	}

	/**
	 * Decrypts the stored passcode with the fingerprint and submits it.
	 */
	public void loginWithFingerPrint() {
		// Decrypts the ciphertext that registerFingerPrint saved. On AUTHENTICATED the passcode
		// goes into the field, the request ends and loading shows. Then, 300 ms later on the
		// Handler's thread, the passcode goes to onPasscodeCreated without a PasscodeCheckTask.
		// FAILED and HELP keep the request open for another touch.
		fingerPrintSubscription = RxFingerprint.decrypt(getActivity().getApplicationContext(), StorageManager.getStringStorage().get("bali"))
				.subscribe(new Consumer<FingerprintDecryptionResult>() {
					@Override
					public void accept(FingerprintDecryptionResult authenticationResult) {
						switch (authenticationResult.getResult()) {
							case FAILED:
								final String message = getActivity().getString(R.string.app_error_finger_print);
								showError(message, true);
								break;
							case HELP:
								showError(authenticationResult.getMessage(), true);
								break;
							case AUTHENTICATED:
								animateTitle(R.string.app_finger_print_success);
								editText_passcode_text.setText(authenticationResult.getDecrypted());
								fingerPrintSubscription.dispose();
								KeyboardUtil.hideKeyboardDefault(getActivity(), editText_passcode_text);
								initActivity.showLoadingMessage("");
								Handler handler = new Handler();
								Timer timer = new Timer();
								final String passcode = authenticationResult.getDecrypted();
								timer.schedule(new TimerTask() {
									public void run() {
										handler.post(new Runnable() {
											public void run() {
												passcodeFlow.onPasscodeCreated(passcode);
											}
										});
									}
								}, 300);
								break;
							default:
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						// The error ends the request, so another fingerprint attempt needs a new
						// call. Only a FingerprintAuthenticationException, found by its text,
						// shows a message, and that message stays.
						fingerPrintSubscription.dispose();
						if (throwable != null) {
							if (throwable.toString().contains("FingerprintAuthenticationException")) {
								String errorMessage = getActivity().getString(R.string.app_error_finger_print_count);
								showError(errorMessage, false);
							}
							Log.e("FingerPrintStorage", throwable.toString());
							Log.e("FingerPrintStorage", String.valueOf(throwable.getMessage()));
						}
					}
				});
	}

	@OnClick(R.id.button_keypad_text_ok)
	public void onClickOK() {
	    if (StorageManager.getInstance(getActivity()).isFlagEnabled("IS_EXIST_PASSCODE")) {
            verifyPasscode();
        } else if (!passcodeFlow.isValidPasscodeLength(editText_passcode_text.getText().toString())) {
            resetPasscodeInput();
            textView_passcode_result_console.setText(getString(R.string.app_passcode_message));
        } else if (!passcodeFlow.isValidPasscodeFormat(editText_passcode_text.getText().toString())) {
            resetPasscodeInput();
            textView_passcode_result_console.setText(getString(R.string.app_passcode_message2));
        }  else if (!passcodeFlow.hasNoSequentialChars(editText_passcode_text.getText().toString())) {
            resetPasscodeInput();
            textView_passcode_result_console.setText(getString(R.string.app_passcode_message3));
        } else {
			// A disabled field and OK button can't start a second submit while the task runs;
			// resetPasscodeInput enables them again.
			editText_passcode_text.setEnabled(false);
			button_keypad_text_ok.setEnabled(false);
			submitPasscode();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View rootView = inflater.inflate(R.layout.page_common_passcode_text, container, false);

		// Every @BindView field is null until this call fills it.
		ButterKnife.bind(this, rootView);

		initActivity = (InitActivity) getActivity();
		preferences = StorageManager.getInstance(getActivity());

		isFingerPrintRegistered = preferences.isFlagEnabled("tubbatahareef");
		isFingerPrintEnabled = preferences.isFlagEnabled("layte");

		if (RxFingerprint.isAvailable(getActivity())) {
			isFingerPrintAvailable = true;
			if (isFingerPrintRegistered && isFingerPrintEnabled) {
				loginWithFingerPrint();
			}
		} else {
			isFingerPrintAvailable = false;
		}

		isPasscodeChange = getArguments() != null && getArguments().get("passcodeChange") != null;

		passcodeFlow = new PasscodeManager(getActivity());

		setUpLayout();

		return rootView;
	}

	@OnClick(R.id.button_keypad_text_init_passcode)
	public void onInitPasscode() {
		button_keypad_text_ok.setEnabled(false);
		editText_passcode_text.setEnabled(false);
		passcodeFlow.onPasscodeReset();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends any open fingerprint request once the fragment stops.
		fingerPrintSubscription.dispose();
	}

	@OnClick(R.id.button_passcode_clear)
	public void passcodeClearClicked() {
		resetPasscodeInput();
	}
}
