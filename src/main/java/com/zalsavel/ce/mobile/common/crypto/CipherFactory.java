/*
 * Lazily created singleton that derives one AesCipher for each platform key string using
 * PBKDF2WithHmacSHA1, then caches it under that string. The 128-bit derived key is 16 bytes, which
 * matches the one-block IV that AesCipher builds from the same bytes.
 */
package com.zalsavel.ce.mobile.common.crypto;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class CipherFactory {

    static CipherFactory instance = null;

    public synchronized static CipherFactory getInstance() {
        if (instance == null) {
            instance = new CipherFactory();
        }
        return instance;
    }

    /**
     * Entries are added only after a successful derivation and are never removed, so repeated
     * calls with the same string return the same instance.
     */
    Map<String, AesCipher> cache = new HashMap<>();

    private CipherFactory() {

    }

    public AesCipher getCipher(String platformKey) {
        AesCipher result = cache.get(platformKey);
        if (result == null) {
            try {
                // Uses a fixed salt, 10 iterations, and a 128-bit output. A null platformKey fails
                // on toCharArray inside the try and is rethrown as a RuntimeException.
                PBEKeySpec spec = new PBEKeySpec(
                        platformKey.toCharArray(),
                        "cellomobile".getBytes(),
                        10,
                        128);
                SecretKeyFactory fac = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
                SecretKey key = fac.generateSecret(spec);
                result = new AesCipher(key.getEncoded());
                cache.put(platformKey, result);
            } catch (Exception e) {
                e.printStackTrace();
                throw new RuntimeException("cipher generation fail", e);
            }
        }
        return result;
    }
}
