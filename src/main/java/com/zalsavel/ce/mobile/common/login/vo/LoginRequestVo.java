/*
 * Plain mutable holder of login request fields. It does not extend CelloServiceVo, has no logic,
 * and its setters store values as given without checks. Strings start null and both flags start
 * false until set.
 */
package com.zalsavel.ce.mobile.common.login.vo;

public class LoginRequestVo {

    /**
     * Fields are package-private, so code in this package can read or write them directly,
     * bypassing the accessors.
     */
    boolean expireCache;
    String strBrowserUid;
    /**
     * loginId, loginPw, userId, pswd and currentPw are five separate fields; setting one does not
     * fill any other.
     */
    String loginId;
    String loginPw;
    String currentPw;
    String userId;
    String pswd;
    /**
     * Under JavaBeans naming, the getter isValid and the setter setValid expose this field as the
     * property valid, not isValid.
     */
    boolean isValid;
    String langCd;
    String cnnctCcd;
    String urlParam;
    String lssId;
    String useGcd;
    String userGrpId;

    public String getCnnctCcd() {
        return cnnctCcd;
    }

    public String getCurrentPw() {
        return currentPw;
    }

    public String getLangCd() {
        return langCd;
    }

    public String getLoginId() {
        return loginId;
    }

    public String getLoginPw() {
        return loginPw;
    }

    public String getLssId() {
        return lssId;
    }

    public String getPswd() {
        return pswd;
    }

    public String getStrBrowserUid() {
        return strBrowserUid;
    }

    public String getUrlParam() {
        return urlParam;
    }

    public String getUseGcd() {
        return useGcd;
    }

    public String getUserGrpId() {
        return userGrpId;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * expireCache defaults to false, so a request leaves it off unless setExpireCache(true) is
     * called.
     */
    public boolean isExpireCache() {
        return expireCache;
    }

    public boolean isValid() {
        return isValid;
    }

    public void setCnnctCcd(String cnnctCcd) {
        this.cnnctCcd = cnnctCcd;
    }

    public void setCurrentPw(String currentPw) {
        this.currentPw = currentPw;
    }

    public void setExpireCache(boolean expireCache) {
        this.expireCache = expireCache;
    }

    public void setLangCd(String langCd) {
        this.langCd = langCd;
    }

    public void setLoginId(String loginId) {
        this.loginId = loginId;
    }

    public void setLoginPw(String loginPw) {
        this.loginPw = loginPw;
    }

    public void setLssId(String lssId) {
        this.lssId = lssId;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setStrBrowserUid(String strBrowserUid) {
        this.strBrowserUid = strBrowserUid;
    }

    public void setUrlParam(String urlParam) {
        this.urlParam = urlParam;
    }

    public void setUseGcd(String useGcd) {
        this.useGcd = useGcd;
    }

    public void setUserGrpId(String userGrpId) {
        this.userGrpId = userGrpId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }
}
