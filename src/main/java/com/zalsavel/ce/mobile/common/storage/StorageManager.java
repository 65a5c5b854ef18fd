/*
 * Process-wide holder for SharedPreferences-backed stores: a hash store for the secure key, plain
 * string and configuration stores, and an encrypted store. getInstance creates it and seeds
 * default flags on the first run. The encrypted store stays unusable until initSecureKey checks a
 * key against its stored hash and installs a cipher built from that key. changeSecureKey replaces
 * the hash and re-keys, and the store re-encrypts its existing entries under the new cipher.
 */
package com.zalsavel.ce.mobile.common.storage;

import android.content.Context;

import com.zalsavel.ce.mobile.common.crypto.AesCipher;
import com.zalsavel.ce.mobile.common.crypto.CipherFactory;
import com.zalsavel.ce.mobile.common.storage.prefs.HashStorage;
import com.zalsavel.ce.mobile.common.storage.prefs.PreferenceStorage;

public class StorageManager {

  private static StorageManager instance = null;
  private PreferenceStorage stringStorage, configStorage, secureStorage;
  private AesCipher cipher;
  private HashStorage hashStorage;

  private StorageManager(Context context) throws RuntimeException {

    hashStorage = new HashStorage(context.getSharedPreferences("CELLO_STORAGE_HASH", Context.MODE_PRIVATE));

    stringStorage = new PreferenceStorage(context.getSharedPreferences("CELLO_STORAGE_STRING", Context.MODE_PRIVATE), false);

    configStorage = new PreferenceStorage(context.getSharedPreferences("CELLO_STORAGE_CONFIGURATION", Context.MODE_PRIVATE), false);

    secureStorage = new PreferenceStorage(context.getSharedPreferences("CELLO_STORAGE_SECURE_STRING", Context.MODE_PRIVATE), true);

    // IS_FIRST acts as a sentinel. Defaults are written only when it is missing, so later starts
    // keep the flags already stored.
    if (!getConfigStorage().contains("IS_FIRST")) {
      setFlag("IS_FIRST", true);
      setFlag("IS_AUTO_LOGIN", false);
      setFlag("IS_AGREE_TERMS", false);
      setFlag("IS_EXIST_PASSCODE", false);
      setFlag("IS_EXIST_SECURE_STORAGE", false);
      setFlag("KEY_IS_USE_NUMBER_PASSCODE", true);
    }
  }


  /**
   * Synchronized so that concurrent first calls build a single instance. It keeps the application
   * context rather than the caller's, so the singleton never holds an Activity.
   */
  public static synchronized StorageManager getInstance(Context context) throws RuntimeException {

    if (instance == null) {
      instance = new StorageManager(context.getApplicationContext());
    }
    return instance;
  }

  /**
   * 앱 전역에서 공유하는 문자열 스토리지.
   *
   * @return {@link PreferenceStorage}
   */
  public static PreferenceStorage getStringStorage() {
    return instance.stringStorage;
  }

  private AesCipher createCipher(String key) {

    cipher = CipherFactory.getInstance().getCipher(key);
    return cipher;
  }

  public HashStorage getHashStorage() {
    return hashStorage;
  }

  /**
   * The field is assigned before getSecureStorage runs, so that method's null check passes for any
   * non-null cipher. The store then re-encrypts its old values if it already had a cipher.
   */
  public void setCipher(AesCipher cipher) throws RuntimeException {

    this.cipher = cipher;
    getSecureStorage().setCipher(this.cipher);
  }

  /**
   * secure 스토리지 암호화 키 관리.
   */
  public void initSecureKey(String secureKey) {

    if (instance == null) {
      throw new RuntimeException("Instance is null");
    }

    // On first use, the given key becomes the reference hash. Later calls leave the hash alone, so
    // a different key fails verification, throws, and keeps the previous cipher.
    if (!getHashStorage().contains("SECURE_KEY")) {
      getHashStorage().save("SECURE_KEY", secureKey);
    }

    if (verifySecureKey(secureKey)) {
      setFlag("IS_EXIST_SECURE_STORAGE", true);
      setCipher(createCipher(secureKey));
    } else {
      throw new RuntimeException("Given Secure Key is not matched!!");
    }
  }

  /**
   * config 스토리지에 flag 저장.
   */
  public void setFlag(String flag, boolean isSet) {

    String value = isSet ? "true" : "false";
    getConfigStorage().save(flag, value);
  }

  public boolean verifySecureKey(String secureKey) {
    return getHashStorage().matches("SECURE_KEY", secureKey);
  }

  public PreferenceStorage getSecureStorage() {
    if (cipher == null) {
      throw new RuntimeException("Cipher is null");
    }
    return instance.secureStorage;
  }

  /**
   * No verification happens here. The new key's hash is saved first, then the secure store is
   * re-keyed, decrypting existing values with its old cipher.
   */
  public void changeSecureKey(String changePassword) throws RuntimeException {

    getHashStorage().save("SECURE_KEY", changePassword);
    setCipher(createCipher(changePassword));
  }

  /**
   * configuration 저장소.
   *
   * @return {@link PreferenceStorage}
   */
  public PreferenceStorage getConfigStorage() {
    return configStorage;
  }

  /**
   * flag 스토리지 ON/OFF 구분 함수
   */
  public boolean isFlagEnabled(String key) {

    // A missing key, or any stored text other than "true", reads as disabled.
    return getConfigStorage().contains(key) && "true".equals(
        getConfigStorage().get(key));
  }

}
