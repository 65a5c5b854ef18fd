/* Stand-in for RxFingerprint (fingerprint sensor access): the outcome of one fingerprint read. */
package com.mtramin.rxfingerprint.data;

public enum FingerprintResult {
    FAILED,
    HELP,
    AUTHENTICATED
}
