/*
 * Holds a password-change result on top of CelloServiceVo: a message, a validity flag, a result
 * code and a session ID, each with plain accessors.
 */
package com.zalsavel.ce.mobile.common.login.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

public class PasswordChangeVo extends CelloServiceVo {

    private String pswdMsg;
    private boolean pswdValid;
    /**
     * resultCd is a String here but an int in PasswordResetResponseVo, so code reading both types
     * cannot handle the codes alike.
     */
    private String resultCd;
    private String sessionId;

    public String getPswdMsg() {
        return pswdMsg;
    }

    public String getResultCd() {
        return resultCd;
    }

    public String getSessionId() {
        return sessionId;
    }

    public boolean isPswdValid() {
        return pswdValid;
    }

    public void setPswdMsg(String pswdMsg) {
        this.pswdMsg = pswdMsg;
    }

    public void setPswdValid(boolean pswdValid) {
        this.pswdValid = pswdValid;
    }

    public void setResultCd(String resultCd) {
        this.resultCd = resultCd;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
