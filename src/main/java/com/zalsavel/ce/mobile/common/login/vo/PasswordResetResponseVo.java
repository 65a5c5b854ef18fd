/*
 * Holds a password-reset response on top of CelloServiceVo: a status code string, two password
 * strings and an int result code, each with a plain getter and setter.
 */
package com.zalsavel.ce.mobile.common.login.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

public class PasswordResetResponseVo extends CelloServiceVo {

    String acitmScd;
    String pswd;
    String pw;
    /**
     * An int defaults to 0, so an unset resultCd cannot be told apart from a code of 0.
     */
    int resultCd;

    public String getAcitmScd() {
        return acitmScd;
    }

    public String getPswd() {
        return pswd;
    }

    public String getPw() {
        return pw;
    }

    public int getResultCd() {
        return resultCd;
    }

    public void setAcitmScd(String acitmScd) {
        this.acitmScd = acitmScd;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public void setPw(String pw) {
        this.pw = pw;
    }

    public void setResultCd(int resultCd) {
        this.resultCd = resultCd;
    }
}
