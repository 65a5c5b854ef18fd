/*
 * Keeps the logged-in user's session values and a key-value cache in static fields, so every
 * caller in the process shares one copy. Login code sets the user ID, group ID and user info, and
 * clearSession resets them to null. requestValue hands a fetcher a ValueSetter bound to one key,
 * the fetcher stores a value when it has one, and getValue reads the result.
 */
package com.zalsavel.ce.mobile.common.login;

import com.zalsavel.ce.mobile.common.login.vo.UserInfoVo;
import com.zalsavel.ce.mobile.common.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class SessionStore {

    private static String userId = null;
    private static String userGroupId = null;
    private static String sessionKey = null;
    private static String sessionId = null;

    private static UserInfoVo userInfo;
    private static String serverUrl;

    /**
     * clearSession does not empty this map, so cached values remain after the user fields are
     * reset unless they are re-requested with force.
     */
    private static Map<String, Object> cache = new HashMap<>();

    public static String getUserId() {
        return userId;
    }

    /**
     * userInfo must be non-null because its session key and ID are copied out of it here;
     * getSessionKey returns that copy, not a live read of the object.
     */
    public static void setUserInfo(UserInfoVo userInfo) {
        SessionStore.userInfo = userInfo;
        SessionStore.sessionKey = userInfo.getSessionKey();
        SessionStore.sessionId = userInfo.getSessionId();
    }

    public static void setUserId(String userId) {
        SessionStore.userId = userId;
    }

    public static String getUserGroupId() {
        return userGroupId;
    }

    public static void setUserGroupId(String userGroupId) {
        SessionStore.userGroupId = userGroupId;
    }

    public static String getSessionKey() {
        return sessionKey;
    }

    public static void setServerUrl(String serverUrl) {
        SessionStore.serverUrl = serverUrl;
    }

    public static UserInfoVo getUserInfo() {
        return userInfo;
    }

    public static void clearSession() {
        userId = null;
        userGroupId = null;
        sessionKey = null;
        sessionId = null;

        userInfo = null;
    }

    public interface ValueFetcher {
        void provide(ValueSetter setter);
    }

    public static class ValueSetter {
        String key;

        private ValueSetter(String key) {
            this.key = key;
        }

        public void store(Object value) {
            cache.put(key, value);
        }
    }


    // Lets the fetcher fill the cache when the key has no value yet or a refresh is forced.
    public static void requestValue(String key, ValueFetcher fetcher, boolean force) {
        if(!StringUtil.isEmpty(key)) {
            Object value = cache.get(key);
            // A stored null counts as missing, so the fetcher runs again. provide may also store
            // later, so getValue can still return null right after this call.
            if(value == null || force) {
                fetcher.provide(new ValueSetter(key));
            }
        }
    }

    public static Object getValue(String key) {
        return cache.get(key);
    }

}
