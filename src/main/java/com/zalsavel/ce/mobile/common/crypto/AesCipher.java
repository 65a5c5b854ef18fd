/*
 * Wraps two AES/CBC/PKCS5Padding ciphers, one for encryption and one for decryption, both built
 * once from the same raw key bytes. The key bytes also serve as the IV. The string methods turn
 * UTF-8 text into hex ciphertext and back through HexUtil, while the byte methods call doFinal
 * directly.
 */
package com.zalsavel.ce.mobile.common.crypto;

import com.zalsavel.ce.mobile.common.util.HexUtil;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    private SecretKeySpec key = null;
    private IvParameterSpec iv = null;
    private Cipher encryptCipher = null;
    private Cipher decryptCipher = null;

    public AesCipher(byte[] keyBytes) throws Exception {
        this.init(keyBytes);
    }

    private void init(byte[] key) throws Exception {
        this.key = new SecretKeySpec(key, "AES");
        // Because the key doubles as the IV, and an AES IV must be one 16-byte block, only a
        // 16-byte key passes init; other lengths make the constructor throw.
        iv = new IvParameterSpec(key);

        encryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Each cipher is initialised once and reused, and doFinal returns it to this state, so
        // identical plaintexts always produce identical ciphertexts.
        encryptCipher.init(Cipher.ENCRYPT_MODE, this.key, iv);

        decryptCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        decryptCipher.init(Cipher.DECRYPT_MODE, this.key, iv);
    }

    public String encryptToString(String data) throws RuntimeException {
        byte[] result = null;
        try {
            byte[] payload = data.getBytes("UTF-8");
            result = this.encrypt(payload);
        } catch (Exception e) {
            // Every failure is rethrown as a RuntimeException without the original cause.
            throw new RuntimeException("Encryption fail");
        }
        return HexUtil.toHexString(result);
    }

    public byte[] encrypt(byte[] plain) throws RuntimeException {
        try {
            return encryptCipher.doFinal(plain);
        } catch (Exception e) {
            throw new RuntimeException("Encryption Fail");
        }
    }

    public String decryptToString(String data) throws RuntimeException {
        // This call sits outside the try, so any exception from hex parsing propagates unwrapped.
        byte[] payload = HexUtil.fromHexString(data);
        byte[] result;
        try {
            result = this.decrypt(payload);
            return new String(result, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException("Decryption Fail");
        }
    }

    public byte[] decrypt(byte[] encrypted) throws RuntimeException {
        try {
            return decryptCipher.doFinal(encrypted);
        } catch (Exception e) {
            // A wrong key or corrupted input usually fails the padding check and ends up here.
            throw new RuntimeException("Decryption Fail");
        }
    }
}
