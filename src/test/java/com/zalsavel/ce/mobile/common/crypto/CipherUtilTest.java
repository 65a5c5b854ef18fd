/*
 * Pins how CipherUtil stores passwords: the stored string starts with a 12-character salt, and
 * checkPassword accepts only the same password. A second salt gives a different stored value that
 * still checks, and swapping the salt or cutting the string makes the check fail.
 */
package com.zalsavel.ce.mobile.common.crypto;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {
    @Test
    public void storedHashCarriesItsSaltAndChecksOnlyTheSamePassword() {
        String salt = CipherUtil.generateSalt(12);
        String stored = CipherUtil.hashPassword("a1b2c3", salt);
        assertEquals(12, salt.length());
        assertTrue(stored.startsWith(salt));
        assertTrue(CipherUtil.checkPassword("a1b2c3", stored));
        assertFalse(CipherUtil.checkPassword("a1b2c4", stored));
        String again = CipherUtil.hashPassword("a1b2c3", CipherUtil.generateSalt(12));
        assertNotEquals(stored, again);
        assertTrue(CipherUtil.checkPassword("a1b2c3", again));
        // The hash part is kept but prefixed with a new salt, and this must fail, so the check
        // depends on the salt read from the front.
        assertFalse(CipherUtil.checkPassword("a1b2c3", CipherUtil.generateSalt(12) + stored.substring(12)));
        // Dropping 13 characters shifts every position the check reads, and the result must be
        // false.
        assertFalse(CipherUtil.checkPassword("a1b2c3", stored.substring(13)));
    }
}
