/*
 * Hashes passwords with SHA-256 over the UTF-8 salt bytes followed by the UTF-8 password bytes. A
 * plain password is checked against a stored "salt$hex" string by digesting it again with the salt
 * found before the last '$'.
 */
package com.zalsavel.ce.mobile.common.crypto;

import com.zalsavel.ce.mobile.common.util.HexUtil;

import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * Salted SHA-256. hashPassword gives the salt, a '$' and the hex digest, so the stored string
 * alone is enough for checkPassword.
 */
public class CipherUtil {

    private static final String SALT_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom random = new SecureRandom();

    public static String generateSalt(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is one of the 62 letters and digits, so a generated salt contains no
            // '$' and the split in checkPassword finds the right boundary.
            sb.append(SALT_CHARS.charAt(random.nextInt(SALT_CHARS.length())));
        }
        return sb.toString();
    }

    public static String hashPassword(String plain, String salt) throws RuntimeException {
        return salt + "$" + HexUtil.toHexString(digest(salt, plain));
    }

    /**
     * A stored string without a '$' never matches.
     */
    public static boolean checkPassword(String plain, String stored) throws RuntimeException {
        int index = stored.lastIndexOf('$');
        if (index < 0) {
            return false;
        }
        byte[] expected = HexUtil.fromHexString(stored.substring(index + 1));
        // MessageDigest.isEqual compares the whole arrays, and a length mismatch gives false.
        return MessageDigest.isEqual(expected, digest(stored.substring(0, index), plain));
    }

    private static byte[] digest(String salt, String plain) throws RuntimeException {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            md.update(salt.getBytes("UTF-8"));
            return md.digest(plain.getBytes("UTF-8"));
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or encoding, surfaces as an unchecked
            // RuntimeException.
            throw new RuntimeException("Hash fail", e);
        }
    }
}
