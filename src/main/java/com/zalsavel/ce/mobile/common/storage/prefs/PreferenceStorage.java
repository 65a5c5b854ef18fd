package com.zalsavel.ce.mobile.common.storage.prefs;

import android.content.SharedPreferences;

import com.zalsavel.ce.mobile.common.crypto.AesCipher;
import com.zalsavel.ce.mobile.common.util.StringUtil;

import java.util.Set;

public class PreferenceStorage {

  private SharedPreferences preferences = null;
  private SharedPreferences.Editor editor = null;

  private boolean encrypted;
  private AesCipher cipher;

  public PreferenceStorage(SharedPreferences preferences, boolean isEncrypted) {
    this.preferences = preferences;
    this.encrypted = isEncrypted;
    editor = this.preferences.edit();
  }

  /**
   * Key 에 의한 value 를 가져 온다.
   */
  public String get(String key) throws RuntimeException {
    // An absent key returns the four-character string "null", not a null reference.
    return getValue(key, "null");
  }

  public String getValue(String key, String defaultValue) throws RuntimeException {

    // An encrypted store refuses reads until a cipher exists.
    if (encrypted && cipher == null) {
      throw new RuntimeException("Cipher is null");
    }

    String dbValue = preferences.getString(key, defaultValue);
    String value = dbValue;

    // Empty stored values are returned as the default without decrypting.
    if (StringUtil.isEmpty(dbValue) || dbValue.equals(defaultValue)) {
      return defaultValue;
    }

    if (encrypted) {
      value = cipher.decryptToString(dbValue);
    }

    return value;
  }

  public void setCipher(AesCipher cipher) throws RuntimeException {

    // 기존 cipher 가 있으면 저장된 값을 새 cipher 로 재암호화
    if (encrypted && this.cipher != null) {

      // Every entry of an encrypted store is decrypted with this store's old cipher and
      // re-encrypted with the new one before the swap, so existing values stay readable.
      Set<String> keySet = preferences.getAll().keySet();

      for (String key : keySet) {
        String dbValue = preferences.getString(key, "");
        String newDbValue = cipher.encryptToString(this.cipher.decryptToString(dbValue));
        editor.putString(key, newDbValue);
      }

      editor.commit();
    }

    this.cipher = cipher;
  }

  public boolean contains(String key) {
    // Checks the raw stored text, so nothing is decrypted here.
    return !StringUtil.isEmpty(preferences.getString(key, null));
  }

  public boolean save(String key, String value) throws RuntimeException {

    if (encrypted) {
      editor.putString(key, cipher.encryptToString(value));
    } else {
      editor.putString(key, value);
    }

    return editor.commit();
  }

}
