/*
 * Holds one node entry of a shipment: the shipment and sequence numbers, ETA, ATA and ATD
 * timestamps, the node's codes and name, finalNodeYn, a delay code and text, shmptScd and nodeScd,
 * an ASN count, and viewType and isShowTruck. ShipmentSvo returns a list of these in
 * shipmentDetailVoList.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

import java.sql.Timestamp;

public class ShipmentDetailVo {

	private String shmptNo;		// 송장번호
	private String seqNo;		// 순번
	/**
	 * The three Timestamp fields stay null until set, and the setters keep the caller's Timestamp
	 * object itself, so changing that object later also changes what this one returns.
	 */
	private Timestamp eta;				// ETA
	private Timestamp ata;				// ATA
	private Timestamp atd;				// ATD
	private String nodeCcd;		// 노드 분류 코드
	private String nodeCd;		// 사업장 코드
	private String nodeNm;		// 사업장 명
	private String finalNodeYn;			// 마지막 노드 여부
	private String dlyReasonCd;
	private String dlyReason;
	private String shmptScd;
	private String nodeScd;
	/**
	 * asnCnt and viewType are ints and read 0 when never set.
	 */
	private int asnCnt;
	private int viewType;
	private boolean isShowTruck;

	public int getAsnCnt() {
		return asnCnt;
	}

	public Timestamp getAta() {
		return ata;
	}

	public Timestamp getAtd() {
		return atd;
	}

	public String getDlyReason() {
		return dlyReason;
	}

	public String getDlyReasonCd() {
		return dlyReasonCd;
	}

	public Timestamp getEta() {
		return eta;
	}

	public String getFinalNodeYn() {
		return finalNodeYn;
	}

	public String getNodeCcd() {
		return nodeCcd;
	}

	public String getNodeCd() {
		return nodeCd;
	}

	public String getNodeNm() {
		return nodeNm;
	}

	public String getNodeScd() {
		return nodeScd;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public String getShmptNo() {
		return shmptNo;
	}

	public String getShmptScd() {
		return shmptScd;
	}

	public int getViewType() { return viewType; }

	/**
	 * With isShowTruck as getter and setShowTruck as setter, JavaBeans naming sees a boolean
	 * property called showTruck, not isShowTruck, so any mapping done through the accessors uses
	 * that name.
	 */
	public boolean isShowTruck() {
		return isShowTruck;
	}

	public void setAsnCnt(int asnCnt) {
		this.asnCnt = asnCnt;
	}

	public void setAta(Timestamp ata) {
		this.ata = ata;
	}

	public void setAtd(Timestamp atd) {
		this.atd = atd;
	}

	public void setDlyReason(String dlyReason) {
		this.dlyReason = dlyReason;
	}

	public void setDlyReasonCd(String dlyReasonCd) {
		this.dlyReasonCd = dlyReasonCd;
	}

	public void setEta(Timestamp eta) {
		this.eta = eta;
	}

	public void setFinalNodeYn(String finalNodeYn) {
		this.finalNodeYn = finalNodeYn;
	}

	public void setNodeCcd(String nodeCcd) {
		this.nodeCcd = nodeCcd;
	}

	public void setNodeCd(String nodeCd) {
		this.nodeCd = nodeCd;
	}

	public void setNodeNm(String nodeNm) {
		this.nodeNm = nodeNm;
	}

	public void setNodeScd(String nodeScd) {
		this.nodeScd = nodeScd;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public void setShmptNo(String shmptNo) {
		this.shmptNo = shmptNo;
	}

	public void setShmptScd(String shmptScd) {
		this.shmptScd = shmptScd;
	}

	public void setShowTruck(boolean isShowTruck) {
		this.isShowTruck = isShowTruck;
	}

	public void setViewType(int viewType) { this.viewType = viewType; }
}
