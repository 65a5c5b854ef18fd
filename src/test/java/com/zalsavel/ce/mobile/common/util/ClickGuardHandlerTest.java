/*
 * Checks the timing of ClickGuardHandler against the main looper's fake clock. After
 * `blockBriefly`, clicks are refused at 1999 ms and allowed again at exactly 2000 ms.
 */
package com.zalsavel.ce.mobile.common.util;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClickGuardHandlerTest {
    @Test
    public void secondPressWithinTwoSecondsIsRefused() {
        ClickGuardHandler guard = new ClickGuardHandler();
        assertTrue(guard.isClickAllowed());
        guard.blockBriefly();
        assertFalse(guard.isClickAllowed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertFalse(guard.isClickAllowed());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertTrue(guard.isClickAllowed());
    }
}
