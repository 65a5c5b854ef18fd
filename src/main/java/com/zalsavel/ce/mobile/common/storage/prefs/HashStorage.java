/*
 * Stores values only as salted hashes from CipherUtil and checks candidates against them. get
 * returns the stored hash, not the original value.
 */
package com.zalsavel.ce.mobile.common.storage.prefs;

import android.content.SharedPreferences;

import com.zalsavel.ce.mobile.common.crypto.CipherUtil;
import com.zalsavel.ce.mobile.common.util.StringUtil;

public class HashStorage {

  private SharedPreferences preferences = null;
  private SharedPreferences.Editor editor = null;

  public HashStorage(SharedPreferences preferences) {
    this.preferences = preferences;
    editor = this.preferences.edit();
  }

  public boolean contains(String key) {
    return StringUtil.isNotEmpty(get(key));
  }

  public boolean matches(String key, String value) throws RuntimeException {

    String dbValue = preferences.getString(key, null);

    // Emptiness is judged by StringUtil.isEmpty. A blank candidate matches only when nothing is
    // stored, and a blank on just one side is a mismatch with no hashing.
    if (StringUtil.isEmpty(value) && StringUtil.isEmpty(dbValue)) {
      return true;
    } else if (StringUtil.isEmpty(value) || StringUtil.isEmpty(dbValue)) {
      return false;
    } else {
      return CipherUtil.checkPassword(value, dbValue);
    }
  }

  public String get(String key) throws RuntimeException {
    return getValue(key, null);
  }

  public String getValue(String key, String defaultValue) throws RuntimeException {

    return preferences.getString(key, defaultValue);
  }

  public boolean save(String key, String value) throws RuntimeException {

      // 12자리 랜덤 salt 로 해시 후 저장
      String hashed = CipherUtil.hashPassword(value, CipherUtil.generateSalt(12));

    editor.putString(key, hashed);

    // commit writes synchronously and returns whether it succeeded, which save passes on.
    return editor.commit();
  }
}
