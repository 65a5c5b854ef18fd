/*
 * Carries a flat record of twenty-six values with no behavior. Each private field has a getter
 * that returns it as stored and a setter that replaces it, with no checks, defaults beyond Java's,
 * or derived values. It extends no class and overrides neither equals nor hashCode, so two
 * instances holding the same values still compare unequal. It can be built empty through the
 * implicit constructor and filled field by field.
 */
package com.zalsavel.ce.mobile.common.navigation.vo;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.List;

public class ResourceInfoVo {
    private String delYn;
    /**
     * BigDecimal equals also compares scale, so 1.0 and 1.00 are unequal there; compareTo treats
     * them as equal.
     */
    private BigDecimal depth;
    /**
     * Timestamp is mutable and the getter returns this same instance, so changes made through it
     * alter this object; updDtm behaves the same.
     */
    private Timestamp insDtm;
    private String insPersonId;
    /**
     * The only primitive field, so an unset value reads 0 instead of null and cannot be told apart
     * from a real 0; every other field starts as null.
     */
    private long maxTabQty;
    private String mdtrScrnYn;
    private String prntRscId;
    private String rscCcd;
    /**
     * Kept by reference: the setter stores the caller's list and the getter hands back that same
     * list, so edits on either side show on both.
     */
    private List<String> rscGrpIdList;
    private String rscId;
    private String rscNm;
    private String rscOrdb;
    private String rscParamVal;
    private String scrnCmpntId;
    private String scrnTcd;
    private String splitId;
    private String statScrnId;
    private String statScrnTcd;
    private String superUserYn;
    private String svcId;
    private String sysCd;
    private Timestamp updDtm;
    private String updPersonId;
    private String useGcd;
    private String userCcd;
    private String userId;

    public String getDelYn() {
        return delYn;
    }

    public BigDecimal getDepth() {
        return depth;
    }

    public Timestamp getInsDtm() {
        return insDtm;
    }

    public String getInsPersonId() {
        return insPersonId;
    }

    public long getMaxTabQty() {
        return maxTabQty;
    }

    public String getMdtrScrnYn() {
        return mdtrScrnYn;
    }

    public String getPrntRscId() {
        return prntRscId;
    }

    public String getRscCcd() {
        return rscCcd;
    }

    public List<String> getRscGrpIdList() {
        return rscGrpIdList;
    }

    public String getRscId() {
        return rscId;
    }

    public String getRscNm() {
        return rscNm;
    }

    public String getRscOrdb() {
        return rscOrdb;
    }

    public String getRscParamVal() {
        return rscParamVal;
    }

    public String getScrnCmpntId() {
        return scrnCmpntId;
    }

    public String getScrnTcd() {
        return scrnTcd;
    }

    public String getSplitId() {
        return splitId;
    }

    public String getStatScrnId() {
        return statScrnId;
    }

    public String getStatScrnTcd() {
        return statScrnTcd;
    }

    public String getSuperUserYn() {
        return superUserYn;
    }

    public String getSvcId() {
        return svcId;
    }

    public String getSysCd() {
        return sysCd;
    }

    public Timestamp getUpdDtm() {
        return updDtm;
    }

    public String getUpdPersonId() {
        return updPersonId;
    }

    public String getUseGcd() {
        return useGcd;
    }

    public String getUserCcd() {
        return userCcd;
    }

    public String getUserId() {
        return userId;
    }

    public void setDelYn(String delYn) {
        this.delYn = delYn;
    }

    /**
     * Accepts null, and keeps the value's scale as given.
     */
    public void setDepth(BigDecimal depth) {
        this.depth = depth;
    }

    public void setInsDtm(Timestamp insDtm) {
        this.insDtm = insDtm;
    }

    public void setInsPersonId(String insPersonId) {
        this.insPersonId = insPersonId;
    }

    /**
     * Any long is accepted, negative values included.
     */
    public void setMaxTabQty(long maxTabQty) {
        this.maxTabQty = maxTabQty;
    }

    public void setMdtrScrnYn(String mdtrScrnYn) {
        this.mdtrScrnYn = mdtrScrnYn;
    }

    public void setPrntRscId(String prntRscId) {
        this.prntRscId = prntRscId;
    }

    public void setRscCcd(String rscCcd) {
        this.rscCcd = rscCcd;
    }

    /**
     * No copy is made, and null is accepted.
     */
    public void setRscGrpIdList(List<String> rscGrpIdList) {
        this.rscGrpIdList = rscGrpIdList;
    }

    public void setRscId(String rscId) {
        this.rscId = rscId;
    }

    public void setRscNm(String rscNm) {
        this.rscNm = rscNm;
    }

    public void setRscOrdb(String rscOrdb) {
        this.rscOrdb = rscOrdb;
    }

    public void setRscParamVal(String rscParamVal) {
        this.rscParamVal = rscParamVal;
    }

    public void setScrnCmpntId(String scrnCmpntId) {
        this.scrnCmpntId = scrnCmpntId;
    }

    public void setScrnTcd(String scrnTcd) {
        this.scrnTcd = scrnTcd;
    }

    public void setSplitId(String splitId) {
        this.splitId = splitId;
    }

    public void setStatScrnId(String statScrnId) {
        this.statScrnId = statScrnId;
    }

    public void setStatScrnTcd(String statScrnTcd) {
        this.statScrnTcd = statScrnTcd;
    }

    public void setSuperUserYn(String superUserYn) {
        this.superUserYn = superUserYn;
    }

    public void setSvcId(String svcId) {
        this.svcId = svcId;
    }

    public void setSysCd(String sysCd) {
        this.sysCd = sysCd;
    }

    public void setUpdDtm(Timestamp updDtm) {
        this.updDtm = updDtm;
    }

    public void setUpdPersonId(String updPersonId) {
        this.updPersonId = updPersonId;
    }

    public void setUseGcd(String useGcd) {
        this.useGcd = useGcd;
    }

    public void setUserCcd(String userCcd) {
        this.userCcd = userCcd;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
