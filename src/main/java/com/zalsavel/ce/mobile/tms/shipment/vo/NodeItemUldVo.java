/*
 * Describes one item line at a node of a shipment: the lssId, shmptNo and node it belongs to,
 * plantCd and item codes and names, a sequence number, dfVal with a second copy in dfValBak, and
 * vndrId and shprId. ShipmentDto carries a list of these, and ShipmentSvo two lists,
 * nodeItemUldVoList and vaaSeqNodeList.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

public class NodeItemUldVo {

    private String lssId;
    private String shmptNo;
    private String nodeId;
    private String nodeNm;
    private String plantCd;
    private String itemCd;
    private String itemNm;
    private String itemKorNm;
    /**
     * seqNo is an int here, while QgtPerfVo, ShipmentDetailVo and ShipmentDto keep seqNo as a
     * String, so copying between them needs a conversion; when never set it reads 0.
     */
    private int seqNo;
    private String dfVal;
    /**
     * Nothing in this class copies dfVal into dfValBak; each has its own setter, so a caller that
     * wants both filled must set both.
     */
    private String dfValBak;
    private String vndrId;
    private String shprId;

    public String getDfVal() {
        return dfVal;
    }

    public String getDfValBak() {
        return dfValBak;
    }

    public String getItemCd() {
        return itemCd;
    }

    public String getItemKorNm() {
        return itemKorNm;
    }

    public String getItemNm() {
        return itemNm;
    }

    public String getLssId() {
        return lssId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getNodeNm() {
        return nodeNm;
    }

    public String getPlantCd() {
        return plantCd;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public String getShmptNo() {
        return shmptNo;
    }

    public String getShprId() { return shprId; }

    public String getVndrId() { return vndrId; }

    public void setDfVal(String dfVal) {
        this.dfVal = dfVal;
    }

    public void setDfValBak(String dfValBak) {
        this.dfValBak = dfValBak;
    }

    public void setItemCd(String itemCd) {
        this.itemCd = itemCd;
    }

    public void setItemKorNm(String itemKorNm) { this.itemKorNm = itemKorNm; }

    public void setItemNm(String itemNm) {
        this.itemNm = itemNm;
    }

    public void setLssId(String lssId) {
        this.lssId = lssId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setNodeNm(String nodeNm) { this.nodeNm = nodeNm; }

    public void setPlantCd(String plantCd) { this.plantCd = plantCd; }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public void setShmptNo(String shmptNo) {
        this.shmptNo = shmptNo;
    }

    public void setShprId(String shprId) { this.shprId = shprId; }

    public void setVndrId(String vndrId) { this.vndrId = vndrId; }
}
