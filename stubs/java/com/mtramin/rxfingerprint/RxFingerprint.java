/*
 * Stand-in for RxFingerprint (fingerprint sensor access on RxJava 2): no sensor is read. A sensor is
 * reported only where the device has the fingerprint feature; encrypt/decrypt use AES with a key kept
 * in this stand-in's own preferences and emit one AUTHENTICATED result on the main thread.
 */
package com.mtramin.rxfingerprint;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.mtramin.rxfingerprint.data.FingerprintDecryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintEncryptionResult;
import com.mtramin.rxfingerprint.data.FingerprintResult;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.concurrent.Callable;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class RxFingerprint {

    private static final String PREFS = "rxfingerprint_standin";
    private static final String KEY = "aes_key";
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    private RxFingerprint() {
    }

    public static boolean isAvailable(Context context) {
        // Checks only the system feature; the library also requires detected hardware and at least
        // one enrolled fingerprint.
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }

    public static Observable<FingerprintEncryptionResult> encrypt(final Context context, final String toEncrypt) {
        return afterRead(new Callable<FingerprintEncryptionResult>() {
            @Override
            public FingerprintEncryptionResult call() throws Exception {
                byte[] iv = new byte[IV_LENGTH];
                new SecureRandom().nextBytes(iv);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.ENCRYPT_MODE, key(context), new IvParameterSpec(iv));
                byte[] body = cipher.doFinal(toEncrypt.getBytes(StandardCharsets.UTF_8));
                byte[] out = Arrays.copyOf(iv, IV_LENGTH + body.length);
                System.arraycopy(body, 0, out, IV_LENGTH, body.length);
                return new FingerprintEncryptionResult(FingerprintResult.AUTHENTICATED, null,
                        Base64.encodeToString(out, Base64.NO_WRAP));
            }
        });
    }

    public static Observable<FingerprintDecryptionResult> decrypt(final Context context, final String encrypted) {
        return afterRead(new Callable<FingerprintDecryptionResult>() {
            @Override
            public FingerprintDecryptionResult call() throws Exception {
                byte[] in = Base64.decode(encrypted, Base64.NO_WRAP);
                Cipher cipher = Cipher.getInstance(TRANSFORMATION);
                cipher.init(Cipher.DECRYPT_MODE, key(context), new IvParameterSpec(in, 0, IV_LENGTH));
                byte[] plain = cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH);
                return new FingerprintDecryptionResult(FingerprintResult.AUTHENTICATED, null,
                        new String(plain, StandardCharsets.UTF_8));
            }
        });
    }

    /** Emits the work's result on the main thread once the subscriber holds its Disposable, like a sensor read. */
    private static <T> Observable<T> afterRead(final Callable<T> work) {
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (emitter.isDisposed()) {
                            return;
                        }
                        T result;
                        try {
                            result = work.call();
                        } catch (Exception e) {
                            emitter.onError(e);
                            return;
                        }
                        // Emits a single AUTHENTICATED result with no sensor read; the library
                        // waits for a finger and can emit FAILED or HELP results first.
                        emitter.onNext(result);
                        emitter.onComplete();
                    }
                });
            }
        });
    }

    /**
     * The key lives in plain app preferences with no authentication tied to it, unlike the
     * library, which keeps it in the Android Keystore and needs a fingerprint to use it.
     */
    private static synchronized SecretKey key(Context context) throws Exception {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String stored = prefs.getString(KEY, null);
        if (stored != null) {
            return new SecretKeySpec(Base64.decode(stored, Base64.NO_WRAP), "AES");
        }
        KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        SecretKey key = generator.generateKey();
        prefs.edit().putString(KEY, Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP)).apply();
        return key;
    }
}
