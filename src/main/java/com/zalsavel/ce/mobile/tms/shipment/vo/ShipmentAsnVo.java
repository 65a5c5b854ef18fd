/*
 * Ties one ASN number to a shipment: it holds lssId, shprId and shmptNo, two node codes, and
 * lspId, mnfNo and shprOrderNo. ShipmentDto sends a list of these, and ShipmentSvo returns them in
 * asnVoList and in errAsnVoList.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

public class ShipmentAsnVo {

	private String lssId;		// 회원사 ID(승인사)
	private String shprId;		// 화주
	private String shmptNo;		// 송장번호
	private String nodeCd;
	/**
	 * depNodeCd is a node code kept apart from nodeCd; the class sets each on its own and never
	 * compares them.
	 */
	private String depNodeCd;
	private String asnNo;		// ASN 번호
	private String lspId;
	private String mnfNo;
	private String shprOrderNo;

	public String getAsnNo() {
		return asnNo;
	}

	public String getDepNodeCd() {
		return depNodeCd;
	}

	public String getLspId() {
		return lspId;
	}

	public String getLssId() {
		return lssId;
	}

	public String getMnfNo() {
		return mnfNo;
	}

	public String getNodeCd() {
		return nodeCd;
	}

	public String getShmptNo() {
		return shmptNo;
	}

	public String getShprId() {
		return shprId;
	}

	public String getShprOrderNo() {
		return shprOrderNo;
	}

	public void setAsnNo(String asnNo) {
		this.asnNo = asnNo;
	}

	public void setDepNodeCd(String depNodeCd) {
		this.depNodeCd = depNodeCd;
	}

	public void setLspId(String lspId) {
		this.lspId = lspId;
	}

	public void setLssId(String lssId) {
		this.lssId = lssId;
	}

	public void setMnfNo(String mnfNo) {
		this.mnfNo = mnfNo;
	}

	public void setNodeCd(String nodeCd) {
		this.nodeCd = nodeCd;
	}

	public void setShmptNo(String shmptNo) {
		this.shmptNo = shmptNo;
	}

	public void setShprId(String shprId) {
		this.shprId = shprId;
	}

	public void setShprOrderNo(String shprOrderNo) {
		this.shprOrderNo = shprOrderNo;
	}

}
