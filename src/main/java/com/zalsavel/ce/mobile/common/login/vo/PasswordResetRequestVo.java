/*
 * Plain mutable holder of password-reset request fields. It does not extend CelloServiceVo and has
 * no logic in its accessors. It repeats many field names of LoginRequestVo, such as loginId,
 * loginPw, userId, userGrpId, langCd and cnnctCcd, without sharing a base class, so a change to a
 * shared field must be made in both types. It adds userNm, emailAddr, authInfo and an int counter
 * pwErrRcnt.
 */
package com.zalsavel.ce.mobile.common.login.vo;

public class PasswordResetRequestVo {

    String useGcd;
    String lssId;
    String userId;
    String loginId;
    String userNm;

    String emailAddr;
    String cnnctCcd;
    String authInfo;

    String langCd;
    String loginPw;
    String userGrpId;
    boolean isSso;
    boolean isValid;
    boolean expireCache;
    /**
     * pwErrRcnt is 0 until setPwErrRcnt is called, and no range is enforced, so negative values
     * are stored as given.
     */
    int pwErrRcnt;

    public String getAuthInfo() {
        return authInfo;
    }

    public String getCnnctCcd() {
        return cnnctCcd;
    }

    /**
     * Several getters here read fields declared further down; Java allows this because field order
     * within a class does not affect member access.
     */
    public String getCurrentPw() {
        return currentPw;
    }

    public String getEmailAddr() {
        return emailAddr;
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

    public int getPwErrRcnt() {
        return pwErrRcnt;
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

    public String getUserNm() {
        return userNm;
    }

    public boolean isExpireCache() {
        return expireCache;
    }

    public boolean isSso() {
        return isSso;
    }

    public boolean isValid() {
        return isValid;
    }

    /**
     * These four fields belong with the block above. They are package-private like the others, so
     * same-package code may set them directly.
     */
    String currentPw;
    String strBrowserUid;
    String pswd;
    String urlParam;

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public void setCnnctCcd(String cnnctCcd) {
        this.cnnctCcd = cnnctCcd;
    }

    public void setCurrentPw(String currentPw) {
        this.currentPw = currentPw;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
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

    public void setPwErrRcnt(int pwErrRcnt) {
        this.pwErrRcnt = pwErrRcnt;
    }

    public void setSso(boolean sso) {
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

    public void setUserNm(String userNm) {
        this.userNm = userNm;
    }

    /**
     * setValid writes the field isValid, which isValid() returns; under JavaBeans naming the
     * property is valid.
     */
    public void setValid(boolean valid) {
        isValid = valid;
    }


}
