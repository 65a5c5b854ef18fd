/*
 * Checks two crypto helpers. AesCipher instances come from CipherFactory keyed by a passcode
 * string, and they must round-trip text. RsaEncryptor, built from a hex modulus and exponent, must
 * yield hex ciphertext that the JDK's RSA PKCS#1 cipher opens with the matching private key. Both
 * cases use Korean mixed with ASCII, so multi-byte text is covered.
 */
package com.zalsavel.ce.mobile.common.crypto;

import com.zalsavel.ce.mobile.common.util.HexUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import javax.crypto.Cipher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

@RunWith(RobolectricTestRunner.class)
public class AesRsaCipherTest {
    @Test
    public void aesRoundTripUnderThePasscodeKey() {
        AesCipher cipher = CipherFactory.getInstance().getCipher("a1b2c3");
        String secret = cipher.encryptToString("비밀 pass1");
        // The same text under a key one character apart must not give the same string.
        assertNotEquals(secret, CipherFactory.getInstance().getCipher("a1b2c4").encryptToString("비밀 pass1"));
        assertEquals("비밀 pass1", cipher.decryptToString(secret));
    }

    @Test
    public void rsaEncryptsForTheServersKey() throws Exception {
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair pair = kpg.generateKeyPair();
        RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
        // The public key goes in as base-16 strings of its modulus and exponent, and the
        // ciphertext comes back as hex, so it is turned into bytes before decryption.
        String hex = new RsaEncryptor(pub.getModulus().toString(16), pub.getPublicExponent().toString(16)).encrypt("pass 비밀1");
        // Decrypting with the standard PKCS#1 v1.5 transformation and then decoding as UTF-8 shows
        // the encryptor pads that way and encodes the text as UTF-8.
        Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        c.init(Cipher.DECRYPT_MODE, pair.getPrivate());
        assertEquals("pass 비밀1", new String(c.doFinal(HexUtil.fromHexString(hex)), "UTF-8"));
    }
}
