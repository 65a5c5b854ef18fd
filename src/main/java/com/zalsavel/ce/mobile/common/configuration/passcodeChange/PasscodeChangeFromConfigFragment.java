/*
 * Lets the user set a new passcode by typing it twice on one page, with an optional fingerprint
 * step before saving. The first OK press hashes the entry with a new salt on a background task and
 * keeps the hash in a static field. The second press checks the new entry against that hash, and a
 * mismatch sends the flow back to the first step. On a match the entry goes straight to storage.
 * When the stored fingerprint flag is set, a dialog starts a fingerprint encryption of the entry
 * first, and the entry is saved a short delay after a successful scan.
 */
package com.zalsavel.ce.mobile.common.configuration.passcodeChange;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Consumer;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mtramin.rxfingerprint.RxFingerprint;
import com.mtramin.rxfingerprint.data.FingerprintEncryptionResult;
import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.crypto.CipherUtil;
import com.zalsavel.ce.mobile.common.storage.StorageManager;
import com.zalsavel.ce.mobile.common.util.KeyboardUtil;
import com.zalsavel.ce.mobile.common.util.ToastUtil;
import com.zalsavel.ce.mobile.common.navigation.MainActivity;
import com.zalsavel.ce.mobile.common.navigation.base.PageLayout;
import com.zalsavel.ce.mobile.common.navigation.base.BasePageFragment;
import com.sds.opus.app.AlertDialogFragment;
import com.sds.opus.app.SimpleDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Passcode change page. The passcode is entered twice: the first entry is encrypted in the
 * background, and the second is checked against that result with CipherUtil.checkPassword. On a match the
 * passcode is saved, after a fingerprint registration if fingerprint use is enabled.
 */
@PageLayout(layoutRes = R.layout.page_common_passcode_change)
public class PasscodeChangeFromConfigFragment extends BasePageFragment {

    /**
     * Each view below is assigned by the generated binding during ButterKnife.bind, so none of
     * them can be used before onCreateView has bound the inflated layout.
     */
    @BindView(R.id.button_keypad_text_ok)
    Button button_keypad_text_ok;
    @BindView(R.id.button_passcode_clear)
    Button button_passcode_clear;
    @BindView(R.id.editText_passcode_text)
    EditText editText_passcode_text;
    @BindView(R.id.textView_passcode_result_console)
    TextView textView_passcode_result_console;
    @BindView(R.id.textView_passcode_text_title)
    TextView textView_passcode_text_title;
    @BindView(R.id.textView_passcode_text_notice)
    TextView textView_passcode_text_notice;
    @BindView(R.id.textView_passcode_text_hint)
    TextView textView_passcode_text_hint;
    @BindView(R.id.layout_finger_print)
    LinearLayout layout_finger_print;
    @BindView(R.id.imageView_fingerprint)
    ImageView imageview_fingerprint;

    /**
     * The activity is held per instance; the passcode fields and the storage below are static, so
     * they are shared by every instance and outlive the view. onCreateView reassigns the activity,
     * the storage and both flags on each creation.
     */
    private MainActivity mainActivity;
    /*FingerPrint*/
    private boolean isChecked = false;
    /**
     * Starts with Disposables.empty() so that onStop can call dispose() even when no fingerprint scan was ever
     * started.
     */
    private Disposable subscription = Disposables.empty();

    /*PassCode*/
    private static String passcode = "";
    private static int counter = 0;
    /**
     * Decides the step the next OK press runs: true hashes a new entry, false verifies one against
     * the stored hash. Because it is static it would survive from an earlier instance, which is
     * why setupPasscodeView sets it back to true on each view creation.
     */
    private static boolean isFirstEntry = false;
    private static boolean isPasscodeRegistered = false;
    /**
     * Read from storage in onCreateView; it decides both which header layout is shown and whether
     * a verified passcode goes through the fingerprint dialog before it is saved.
     */
    private static boolean fingerprintEnabled = false;

