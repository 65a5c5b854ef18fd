/*
 * Checks StorageManager's secure storage: how a value is encrypted under the key set at install,
 * how it is re-encrypted when that key changes, and that stores with different ciphers do not
 * interfere. The raw SharedPreferences value is read directly and decrypted with a cipher from
 * CipherFactory to see what was actually written. Each test begins with `freshStorage` because the
 * manager is a singleton kept across tests.
 */
package com.zalsavel.ce.mobile.common.storage;

import android.content.Context;

import com.zalsavel.ce.mobile.AppDriver;
import com.zalsavel.ce.mobile.common.crypto.CipherFactory;
import com.zalsavel.ce.mobile.common.storage.prefs.PreferenceStorage;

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
    /** The singleton is static; a test starts as a fresh install does. */
    public static StorageManager freshStorage() throws Exception {
        // Resets to a new process before asking for the instance, so no key or flag from an
        // earlier test is carried over.
        AppDriver.freshProcess();
        return StorageManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void changedSecureKeyReEncryptsStoredValues() throws Exception {
        StorageManager storage = freshStorage();
        assertFalse(storage.isFlagEnabled("IS_EXIST_SECURE_STORAGE"));
        // Setting the first key switches on the secure-storage flag. That flag is still off on a
        // fresh install.
        storage.initSecureKey("a1c3e5");
        assertTrue(storage.isFlagEnabled("IS_EXIST_SECURE_STORAGE"));
        storage.getSecureStorage().save("password", "pw 비밀1");
        // The value under "password" in the secure preference file is the ciphertext, and the
        // cipher for the key it was saved with turns it back into the original text, non-ASCII
        // characters included.
        String raw = RuntimeEnvironment.getApplication().getSharedPreferences("CELLO_STORAGE_SECURE_STRING", Context.MODE_PRIVATE).getString("password", null);
        assertEquals("pw 비밀1", CipherFactory.getInstance().getCipher("a1c3e5").decryptToString(raw));
        try {
            // Once a key is stored, `initSecureKey` with a different key must throw a
            // RuntimeException rather than replace it.
            storage.initSecureKey("b2d4f6");
            fail("a second key is not the stored one");
        } catch (RuntimeException expected) {
        }

        // After the change only the new key verifies. The stored value still reads back the same,
        // while its ciphertext differs and decrypts with the new key's cipher.
        storage.changeSecureKey("b2d4f6");
        assertTrue(storage.verifySecureKey("b2d4f6"));
        assertFalse(storage.verifySecureKey("a1c3e5"));
        assertEquals("pw 비밀1", storage.getSecureStorage().get("password"));
        String changed = RuntimeEnvironment.getApplication().getSharedPreferences("CELLO_STORAGE_SECURE_STRING", Context.MODE_PRIVATE).getString("password", null);
        assertNotEquals(raw, changed);
        assertEquals("pw 비밀1", CipherFactory.getInstance().getCipher("b2d4f6").decryptToString(changed));
    }

    @Test
    public void eachStoreKeepsItsOwnCipher() throws Exception {
        StorageManager storage = freshStorage();
        storage.initSecureKey("a1c3e5");
        storage.getSecureStorage().save("password", "pw 비밀1");
        StorageManager.getStringStorage().save("HELLOWORLD", "Y");
        // A second PreferenceStorage on another file gets its own cipher, and the string storage
        // is given a different cipher after its value was saved.
        PreferenceStorage other = new PreferenceStorage(RuntimeEnvironment.getApplication().getSharedPreferences("OTHER_SECURE", Context.MODE_PRIVATE), true);
        other.setCipher(CipherFactory.getInstance().getCipher("b2d4f6"));
        other.save("password", "other pw");
        StorageManager.getStringStorage().setCipher(CipherFactory.getInstance().getCipher("b2d4f6"));

        // Each store still returns its own value, so neither cipher assignment affected the secure
        // storage or the other store.
        assertEquals("pw 비밀1", storage.getSecureStorage().get("password"));
        assertEquals("other pw", other.get("password"));
        assertEquals("Y", StorageManager.getStringStorage().get("HELLOWORLD"));
    }
}
