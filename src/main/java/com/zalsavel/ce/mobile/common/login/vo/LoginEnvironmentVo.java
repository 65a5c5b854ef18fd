/*
 * Carries three strings, strBrowserUid, strExpKey and strRsaKey, on top of whatever CelloServiceVo
 * holds. It has no logic, and each field stays null until its setter is called.
 */
package com.zalsavel.ce.mobile.common.login.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

public class LoginEnvironmentVo extends CelloServiceVo {

    private String strBrowserUid;
    private String strExpKey;
    private String strRsaKey;

    public String getStrBrowserUid() {
        return strBrowserUid;
    }

    public String getStrExpKey() {
        return strExpKey;
    }

    public String getStrRsaKey() {
        return strRsaKey;
    }

    public void setStrBrowserUid(String strBrowserUid) {
        this.strBrowserUid = strBrowserUid;
    }

    public void setStrExpKey(String strExpKey) {
        this.strExpKey = strExpKey;
    }

    public void setStrRsaKey(String strRsaKey) {
        this.strRsaKey = strRsaKey;
    }
}
