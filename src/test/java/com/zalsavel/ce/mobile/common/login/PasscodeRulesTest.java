/*
 * Pins the password and passcode rules. PasswordValidator wants 10 to 15 characters with both a
 * letter and a digit, and it compares confirmation pairs. PasscodeManager checks a length of 6 to
 * 10, a letter-plus-digit format, and the absence of runs. The text passcode screen reports each
 * rule's failure, then asks for the code again and compares the two entries. enter types a code,
 * taps OK, runs the main looper and returns the console text.
 */
package com.zalsavel.ce.mobile.common.login;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.storage.StorageManagerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PasscodeRulesTest {
    @Test
    public void passwordNeedsTenToFifteenCharsWithLetterAndDigitTypedAlike() {
        assertTrue(PasswordValidator.isValidStrongPassword("abcdefgh12"));
        assertTrue(PasswordValidator.isValidStrongPassword("abcdefghijklm12"));
        // At 9 and 16 characters, just outside the range on each side, the password fails.
        assertFalse(PasswordValidator.isValidStrongPassword("abcdefgh1"));
        assertFalse(PasswordValidator.isValidStrongPassword("abcdefghijklm123"));
        // Letters only and digits only both fail at a valid length.
        assertFalse(PasswordValidator.isValidStrongPassword("abcdefghijk"));
        assertFalse(PasswordValidator.isValidStrongPassword("12345678901"));
        assertTrue(PasswordValidator.isValidPasswordLength("1234567890"));
        assertFalse(PasswordValidator.isValidPasswordLength("1234567890123456"));
        assertTrue(PasswordValidator.isSameValue("abcdefgh12", "abcdefgh12"));
        assertFalse(PasswordValidator.isSameValue("abcdefgh12", "abcdefgh13"));
        // Two nulls never count as the same value, so a missing confirmation never matches.
        assertFalse(PasswordValidator.isSameValue(null, null));
    }

    @Test
    public void passcodeNeedsSixToTenCharsWithLetterAndDigitAndNoRun() {
        PasscodeManager rules = new PasscodeManager(Robolectric.buildActivity(Activity.class).get());
        assertTrue(rules.isValidPasscodeLength("a1c3e5"));
        assertTrue(rules.isValidPasscodeLength("a1c3e5g7i9"));
        assertFalse(rules.isValidPasscodeLength("a1c3e"));
        assertFalse(rules.isValidPasscodeLength("a1c3e5g7i9k"));
        assertTrue(rules.isValidPasscodeFormat("a1c3e5"));
        // At a valid length, letters only and digits only fail the format.
        assertFalse(rules.isValidPasscodeFormat("abcdeg"));
        assertFalse(rules.isValidPasscodeFormat("135790"));
        assertTrue(rules.hasNoSequentialChars("a1c3e5"));
        // Pairs such as 11 and 22 are allowed, but three of a kind (333), ascending runs (1234)
        // and descending runs (cba) fail.
        assertTrue(rules.hasNoSequentialChars("a11c22"));
        assertFalse(rules.hasNoSequentialChars("a1c333"));
        assertFalse(rules.hasNoSequentialChars("a1234c"));
        assertFalse(rules.hasNoSequentialChars("zcba19"));
    }

    private static String enter(Activity activity, String passcode) {
        ((EditText) activity.findViewById(R.id.editText_passcode_text)).setText(passcode);
        activity.findViewById(R.id.button_keypad_text_ok).performClick();
        // Idling runs the work the click posted, so the console shows the result.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(R.id.textView_passcode_result_console)).getText().toString();
    }

    @Test
    public void newPasscodeIsCheckedThenMustBeEnteredTwiceAlike() throws Exception {
        // Starts from empty storage so no passcode is registered yet.
        StorageManagerTest.freshStorage();
        // AsyncTasks run inline on the calling thread, so their results are in place once the
        // looper idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InitActivity activity = Robolectric.buildActivity(InitActivity.class).setup().get();
        // Opens the text passcode page for driver1 directly, skipping login.
        new LoginNavigator(activity).openFragment(PasscodeTextFragment.class.getName(), Collections.singletonMap("loginId", "driver1"));
        shadowOf(Looper.getMainLooper()).idle();

        // The failures come in order of length, format and sequence, each with its own message.
        assertEquals(activity.getString(R.string.app_passcode_message), enter(activity, "a1c3e"));
        assertEquals(activity.getString(R.string.app_passcode_message2), enter(activity, "abcdeg"));
        assertEquals(activity.getString(R.string.app_passcode_message3), enter(activity, "a1c333"));
        // The first valid entry is held, and the screen asks for it again.
        assertEquals(activity.getString(R.string.app_passcode_input_again), enter(activity, "a1c3e5"));
        assertEquals(activity.getString(R.string.app_passcode_not_match_register), enter(activity, "a1c3e6"));
        // After a mismatch the next entry counts as a new first entry, so the screen asks again
        // instead of saving.
        assertEquals(activity.getString(R.string.app_passcode_input_again), enter(activity, "a1c3e6"));
        assertFalse(StorageManagerTest.freshStorage().isFlagEnabled("IS_EXIST_PASSCODE"));
    }
}
