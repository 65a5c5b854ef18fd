/*
 * Carries one shipment entry at a node: lssId, lspId and userId, the shipment, product and
 * sequence numbers, shprId, a duration, a delay code and text, sign and image file IDs, the node's
 * codes and name, plus a QgtPerfVo and lists of ShipmentAsnVo and NodeItemUldVo. Besides plain
 * accessors, log() builds a short line with some IDs passed through MaskingUtil.
 */
package com.zalsavel.ce.mobile.tms.shipment.vo;

import com.zalsavel.ce.mobile.tms.common.MaskingUtil;

import java.util.List;
import java.util.Locale;

public class ShipmentDto {

	private String lssId;			// 회원사 ID
	private String lspId;			// 화주사 ID
	private String userId;			// 사용자 ID
	private String shmptNo;			// 송장번호
	private String mnfNo;			// 제품번호
	private String seqNo;			// 순번
	private String shprId;			// 배송업체
	private int duration;			// 한 위치의 체류시간
	private String dlyReasonCd;		// 배송이상 사유
	private String dlyReason;		// 기탁 사유
	private String signId;			// 사인 파일 ID
	private String lndImgId;        // 착지조건 사진 파일 ID
	private String nodeCd;			// 사업장 코드
	private String nodeCcd;			// 사업장 분류 코드
	private String nodeNm;          // 사업장 명

	private QgtPerfVo qgtPerfVo;
	/**
	 * These two lists have no access modifier, so classes in this package can read or replace them
	 * without the accessors; the setters store the list passed in and the getters return that same
	 * list, so changes through either are shared.
	 */
	List<ShipmentAsnVo> shmptAsnVoList;
	List<NodeItemUldVo> nodeItemUldVoList;

	public String getDlyReason() {
		return dlyReason;
	}

	public String getDlyReasonCd() {
		return dlyReasonCd;
	}

	public int getDuration() {
		return duration;
	}

	public String getLndImgId() {
		return lndImgId;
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

	public String getNodeCcd() {
		return nodeCcd;
	}

	public String getNodeCd() {
		return nodeCd;
	}

	public List<NodeItemUldVo> getNodeItemUldVoList() {
		return nodeItemUldVoList;
	}

	public String getNodeNm() {
		return nodeNm;
	}

	public QgtPerfVo getQgtPerfVo() {
		return qgtPerfVo;
	}

	public String getSeqNo() {
		return seqNo;
	}

	public List<ShipmentAsnVo> getShmptAsnVoList() {
		return shmptAsnVoList;
	}

	public String getShmptNo() {
		return shmptNo;
	}

	public String getShprId() {
		return shprId;
	}

	public String getSignId() {
		return signId;
	}

	public String getUserId() {
		return userId;
	}

	/**
	 * @return log
	 */
	public String log() {
		// mnfNo, shmptNo and nodeCd go through maskMobileNo, maskSerialNo and maskAfterFour, while
		// seqNo, duration, nodeCcd and lndImgId go in as they are, so a null seqNo prints as null;
		// for seqNo "3" and duration 120 the text holds seq=3, dur=120. The default locale drives
		// %d, so a locale with other digits writes duration with them.
		return String.format(Locale.getDefault(), "(mNo=%s, sNo=%s, seq=%s, dur=%d, snCd=%s, snCcd=%s, dId=%s)",
				MaskingUtil.maskMobileNo(mnfNo), MaskingUtil.maskSerialNo(shmptNo), seqNo, duration, MaskingUtil.maskAfterFour(nodeCd), nodeCcd, lndImgId);
	}

	public void setDlyReason(String dlyReason) {
		this.dlyReason = dlyReason;
	}

	public void setDlyReasonCd(String dlyReasonCd) {
		this.dlyReasonCd = dlyReasonCd;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setLndImgId(String lndImgId) { this.lndImgId = lndImgId; }

	public void setLspId(String lspId) {
		this.lspId = lspId;
	}

	public void setLssId(String lssId) {
		this.lssId = lssId;
	}

	public void setMnfNo(String mnfNo) {
		this.mnfNo = mnfNo;
	}

	public void setNodeCcd(String nodeCcd) {
		this.nodeCcd = nodeCcd;
	}

	public void setNodeCd(String nodeCd) {
		this.nodeCd = nodeCd;
	}

	public void setNodeItemUldVoList(List<NodeItemUldVo> nodeItemUldVoList) {
		this.nodeItemUldVoList = nodeItemUldVoList;
	}

	public void setNodeNm(String nodeNm) {
		this.nodeNm = nodeNm;
	}

	public void setQgtPerfVo(QgtPerfVo qgtPerfVo) {
		this.qgtPerfVo = qgtPerfVo;
	}

	public void setSeqNo(String seqNo) {
		this.seqNo = seqNo;
	}

	public void setShmptAsnVoList(List<ShipmentAsnVo> shmptAsnVoList) {
		this.shmptAsnVoList = shmptAsnVoList;
	}

	public void setShmptNo(String shmptNo) {
		this.shmptNo = shmptNo;
	}

	public void setShprId(String shprId) {
		this.shprId = shprId;
	}

	public void setSignId(String signId) {
		this.signId = signId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
