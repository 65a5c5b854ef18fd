/* Stand-in for RxFingerprint (fingerprint sensor access): a fingerprint read and, once AUTHENTICATED, the decrypted text. */
package com.mtramin.rxfingerprint.data;

public class FingerprintDecryptionResult {

    private final FingerprintResult result;
    private final String message;
    private final String decrypted;

    public FingerprintDecryptionResult(FingerprintResult result, String message, String decrypted) {
        this.result = result;
        this.message = message;
        this.decrypted = decrypted;
    }

    public FingerprintResult getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }

    public String getDecrypted() {
        return decrypted;
    }
}
