/*
 * Checks that AsnValidator strips all whitespace from a scanned number and judges it by length,
 * reading the allowed lengths from the session value OPT_SCAN_ALLW_LEN when it is set. With no
 * value, lengths 9 and 15 pass while 10 and null fail. With "10, 12", 10 and 12 pass and 9 fails.
 * Failures carry the Z00018 text, read through the activity registered with
 * CelloMobileApplication.
 */
package com.zalsavel.ce.mobile.tms.common;

import android.app.Activity;

import com.zalsavel.bpo.mobile.gmk.R;
import com.zalsavel.ce.mobile.common.CelloMobileApplication;
import com.zalsavel.ce.mobile.common.login.SessionStore;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AsnValidatorTest {
    /**
     * Both the registered activity and the stored length option are cleared after the test, so
     * neither leaks into later tests in this JVM.
     */
    @After
    public void dropSessionValue() {
        CelloMobileApplication.setActivity(null);
        SessionStore.requestValue("OPT_SCAN_ALLW_LEN", setter -> setter.store(null), true);
    }

    @Test
    public void scannedNumberIsNormalizedAndCheckedByTheAllowedLengths() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        CelloMobileApplication.setActivity(activity);
        String wrong = activity.getString(R.string.Z00018);
        // Spaces, CR, LF and tab are all removed, even from inside the number, and null becomes an
        // empty string.
        assertEquals("123456789", AsnValidator.normalize(" 12345\r\n67\t89 "));
        assertEquals("", AsnValidator.normalize(null));
        assertArrayEquals(new Object[]{true, ""}, AsnValidator.validate("123456789"));
        assertArrayEquals(new Object[]{true, ""}, AsnValidator.validate("123456789012345"));
        assertArrayEquals(new Object[]{false, wrong}, AsnValidator.validate("1234567890"));
        assertArrayEquals(new Object[]{false, wrong}, AsnValidator.validate(null));
        SessionStore.requestValue("OPT_SCAN_ALLW_LEN", setter -> setter.store("10, 12"), true);
        assertArrayEquals(new Object[]{true, ""}, AsnValidator.validate("1234567890"));
        assertArrayEquals(new Object[]{true, ""}, AsnValidator.validate("123456789012"));
        assertArrayEquals(new Object[]{false, wrong}, AsnValidator.validate("123456789"));
    }
}
