package com.zalsavel.ce.mobile.common.storage;

import android.content.Context;

import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.common.crypto.CipherFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
public class StorageManagerTest {
    /** The singleton and the secure store's cipher are static; a test starts as a fresh install does. */
    public static StorageManager freshStorage() throws Exception {
        AppDriver.freshProcess();
        return StorageManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void changedSecureKeyReEncryptsStoredValues() throws Exception {
        StorageManager storage = freshStorage();
        assertFalse(storage.isFlagEnabled("IS_EXIST_SECURE_STORAGE"));
        storage.initSecureKey("a1c3e5");
        assertTrue(storage.isFlagEnabled("IS_EXIST_SECURE_STORAGE"));
        storage.getSecureStorage().save("password", "pw 비밀1");
        String raw = RuntimeEnvironment.getApplication().getSharedPreferences("CELLO_STORAGE_SECURE_STRING", Context.MODE_PRIVATE).getString("password", null);
        assertEquals("pw 비밀1", CipherFactory.getInstance().getCipher("a1c3e5").decryptToString(raw));
        try {
            storage.initSecureKey("b2d4f6");
            fail("a second key is not the stored one");
        } catch (RuntimeException expected) {
        }

        storage.changeSecureKey("b2d4f6");
        assertTrue(storage.verifySecureKey("b2d4f6"));
        assertFalse(storage.verifySecureKey("a1c3e5"));
        assertEquals("pw 비밀1", storage.getSecureStorage().get("password"));
        String changed = RuntimeEnvironment.getApplication().getSharedPreferences("CELLO_STORAGE_SECURE_STRING", Context.MODE_PRIVATE).getString("password", null);
        assertNotEquals(raw, changed);
        assertEquals("pw 비밀1", CipherFactory.getInstance().getCipher("b2d4f6").decryptToString(changed));
    }
}
