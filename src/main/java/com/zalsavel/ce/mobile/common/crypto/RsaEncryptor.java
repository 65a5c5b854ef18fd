/*
 * Builds an RSA public key from hex modulus and exponent strings, then encrypts UTF-8 text with
 * PKCS#1 v1.5 padding and returns the ciphertext as hex. It can only encrypt.
 */
package com.zalsavel.ce.mobile.common.crypto;

import com.zalsavel.ce.mobile.common.util.HexUtil;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public final class RsaEncryptor {
    private static final String TAG = RsaEncryptor.class.getName();

    /**
     * Initialised once in the constructor and reused by every encrypt call.
     */
    Cipher cipher;

    public RsaEncryptor(String pubKeyModulus, String pubKeyExponent) throws Exception {
        BigInteger module = new BigInteger(pubKeyModulus, 16 /* this param means Hex */);
        BigInteger exponent = new BigInteger(pubKeyExponent, 16 /* this param means Hex */);

        RSAPublicKeySpec keySpec = new RSAPublicKeySpec(module, exponent);

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        RSAPublicKey key = (RSAPublicKey) keyFactory.generatePublic(keySpec);

        cipher = Cipher.getInstance("RSA/None/PKCS1Padding");

        cipher.init(Cipher.ENCRYPT_MODE, key);

    }

    public String encrypt(String data) throws Exception {
        // PKCS#1 padding limits input to the modulus length minus 11 bytes; with a 2048-bit
        // modulus that is 256 − 11 = 245 UTF-8 bytes. Longer input throws, and the output is
        // always 256 bytes, which gives 512 hex characters.
        byte[] byteResult = cipher.doFinal(data.getBytes("UTF-8"));
        return HexUtil.toHexString(byteResult);
    }

}