    /*Storage*/
    static private StorageManager storageManager;

    /*Time Delay*/
    private static int animationDuration = 100;
    /**
     * Wait in milliseconds between a successful fingerprint scan and savePasscode, during which
     * the success message and the saving indicator stay on screen.
     */
    private static int restartDelay = 1100;
    private static int delay = 1100; // in ms

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //resource initializations
        View view = inflater.inflate(R.layout.page_common_passcode_change, container, false);
        // Binding has to happen before setupPasscodeView, which reads and changes the bound views.
        ButterKnife.bind(this, view);

        //variable initializations
        mainActivity = (MainActivity) getActivity();
        // The flags are read before setupPasscodeView runs, because it lays the page out from
        // fingerprintEnabled.
        storageManager = StorageManager.getInstance(getActivity());
        isPasscodeRegistered = storageManager.isFlagEnabled("tubbatahareef");
        fingerprintEnabled = storageManager.isFlagEnabled("layte");

        setupPasscodeView();
        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A scan left open after a HELP or FAILED result would otherwise keep delivering results
        // to callbacks that write into this page's views after it has stopped.
        subscription.dispose();
    }

    /*
         * EVENTS
         * --------------------------------------------------------
         */
    @OnClick(R.id.button_keypad_text_ok)
    public void onClickOK(Button button_keypad_text_ok) {

        // First entry hashes the new passcode, the second entry is verified against that hash
        AsyncTask<String, Void, String> newPasscodeTask = new AsyncTask<String, Void, String>() {
            // Runs off the main thread. The salt is generated anew on every first entry, and
            // checkPassword is later given only the entry and this hash string.
            @Override
            protected String doInBackground(String... params) {
                return CipherUtil.hashPassword(params[0], CipherUtil.generateSalt(12));
            }

            @Override
            protected void onPostExecute(String hash) {
                // Kept in the static field that the verify task reads on the next press.
                passcode = hash;
                mainActivity.hideLoading();

                // The switch to verifying happens only after the hash is stored, so the next press
                // cannot verify against an older hash.
                isFirstEntry = false;
                textView_passcode_result_console.setText(R.string.app_passcode_input_again);
                KeyboardUtil.showKeyboard(getActivity(), editText_passcode_text);
                // Empties the field for the second entry and re-enables the inputs; the empty text
                // also brings the hint back through the text watcher.
                clearInput();
            }
        };
        if (isFirstEntry) {
            mainActivity.showLoading("");
            newPasscodeTask.execute(editText_passcode_text.getText().toString());
        } else {
            AsyncTask<String, Void, Boolean> verifyTask = new AsyncTask<String, Void, Boolean>() {
                @Override
                protected Boolean doInBackground(String... strings) {
                    // Compares the second entry with the hash kept from the first step.
                    return CipherUtil.checkPassword(strings[0], passcode);
                }

                @Override
                protected void onPostExecute(Boolean validated) {
                    mainActivity.hideLoading();
                    if (validated) {
                        if (fingerprintEnabled) {
                            // The field still holds the second entry here, because it is cleared
                            // only on a mismatch, so that text, not the hash, is what gets
                            // encrypted or saved.
                            showFingerprintDialog(editText_passcode_text.getText().toString());
                        } else savePasscode(editText_passcode_text.getText().toString());

                    } else {
                        clearInput();
                        // A mismatch restarts from the first step, and the next press overwrites
                        // the stored hash. Example: entering 1234 and then 1243 shows the
                        // not-match message, and the next OK hashes a fresh entry.
                        isFirstEntry = true;
                        textView_passcode_text_hint.setText(R.string.app_passcode_input_hint);
                        textView_passcode_result_console.setText(getString(R.string.app_passcode_not_match_register));
                    }
                }
            };

            mainActivity.showLoading("");
            verifyTask.execute(editText_passcode_text.getText().toString());
        }
    }



    /**
     * Ends the flow: hands the entered passcode to changeSecureKey, confirms with a toast and
     * navigates back.
     */
    private void savePasscode(String passcode) {
        storageManager.changeSecureKey(passcode);
        ToastUtil.showToast(getActivity(),getString(R.string.common_save));
        navigator.goBack();
    }

    private void showFingerprintDialog(final String passcode) {
        KeyboardUtil.hideKeyboardDefault(mainActivity, editText_passcode_text);
        // The passcode is captured by the dialog's callback and passed on to the scan.
        SimpleDialog.Builder builder = new SimpleDialog.Builder(R.style.SimpleDialogLight){
            @Override
            public void onDialogCreated(AlertDialogFragment dialog) {
                super.onDialogCreated(dialog);
                // The inputs stay disabled while the scan runs; only clearInput turns them back
                // on, and during a scan only the error handler calls it.
                editText_passcode_text.setEnabled(false);
                button_keypad_text_ok.setEnabled(false);
                button_passcode_clear.setEnabled(false);

                // The scan starts as soon as the dialog is created, and the dialog is dismissed in
                // that same callback.
                authenticateFingerprint(passcode);
                dialog.dismiss();
            }
        };
        String content = getActivity().getString(R.string.app_re_register_finger_print);
        builder.positiveAction(getActivity().getString(R.string.common_confirm));
        builder.title(getActivity().getString(R.string.app_finger_print_title));
        builder.message(content);
        AlertDialogFragment dialog = AlertDialogFragment.newInstance(builder);
        dialog.show(getActivity().getFragmentManager(), "");
        // Not cancelable, so a back press does not close the dialog.
        dialog.setCancelable(false);

    }

    /**
     * Starts the fingerprint scan for the given passcode. Only AUTHENTICATED stores result.getEncrypted(),
     * ends the subscription and saves the passcode; HELP and FAILED only show an error and leave
     * the subscription running.
     */
    private void authenticateFingerprint(final String passcode) {

        textView_passcode_result_console.setText(R.string.app_read_finger_print);

        // Scan results arrive through the first consumer and errors through the second. The
        // returned Disposable replaces the one kept for onStop.
        subscription = RxFingerprint.encrypt(getActivity().getApplicationContext(), passcode).subscribe(new Consumer<FingerprintEncryptionResult>() {
            @Override
            public void accept(FingerprintEncryptionResult result) throws Exception {
                switch (result.getResult()) {
                    case AUTHENTICATED:
                        textView_passcode_result_console.setText("");
                        showMessage(R.string.app_register_finger_print_success);
                        //saving to storage
                        storageManager.getStringStorage().save("bali", result.getEncrypted());

                        mainActivity.showLoading(getString(R.string.common_saving));

                        // Disposing here stops further results from this scan once one has
                        // succeeded.
                        subscription.dispose();

                        // Save the passcode and leave the page after a short delay
                        final Handler handler = new Handler();
                        // TimerTask.run executes on the Timer's own thread. The Handler is created
                        // on the thread running this callback, and posting to it moves
                        // savePasscode back onto that thread's looper before views and navigation
                        // are touched. Example: with restartDelay at 1100, the page leaves about
                        // 1.1 s after the success message.
                        Timer timer = new Timer();

                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    public void run() {
                                        savePasscode(passcode);
                                    }
                                });
                            }
                        }, restartDelay);

                        break;
                    // HELP passes the library's message through as is, while FAILED shows a fixed
                    // error string.
                    case HELP:
                        showError(result.getMessage());
                        break;
                    case FAILED:
                        showError(getActivity().getString(R.string.app_error_finger_print));
                        break;
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                // Every error ends the subscription and gives the input back for another try.
                // Only errors whose text contains FingerprintAuthenticationException show a
                // message; all others are only logged.
                subscription.dispose();
                clearInput();
                if (e != null)
                    if (e.toString().contains("FingerprintAuthenticationException"))
                        showError(getActivity().getString(R.string.app_error_finger_print_count_back));
                Log.e("registerFingerPrint", e.toString());
                // The cause's message is logged on its own because toString shows only the outer
                // exception.
                if (e.getCause() != null)
                    Log.e("registerFingerPrint", String.valueOf(e.getCause().getMessage()));
            }
        });
    }


    /**
     * Lays out the page for the current fingerprintEnabled value and resets the step flag; it
     * reads bound views, so it runs only after ButterKnife.bind.
     */
    private void setupPasscodeView() {
        if (fingerprintEnabled) {
            KeyboardUtil.hideKeyboardDefault(getActivity(), editText_passcode_text);
            layout_finger_print.setVisibility(View.VISIBLE);
            textView_passcode_text_title.setVisibility(View.GONE);
        } else {
            layout_finger_print.setVisibility(View.GONE);
            textView_passcode_text_title.setVisibility(View.VISIBLE);
        }

        isFirstEntry = true;

        String title = getString(R.string.app_passcode_change_title);
        textView_passcode_text_title.setText(title);

        if (fingerprintEnabled)
            textView_passcode_text_notice.setText(getString(R.string.app_passcode_finger_print_change_title));
        else
            textView_passcode_text_notice.setText(getString(R.string.app_passcode_make_notice));

        // Shows the hint only while the field is empty, so every clear, including the one after a
        // first entry, brings the hint back.
        editText_passcode_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (editText_passcode_text.length() == 0) {
                    textView_passcode_text_hint.setText(R.string.app_passcode_input_hint);
                } else textView_passcode_text_hint.setText("");
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

    }

    @OnClick(R.id.button_passcode_clear)
    public void passcodeClearClicked() {
        clearInput();
    }

    /**
     * Re-enables the field, the OK button and the clear button that showFingerprintDialog disabled.
     */
    private void clearInput() {
        // Setting the text to empty fires the watcher, which restores the input hint.
        editText_passcode_text.setText("");
        editText_passcode_text.setEnabled(true);
        button_keypad_text_ok.setEnabled(true);
        button_passcode_clear.setEnabled(true);
    }


    /**
     * Shows the given text in the title after a valid fingerprint
     * scan and switches the fingerprint icon with a brief animation.
     *
     * @param resId the String identifier from string.xml for the text to be shown
     */
    public void showMessage(int resId) {

        textView_passcode_text_title.setText(resId);
        Animation fadeOutAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out_short);

        fadeOutAnimation.setDuration(animationDuration);
        // The title changes at once. The icon fades out over animationDuration (100 ms), and the
        // valid icon is set as the fade-in starts, so the switch happens while the icon is faded.
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
                                                            @Override
                                                            public void onAnimationStart(Animation animation) {
                                                            }

                                                            @Override
                                                            public void onAnimationEnd(Animation animation) {
                                                                Animation iconCrossFadeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_short);


                                                                iconCrossFadeAnimation.setDuration(animationDuration);
                                                                imageview_fingerprint.startAnimation(iconCrossFadeAnimation);
                                                                imageview_fingerprint.setImageResource(R.drawable.fingerprint_valid);

                                                            }

                                                            @Override
                                                            public void onAnimationRepeat(Animation animation) {
                                                            }
                                                        }

        );
        imageview_fingerprint.startAnimation(fadeOutAnimation);
    }

    /**
     * Shows the given message in the title after an invalid fingerprint
     * scan and shakes the fingerprint icon.
     *
     * @param message the message to be shown in the title
     */
    public void showError(CharSequence message) {
        // Unlike showMessage, the invalid icon is set at once with no fade, and the shake then
        // runs on it.
        textView_passcode_text_title.setText(message);
        imageview_fingerprint.setImageResource(R.drawable.fingerprint_invalid);
        Animation shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.shake);
        imageview_fingerprint.startAnimation(shakeAnimation);
    }

}
