package com.zalsavel.ce.mobile.tms.shipment.vo;

import java.math.BigDecimal;

/**
 * Quantities recorded for one shipment at one node: pallets, carts, unloaded and loaded.
 */
public class QgtPerfVo {

	/** 회원사 ID */
	private String lssId;
	/** 승인사 ID */
	private String shprId;
	/** 송장 번호 */
	private String shmptNo;
	/** 노드 코드 */
	private String nodeCd;
	/** 노드 분류 코드 */
	private String nodeCcd;
	/** 화주 사업단위 ID */
	private String shprBizUnitId;
	/** 순번 */
	private String seqNo;
	/** 파레트 수량 */
	private BigDecimal palletQty;
	/** 카트 수량 */
	private BigDecimal rackQty;
	/** 하차 수량 */
	private BigDecimal unldnQty;
	/** 상차 수량 */
	private BigDecimal ldnQty;
	/** 사용자 ID */
	private String userId;
	/** AR_AP 정산 여부 */
	private String arApCmptYn;

	/**
	 * @return arApCmptYn
	 */
	public String getArApCmptYn() {
		// arApCmptYn is a String, so any text is accepted and no Y/N check happens in this class.
		return arApCmptYn;
	}

	/**
	 * @return ldnQty
	 */
	public BigDecimal getLdnQty() {
		return ldnQty;
	}

	/**
	 * @return lssId
	 */
	public String getLssId() {
		return lssId;
	}

	/**
	 * @return nodeCcd
	 */
	public String getNodeCcd() {
		return nodeCcd;
	}

	/**
	 * @return nodeCd
	 */
	public String getNodeCd() {
		return nodeCd;
	}

	/**
	 * @return palletQty
	 */
	public BigDecimal getPalletQty() {
		// The quantities are BigDecimal objects that stay null until set, unlike primitive fields,
		// so check for null before doing arithmetic.
		return palletQty;
	}

	/**
	 * @return rackQty
	 */
	public BigDecimal getRackQty() {
		return rackQty;
	}

	/**
	 * @return seqNo
	 */
	public String getSeqNo() {
		// seqNo is a String here but an int in NodeItemUldVo, so convert when copying between
		// them.
		return seqNo;
	}

	/**
	 * @return shmptNo
	 */
	public String getShmptNo() {
		return shmptNo;
	}

	/**
	 * @return shprBizUnitId
	 */
	public String getShprBizUnitId() {
		return shprBizUnitId;
	}

	/**
	 * @return shprId
	 */
	public String getShprId() {
		return shprId;
	}

	/**
	 * @return unldnQty
	 */
	public BigDecimal getUnldnQty() {
		return unldnQty;
	}

	/**
	 * @return userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @param arApCmptYn 세팅할 arApCmptYn
	 */
	public void setArApCmptYn(String arApCmptYn) {
		this.arApCmptYn = arApCmptYn;
	}

	/**
	 * @param ldnQty 세팅할 ldnQty
	 */
	public void setLdnQty(BigDecimal ldnQty) {
		this.ldnQty = ldnQty;
	}

	/**
	 * @param lssId 세팅할 lssId
	 */
	public void setLssId(String lssId) {
		this.lssId = lssId;
	}

	/**
	 * @param nodeCcd 세팅할 nodeCcd
	 */
	public void setNodeCcd(String nodeCcd) {
		this.nodeCcd = nodeCcd;
	}

	/**
	 * @param nodeCd 세팅할 nodeCd
	 */
	public void setNodeCd(String nodeCd) {
		this.nodeCd = nodeCd;
	}

	/**
	 * @param palletQty 세팅할 palletQty
	 */
	public void setPalletQty(BigDecimal palletQty) {
		// Setters store the given BigDecimal as passed; no scale, sign or null check is applied.
		this.palletQty = palletQty;
	}

	/**
	 * @param rackQty 세팅할 rackQty
	 */
	public void setRackQty(BigDecimal rackQty) {
		this.rackQty = rackQty;
	}

	/**
	 * @param seqNo 세팅할 seqNo
	 */
	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	/**
	 * @param shmptNo 세팅할 shmptNo
	 */
	public void setShmptNo(String shmptNo) {
		this.shmptNo = shmptNo;
	}

	/**
	 * @param shprBizUnitId 세팅할 shprBizUnitId
	 */
	public void setShprBizUnitId(String shprBizUnitId) {
		this.shprBizUnitId = shprBizUnitId;
	}

	/**
	 * @param shprId 세팅할 shprId
	 */
	public void setShprId(String shprId) {
		this.shprId = shprId;
	}

	/**
	 * @param unldnQty 세팅할 unldnQty
	 */
	public void setUnldnQty(BigDecimal unldnQty) {
		this.unldnQty = unldnQty;
	}

	/**
	 * @param userId 세팅할 userId
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}

}
