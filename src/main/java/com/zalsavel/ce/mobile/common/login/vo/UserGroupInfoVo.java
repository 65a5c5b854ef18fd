/*
 * Describes one user group entry as plain string fields with getters and setters and no logic.
 * UserGroupAdapter reads it to build each list label: useGrpCd and userType select the label
 * layout, and the blpyto, lspShpr and lss IDs and names fill it.
 */
package com.zalsavel.ce.mobile.common.login.vo;

public class UserGroupInfoVo {

    String areaSvrCcd;
    /**
     * A blpytoId that StringUtil.isEmpty treats as empty drops the [blpytoId]blpytoVal prefix from
     * the adapter label, so blpytoVal is shown only alongside its ID.
     */
    String blpytoId;
    String blpytoVal;
    String lspShprId;
    String lspShprNm;
    String lssAbbrNm;
    String lssId;
    /**
     * lssNm, lssTz, areaSvrCcd, useGcd, useGrpNm and userGrpId are not read when UserGroupAdapter
     * builds its label.
     */
    String lssNm;
    String lssTz;
    String useGcd;
    /**
     * UserGroupAdapter tests useGrpCd with "INT".equals and userType with "SHPR".equals, so a null
     * in either field takes the other branch instead of throwing.
     */
    String useGrpCd;
    String useGrpNm;
    String userGrpId;
    String userType;

    public String getAreaSvrCcd() {
        return areaSvrCcd;
    }

    public String getBlpytoId() {
        return blpytoId;
    }

    public String getBlpytoVal() {
        return blpytoVal;
    }

    public String getLspShprId() {
        return lspShprId;
    }

    public String getLspShprNm() {
        return lspShprNm;
    }

    public String getLssAbbrNm() {
        return lssAbbrNm;
    }

    public String getLssId() {
        return lssId;
    }

    public String getLssNm() {
        return lssNm;
    }

    public String getLssTz() {
        return lssTz;
    }

    public String getUseGcd() {
        return useGcd;
    }

    public String getUseGrpCd() {
        return useGrpCd;
    }

    public String getUseGrpNm() {
        return useGrpNm;
    }

    public String getUserGrpId() {
        return userGrpId;
    }

    public String getUserType() {
        return userType;
    }

    public void setAreaSvrCcd(String areaSvrCcd) {
        this.areaSvrCcd = areaSvrCcd;
    }

    public void setBlpytoId(String blpytoId) {
        this.blpytoId = blpytoId;
    }

    public void setBlpytoVal(String blpytoVal) {
        this.blpytoVal = blpytoVal;
    }

    public void setLspShprId(String lspShprId) {
        this.lspShprId = lspShprId;
    }

    public void setLspShprNm(String lspShprNm) {
        this.lspShprNm = lspShprNm;
    }

    public void setLssAbbrNm(String lssAbbrNm) {
        this.lssAbbrNm = lssAbbrNm;
    }

    public void setLssId(String lssId) {
        this.lssId = lssId;
    }

    public void setLssNm(String lssNm) {
        this.lssNm = lssNm;
    }

    public void setLssTz(String lssTz) {
        this.lssTz = lssTz;
    }

    public void setUseGcd(String useGcd) {
        this.useGcd = useGcd;
    }

    public void setUseGrpCd(String useGrpCd) {
        this.useGrpCd = useGrpCd;
    }

    public void setUseGrpNm(String useGrpNm) {
        this.useGrpNm = useGrpNm;
    }

    public void setUserGrpId(String userGrpId) {
        this.userGrpId = userGrpId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
