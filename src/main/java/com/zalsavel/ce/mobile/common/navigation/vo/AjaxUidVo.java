/*
 * Adds five string values to CelloServiceVo, each with a plain getter and setter. All start as
 * null, and setters accept any value, null included. Nothing ties the fields together or checks
 * their format.
 */
package com.zalsavel.ce.mobile.common.navigation.vo;

import com.zalsavel.ce.mobile.common.network.CelloServiceVo;

/**
 * ajax uuid 를 얻기 위한 모델
 */

public class AjaxUidVo extends CelloServiceVo {
    private String ajaxUid;
    private String browserUid;
    private String objId;
    private String rscId;
    private String sessionKey;

    public String getAjaxUid() {
        return ajaxUid;
    }

    public String getBrowserUid() {
        return browserUid;
    }

    public String getObjId() {
        return objId;
    }

    public String getRscId() {
        return rscId;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setAjaxUid(String ajaxUid) {
        this.ajaxUid = ajaxUid;
    }

    public void setBrowserUid(String browserUid) {
        this.browserUid = browserUid;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public void setRscId(String rscId) {
        this.rscId = rscId;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
